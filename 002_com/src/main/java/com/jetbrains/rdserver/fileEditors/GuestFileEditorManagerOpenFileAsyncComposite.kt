/*
 * Captures every argument of an open-file request at construction. When invoked as a suspend
 * function, it passes them in the same order to manager.openImpl and returns the
 * FileEditorComposite produced there.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class GuestFileEditorManagerOpenFileAsyncComposite(
    private val manager: GuestFileEditorManager,
    private val file: VirtualFile,
    private val options: FileEditorOpenOptions,
    private val publisher: GuestFileEditorManagerListener,
    private val project: Project,
    private val sharedFileEditorManager: FileEditorManagerEx,
    private val providers: List<FileEditorProvider>,
    private val isRequestedFromFrontend: Boolean
) {
    /**
     * Each call runs openImpl again with the same captured arguments, because no result is cached
     * between calls.
     */
    suspend operator fun invoke(): FileEditorComposite =
        manager.openImpl(file, options, publisher, project, sharedFileEditorManager, providers, isRequestedFromFrontend)
}

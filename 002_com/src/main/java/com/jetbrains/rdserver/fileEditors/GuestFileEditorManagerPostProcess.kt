/*
 * When invoked, asks the manager to close the file held by the given composite.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.impl.EditorComposite

class GuestFileEditorManagerPostProcess(
    private val manager: GuestFileEditorManager,
    private val composite: FileEditorComposite
) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException when the composite is not an EditorComposite.
        manager.closeFile((composite as EditorComposite).file, true)
    }
}

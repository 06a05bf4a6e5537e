package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

/** A client's own file editor manager on the backend: the files it has open, one composite each. */
class GuestFileEditorManager(private val session: ClientProjectSession) {
  private val composites = ConcurrentHashMap<VirtualFile, EditorComposite>()

  /** Opens [file] with an editor from each provider, or gives the composite already open, and tells [publisher]. */
  @Suppress("RedundantSuspendModifier")
  suspend fun openImpl(
    file: VirtualFile,
    options: FileEditorOpenOptions,
    publisher: GuestFileEditorManagerListener,
    project: Project,
    sharedFileEditorManager: FileEditorManagerEx,
    providers: List<FileEditorProvider>,
    isRequestedFromFrontend: Boolean,
  ): FileEditorComposite {
    // Without reuseOpen, a new composite is always built and takes the file's slot in the map.
    if (options.reuseOpen) composites[file]?.let { return it }
    // There is one editor per provider, in provider order; an empty provider list gives a
    // composite with no editors.
    val composite = EditorComposite(file, providers, providers.map { it.createEditor(project, file) })
    composites[file] = composite
    // Editors get their protocol ids before the publisher hears of the file, so a listener can
    // already resolve them.
    composite.allEditors.forEach { BackendFileEditorHost.getInstance(session).register(it) }
    publisher.fileOpened(file, composite, isRequestedFromFrontend)
    return composite
  }

  fun closeFile(file: VirtualFile, closeAllCopies: Boolean) {
    // Closing a file that is not open here does nothing and publishes no event.
    val composite = composites.remove(file) ?: return
    session.project.messageBus.syncPublisher(GuestFileEditorManagerListener.TOPIC).fileClosed(file)
    composite.allEditors.forEach { BackendFileEditorHost.getInstance(session).unregister(it) }
  }
}

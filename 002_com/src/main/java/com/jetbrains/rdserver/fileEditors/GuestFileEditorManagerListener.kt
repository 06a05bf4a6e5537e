package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic

/** Told when a client's file editor manager opens or closes a file. */
interface GuestFileEditorManagerListener {
  /**
   * Both methods default to doing nothing, so a listener overrides only the event it needs.
   */
  fun fileOpened(file: VirtualFile, composite: FileEditorComposite, isRequestedFromFrontend: Boolean) {}

  fun fileClosed(file: VirtualFile) {}

  companion object {
    @JvmField
    val TOPIC: Topic<GuestFileEditorManagerListener> = Topic(GuestFileEditorManagerListener::class.java)
  }
}

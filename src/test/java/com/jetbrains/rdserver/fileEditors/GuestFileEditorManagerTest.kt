package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class GuestFileEditorManagerTest {
  @Test
  fun `a file the client closes takes its editors out of the client's file editor host`() = runBlocking {
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest"), Protocol(), Lifetime.Eternal), Project(null), Solution())
    val file = VirtualFile("/project/a.txt")
    val editor = object : FileEditor {
      override val file = file
    }
    val provider = object : FileEditorProvider {
      override val editorTypeId = "text"

      override fun createEditor(project: Project, file: VirtualFile) = editor
    }
    val manager = session.getService(GuestFileEditorManager::class.java)
    // Opening with a single provider puts its editor into the client's editor host, where the
    // first editor id given out is 1.
    val composite = GuestFileEditorManagerOpenFileAsyncComposite(manager, file, FileEditorOpenOptions(), object : GuestFileEditorManagerListener {},
                                                                 session.project, object : FileEditorManagerEx {}, listOf(provider), true)()
    val host = BackendFileEditorHost.getInstance(session)
    assertSame(editor, host.getEditor(RdFileEditorId(1)))
    // Post-processing the composite of a file the client closed removes that editor, so the same
    // id then resolves to nothing.
    GuestFileEditorManagerPostProcess(manager, composite)()
    assertNull(host.getEditor(RdFileEditorId(1)))
  }
}

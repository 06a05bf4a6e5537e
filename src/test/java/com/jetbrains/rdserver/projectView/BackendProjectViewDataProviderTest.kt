package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.actionSystem.SimpleDataSink
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProvider
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendProjectViewDataProviderTest {
  private val project = Project("/p")
  private val session = ClientProjectSession(project, ClientAppSession(ClientId("guest")))
  private val node = object : ProjectViewNode<String>(project, "node") {}

  private fun provide(withSession: Boolean, nodes: List<ProjectViewNode<*>> = listOf(node)): SimpleDataSink {
    val snapshot = SimpleDataSink()
    if (withSession) snapshot[BackendDataKeys.PROJECT_SESSION] = session
    snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] = BackendProjectViewSelection(nodes)
    return SimpleDataSink().also { BackendProjectViewDataProvider().dataSnapshot(it, snapshot) }
  }

  @Test
  fun `the client's selection becomes the action's data, clipboard providers only with write access`() {
    assertTrue(provide(withSession = false).keys.isEmpty())

    val data = provide(withSession = true)
    assertSame(node, data[PlatformCoreDataKeys.SELECTED_ITEM])
    assertNotNull(data[PlatformDataKeys.COPY_PROVIDER])

    ClientPermissionManager.getInstance(session).fileWriteAccess = false
    val readOnly = provide(withSession = true)
    assertNull(readOnly[PlatformDataKeys.COPY_PROVIDER])
    assertNull(readOnly[PlatformDataKeys.CUT_PROVIDER])
    assertNull(readOnly[PlatformDataKeys.PASTE_PROVIDER])
    assertNull(readOnly[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
  }

  @Test
  fun `a selected module node is the module context, and selected group nodes are the module groups`() {
    val module = Module("m", listOf("/p/m"))
    assertSame(module, provide(withSession = true, listOf(object : ProjectViewNode<Module>(project, module) {}))[LangDataKeys.MODULE_CONTEXT])

    val group = ModuleGroup(listOf("g"))
    val groupNode = object : ProjectViewNode<ModuleGroup>(project, group) {}
    assertArrayEquals(arrayOf(group), provide(withSession = true, listOf(groupNode, node))[ModuleGroup.ARRAY_DATA_KEY])
  }
}

package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.image.BufferedImage
import javax.swing.ImageIcon

class BackendToolWindowTest {
  @Test
  fun `a client's tool window follows its model and hides through the manager`() {
    val session = ClientProjectSession(Project("/p"), ClientAppSession(ClientId("guest")))
    val manager = ToolWindowManager.getInstance(session.project) as BackendServerToolWindowManager
    val model = BeToolWindow(BeLabel(Property("Terminal")), BeToolWindowPosition.Bottom, true, false)
    val toolWindow = manager.registerToolWindow("Terminal", session, model, null, LifetimeDefinition())

    // The window starts hidden and shows only once the model's state turns Visible.
    assertFalse(toolWindow.isVisible)
    model.state.set(BeToolWindowState.Visible)
    assertTrue(toolWindow.isVisible)
    assertEquals("Terminal", toolWindow.stripeTitle)

    val icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
    toolWindow.setIcon(icon)
    val iconModel = toolWindow.getIconModel()!!
    assertSame(icon, iconModel.icon)
    // The icon model is built once and handed out again on the next call.
    assertSame(iconModel, toolWindow.getIconModel())

    // This runs under the session's client id, and an unavailable window is no longer visible.
    ClientId.withClientId(session.clientId) { toolWindow.setAvailable(false) }
    assertFalse(toolWindow.isVisible)
  }
}

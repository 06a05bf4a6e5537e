package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Point
import javax.swing.JLabel
import javax.swing.JPanel

class RdBalloonTest {
  @Test
  fun `a balloon is sent to the client while shown and taken back when hidden`() {
    val session = ClientAppSession(ClientId("guest"))
    val balloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
    val events = mutableListOf<String>()
    val balloon = RdBalloon(session, RdBalloonSettings(JPanel().apply { add(JLabel("hint")) }))
    balloon.addListener(object : JBPopupListener {
      override fun beforeShown(event: LightweightWindowEvent) { events += "shown" }
      override fun onClosed(event: LightweightWindowEvent) { events += "closed ${event.isOk}" }
    })

    balloon.show(RelativePoint(JPanel(), Point(1, 2)), Balloon.Position.above)
    assertEquals(1, balloons.size)
    assertTrue(balloon.wasFadedIn())
    assertFalse(balloon.wasFadedOut())

    balloon.hide(true)
    assertTrue(balloons.isEmpty())
    assertTrue(balloon.isDisposed)
    assertFalse(balloon.wasFadedIn())
    assertTrue(balloon.wasFadedOut())
    assertEquals(listOf("shown", "closed true"), events)
  }
}

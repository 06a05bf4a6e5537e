package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.Consumer
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Dimension
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  @Test
  fun `the chooser's settings are recorded for the client's popup`() {
    val builder = BackendBePopupChooserBuilder(ClientAppSession(ClientId("guest")), JList(arrayOf("a", "b")))
    val chosen = Consumer<String> { }
    builder.setTitle("Pick one").setMovable(true).setRequestFocus(false).setMinSize(Dimension(10, 20)).setAdText("hint", 0)
    // The chosen callback and close-on-enter go to the content provider, while the other options
    // go to the popup settings.
    builder.setItemChosenCallback(chosen)
    builder.setCloseOnEnter(false)
    builder.setCancelOnOtherWindowOpen(true)

    // Both objects are private fields read by reflection, so renaming either field breaks this
    // test only when it runs.
    val settings = privateField<BePopupSettings>(builder, "settings")
    assertEquals("Pick one", settings.title)
    assertTrue(settings.movable)
    assertFalse(settings.requestFocus)
    assertEquals(Dimension(10, 20), settings.minimumSize)
    assertEquals("hint", settings.adText)
    assertTrue(settings.cancelOnOtherWindowOpen)

    val provider = privateField<BeListPopupContentProvider<String>>(builder, "contentProvider")
    assertSame(chosen, provider.itemChosenCallBack)
    assertFalse(provider.closeOnEnter)
  }

  private fun <T> privateField(owner: Any, name: String): T {
    // getDeclaredField searches only the builder's own class, not its superclasses.
    val field = owner.javaClass.getDeclaredField(name)
    field.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    return field.get(owner) as T
  }
}

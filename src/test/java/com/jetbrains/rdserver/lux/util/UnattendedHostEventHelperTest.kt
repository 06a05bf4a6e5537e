package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.wm.IdeFocusManager
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.InputMethodListener
import javax.swing.JTextField

class UnattendedHostEventHelperTest {
  @Test
  fun `a client's input-method event selects the previous character and is dispatched to the focused field`() {
    // With the caret after the last of three characters, the previous character spans offsets 2 to
    // 3.
    val field = JTextField("abc").apply { caretPosition = 3 }
    var dispatched: InputMethodEvent? = null
    field.addInputMethodListener(object : InputMethodListener {
      override fun inputMethodTextChanged(event: InputMethodEvent) {
        dispatched = event
      }

      override fun caretPositionChanged(event: InputMethodEvent) {}
    })
    // The event goes to the focused component, so the field must hold focus first.
    IdeFocusManager.getGlobalInstance().requestFocus(field, true)

    val event = with(UnattendedHostEventHelper) {
      ClientAppSession(ClientId("guest")).convertAndDispatchLxEvent(LxInputMethodEvent(null, 0, true), headlessWindow())
    }

    assertEquals(2, field.selectionStart)
    assertEquals(3, field.selectionEnd)
    assertSame(event, dispatched)
  }

  /** A window object for the event's target; AWT makes none in a headless run, so it is allocated without its constructor. */
  private fun headlessWindow(): Window {
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    // allocateInstance runs no constructor, so every field of the window keeps its default value.
    return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, Window::class.java) as Window
  }
}

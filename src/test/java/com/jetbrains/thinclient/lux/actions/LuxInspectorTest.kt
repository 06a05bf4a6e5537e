package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxEvent
import javax.swing.DefaultListModel
import javax.swing.JLabel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LuxInspectorTest {
  @Test
  fun `sent events are listed`() {
    val model = DefaultListModel<LxEvent>()
    val event = object : LxEvent() {}
    // Each sent event is appended to the list model in order.
    RegisterComponentListener(model).eventSent(event)
    assertEquals(listOf(event), model.elements().toList())
  }

  @Test
  fun `the predicate follows the selected component`() {
    val dialog = LuxInspectorDialog()
    val predicate = IsComponentSelectedPredicate(dialog)
    val seen = mutableListOf<Boolean>()
    predicate.addListener { seen.add(it) }
    assertFalse(predicate())
    dialog.selectedComponent.set(JLabel())
    assertTrue(predicate())
    dialog.selectedComponent.set(null)
    // Listeners see only changes made after they were added, so the initial false is not recorded.
    assertEquals(listOf(true, false), seen)
  }
}

// Stand-in for the IDE's DialogBuilder: a modal OK/Cancel dialog around a panel. Headless, no one can answer, so it ends as cancelled.
package com.intellij.openapi.ui

import java.awt.GraphicsEnvironment
import javax.swing.JComponent
import javax.swing.JOptionPane

open class DialogBuilder {
  class CustomizableAction(var text: String) {
    fun setText(text: String): CustomizableAction = also { this.text = text }
  }

  private var centerPanel: JComponent? = null
  private var title: String = ""
  private val okAction = CustomizableAction("OK")
  private val cancelAction = CustomizableAction("Cancel")

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) {
    this.title = title
  }

  fun addOkAction(): CustomizableAction = okAction

  fun addCancelAction(): CustomizableAction = cancelAction

  /** Shows the dialog until it is closed: [OK_EXIT_CODE] when the user chose OK and every bound field of a [DialogPanel] is valid. */
  fun show(): Int {
    if (GraphicsEnvironment.isHeadless()) return CANCEL_EXIT_CODE
    while (true) {
      val options = arrayOf(okAction.text, cancelAction.text)
      val choice = JOptionPane.showOptionDialog(null, centerPanel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0])
      if (choice != 0) return CANCEL_EXIT_CODE
      val problems = (centerPanel as? DialogPanel)?.validateAll().orEmpty() +
                     centerPanel?.components.orEmpty().filterIsInstance<DialogPanel>().flatMap { it.validateAll() }
      if (problems.isEmpty()) return OK_EXIT_CODE
      JOptionPane.showMessageDialog(null, problems.joinToString("\n") { it.message }, title, JOptionPane.ERROR_MESSAGE)
    }
  }

  companion object {
    const val OK_EXIT_CODE: Int = 0
    const val CANCEL_EXIT_CODE: Int = 1
  }
}

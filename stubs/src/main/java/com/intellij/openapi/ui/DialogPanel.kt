// Stand-in for the IDE's DialogPanel and ValidationInfo: a panel whose bound fields are checked and written back to their properties on apply.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

class ValidationInfo(val message: String)

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  internal val validators = ArrayList<() -> ValidationInfo?>()
  internal val appliers = ArrayList<() -> Unit>()

  /** The problems of the bound fields' current input, none when it may be applied. */
  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }

  /** Writes each bound field's input to its property. */
  fun apply() {
    appliers.forEach { it() }
  }
}

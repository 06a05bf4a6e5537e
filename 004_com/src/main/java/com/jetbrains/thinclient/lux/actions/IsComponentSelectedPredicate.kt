/*
 * Reports whether the inspector dialog has a selected component, re-evaluating and notifying
 * listeners whenever that selection changes.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.layout.ComponentPredicate

class IsComponentSelectedPredicate(
    private val dialog: LuxInspectorDialog
) :
  ComponentPredicate() {
  override fun addListener(listener: (Boolean) -> Unit) {
    dialog.selectedComponent.afterChange { invoke().let(listener) }
  }

  override fun invoke(): Boolean {
    return dialog.selectedComponent.get() != null
  }
}

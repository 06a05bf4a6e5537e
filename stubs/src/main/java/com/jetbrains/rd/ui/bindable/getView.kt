// Stand-in for the IDE's getView: the Swing component that shows a backend control, following its properties while the lifetime lasts.
package com.jetbrains.rd.ui.bindable

import com.intellij.ui.components.ActionLink
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import java.awt.Desktop
import java.net.URI
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTextField

fun BeControl.getView(lifetime: Lifetime): JComponent {
  val view: JComponent = when (this) {
    is BeLabel -> JLabel().also { label -> text.advise(lifetime) { label.text = it } }
    is BeRichText -> JLabel().also { label -> text.advise(lifetime) { rich -> label.text = rich.parts.joinToString("") { it.first } } }
    is BeIcon -> JLabel().also { label -> icon.advise(lifetime) { label.icon = it?.fromModel() } }
    is BeLink -> ActionLink("") { if (url != null) Desktop.getDesktop().browse(URI(url)) else clicked.fire() }.also { link -> text.advise(lifetime) { link.text = it } }
    is BeTextBox -> JTextField().also { field -> text.advise(lifetime) { if (field.text != it) field.text = it } }
    is BeGrid -> BeControlsAccessibleJPanel().also { panel ->
      panel.layout = BoxLayout(panel, if (orientation == BeGrid.Orientation.Horizontal) BoxLayout.X_AXIS else BoxLayout.Y_AXIS)
      items.forEach { panel.add(it.getView(lifetime)) }
    }
    is BeBehaviorControl -> control.getView(lifetime)
    else -> BeControlsAccessibleJPanel()
  }
  enabled.advise(lifetime) { view.isEnabled = it }
  tooltip.advise(lifetime) { view.toolTipText = it }
  visible.advise(lifetime) { view.isVisible = it == ControlVisibility.Visible }
  return view
}

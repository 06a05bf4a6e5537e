// Stand-in for the IDE's Kotlin UI DSL: panels of rows of components, laid out with Swing, whose bound components write back to their properties on apply.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import java.awt.Color
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

enum class RightGap(internal val size: Int) { SMALL(6), COLUMNS(16) }

enum class TopGap(internal val size: Int) { SMALL(10), MEDIUM(20) }

open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
}

interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

/** The property seen as nullable; a null written to it is dropped. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) {
    if (value != null) this@toNullableProperty.set(value)
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val root = DialogPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
  Panel(root, root, null, IntelliJSpacingConfiguration()).init()
  return root
}

open class Panel internal constructor(
  internal val root: DialogPanel,
  private val container: JPanel,
  internal val group: ButtonsGroup?,
  private val spacing: IntelliJSpacingConfiguration,
) {
  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val rowPanel = JPanel(FlowLayout(FlowLayout.LEFT, 0, spacing.verticalComponentGap / 2))
    container.add(rowPanel)
    return Row(this, rowPanel).also { if (label != null) it.label(label).gap(RightGap.SMALL) }.apply(init)
  }

  private fun nested(group: ButtonsGroup?, spacing: IntelliJSpacingConfiguration, init: Panel.() -> Unit): JPanel {
    val nestedPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    container.add(nestedPanel)
    Panel(root, nestedPanel, group, spacing).init()
    return nestedPanel
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val nestedPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }
    container.add(nestedPanel)
    return Panel(root, nestedPanel, group, spacing).apply(init)
  }

  fun customizeSpacingConfiguration(spacingConfiguration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) {
    nested(group, spacingConfiguration, init)
  }

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val buttonsGroup = ButtonsGroup(root)
    nested(buttonsGroup, spacing) {
      if (!title.isNullOrEmpty()) row { label(title) }
      init()
    }
    return buttonsGroup
  }
}

class ButtonsGroup internal constructor(private val root: DialogPanel) {
  private val buttons = ButtonGroup()
  private val values = ArrayList<Pair<JRadioButton, Any?>>()

  internal fun add(button: JRadioButton, value: Any?) {
    buttons.add(button)
    values.add(button to value)
  }

  /** Selects the button of the property's value, and writes the selected button's value back on apply. */
  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    values.firstOrNull { it.second == property.get() }?.first?.isSelected = true
    root.appliers.add { values.firstOrNull { it.first.isSelected }?.let { property.set(type.cast(it.second)) } }
    return this
  }
}

class Row internal constructor(private val panel: Panel, private val rowPanel: JPanel) {
  private fun <T : JComponent> cell(component: T): Cell<T> {
    rowPanel.add(component)
    return Cell(component, panel.root)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text).apply { foreground = Color.GRAY })

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> =
    cell(JRadioButton(text)).also { panel.group?.add(it.component, value) }

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton(browseDialogTitle))

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox<T>().apply { items.forEach { addItem(it) } })

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  fun topGap(topGap: TopGap): Row = also { rowPanel.border = BorderFactory.createEmptyBorder(topGap.size, 0, 0, 0) }
}

class Cell<T : JComponent> internal constructor(val component: T, internal val root: DialogPanel) {
  /**
   * Replaces the component's own border, unlike the DSL, which keeps it and adds space beside the
   * cell.
   */
  fun gap(rightGap: RightGap): Cell<T> = also { component.border = BorderFactory.createEmptyBorder(0, 0, 0, rightGap.size) }

  /**
   * FILL is centred here like CENTER, unlike the DSL, where it stretches the component across its
   * cell.
   */
  fun align(align: AlignX): Cell<T> = also { component.alignmentX = if (align == AlignX.LEFT) 0f else if (align == AlignX.RIGHT) 1f else 0.5f }

  fun applyToComponent(task: T.() -> Unit): Cell<T> = also { component.task() }

  /** Calls [listener] each time the user changes the component's value. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = also {
    when (val c: JComponent = component) {
      is TextFieldWithBrowseButton -> c.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      is AbstractButton -> c.addItemListener { listener(component) }
      is JComboBox<*> -> c.addActionListener { listener(component) }
    }
  }

  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> = also { root.validators.add { validation(component) } }
}

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = also {
  component.text = property.get()
  root.appliers.add { property.set(component.text) }
}

fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> = also {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  root.appliers.add { property.set(component.selectedItem as T?) }
}

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> = also { component.isSelected = value }

// Stand-in for the IDE's UI-automation DSL: builders of the controls that a backend sends to the client, bound to the backend's properties.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.RichTextModel
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

fun label(text: String): BeLabel = BeLabel(Property(text))

fun richText(text: RichTextModel): BeRichText = BeRichText(Property(text))

/** A text box that edits [property] while [lifetime] lasts. */
fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(Property(property.value)).also { box ->
  property.advise(lifetime) { box.text.set(it) }
  box.text.advise(lifetime) { property.set(it) }
}

/** An icon that shows the current value of [icon] while [lifetime] lasts. */
fun icon(lifetime: Lifetime, icon: IPropertyView<Icon?>): BeIcon = BeIcon(Property(null)).also { control ->
  icon.advise(lifetime) { control.icon.set(it?.let(::IconModel)) }
}

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid(BeGrid.Orientation.Horizontal).apply(init)

/** Makes [element] the grid's only element. */
fun BeGrid.setElement(element: BeControl) {
  items.clear()
  items.add(element)
}

fun <T : BeControl> T.withMargin(margin: BeMargin): T = apply { this.margin.set(margin) }

/** Checks each text the box holds while [lifetime] lasts and publishes the result. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) { value ->
    val check = rule(value)
    validationResult.set(ValidationResult(check.states, check.message))
  }
}

/** A title as the client shows it. */
fun String.getText(): String = this

fun <T : BeControl> T.withBorder(border: com.jetbrains.ide.model.uiautomation.BeBorder): T = apply { this.border.set(border) }

fun BeControl.withPreferredSize(width: Int, height: Int): BeControl =
  apply { size.set(size.value.copy(preferred = com.jetbrains.ide.model.uiautomation.BeControlSizeCustom(width, height))) }

fun BeControl.withMinSize(width: Int, height: Int): BeControl =
  apply { size.set(size.value.copy(min = com.jetbrains.ide.model.uiautomation.BeControlSizeCustom(width, height))) }

fun BeControl.withMaxSize(width: Int, height: Int): BeControl =
  apply { size.set(size.value.copy(max = com.jetbrains.ide.model.uiautomation.BeControlSizeCustom(width, height))) }

/** A combo box of [items] showing [selected], each shown by [presentation]; [onSelect] hears each selection while this lifetime lasts. */
fun <T : Any> Lifetime.combobox(items: List<T>, selected: T, label: String, onSelect: (T) -> Unit, presentation: (T) -> BeControl):
  com.jetbrains.ide.model.uiautomation.BeComboBox {
  val controls = items.associateBy(presentation)
  return com.jetbrains.ide.model.uiautomation.BeComboBox(presentation(selected)).also { box ->
    box.values.addAll(controls.keys)
    box.selected.change.advise(this) { control -> controls[control]?.let(onSelect) }
  }
}

class GridBuilder {
  internal val rows = mutableListOf<BeControl>()

  fun row(content: () -> BeControl) {
    rows.add(content())
  }
}

fun verticalGrid(init: GridBuilder.() -> Unit): BeGrid =
  BeGrid(BeGrid.Orientation.Vertical).also { grid -> grid.items.addAll(GridBuilder().apply(init).rows) }

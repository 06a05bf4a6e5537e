// Stand-in for the IDE's generated UI-automation controls: plain holders of a control's properties that the client renders.
package com.jetbrains.ide.model.uiautomation

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

open class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  val margin: Property<BeMargin?> = Property(null)
}

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

abstract class BeAbstractText : BeControl()

class BeLabel(val text: Property<String>) : BeAbstractText()

/** Text in parts with their styles. */
class RichTextModel(val parts: List<Pair<String, SimpleTextAttributes>>)

class BeRichText(val text: Property<RichTextModel>) : BeAbstractText()

class BeIcon(val icon: Property<IconModel?>) : BeControl()

/** A link that opens [url] on the client, or fires [clicked] on the backend. */
class BeLink(val text: Property<String>, val url: String?) : BeControl() {
  val clicked: com.jetbrains.rd.util.reactive.Signal<Unit> = com.jetbrains.rd.util.reactive.Signal()
}

class BeGrid(val orientation: Orientation) : BeControl() {
  enum class Orientation { Horizontal, Vertical }

  val items: ViewableList<BeControl> = ViewableList()
}

enum class ValidationStates { validationPassed, validationWarning, validationError }

class ValidationResult(val state: ValidationStates, val message: String?)

abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed, null))
}

class BeTextBox(val text: IProperty<String>) : BeControlWithValidationOnProperty()

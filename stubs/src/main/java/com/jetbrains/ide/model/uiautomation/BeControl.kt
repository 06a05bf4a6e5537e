// Stand-in for the IDE's generated UI-automation controls: plain holders of a control's properties that the client renders.
package com.jetbrains.ide.model.uiautomation

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

open class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val focusable: Property<Boolean> = Property(false)
  val tooltip: Property<String?> = Property(null)
  val margin: Property<BeMargin?> = Property(null)
  val border: Property<BeBorder?> = Property(null)
  val controlId: Property<String> = Property("")
  val dataId: com.jetbrains.rd.util.reactive.OptProperty<Int> = com.jetbrains.rd.util.reactive.OptProperty()
  val size: Property<BeSizeConstraints> = Property(BeSizeConstraints())
}

enum class ControlVisibility { Visible, Hidden, Collapsed }

/** Preferred, minimum and maximum sizes of a control; null leaves one to the client. */
data class BeSizeConstraints(val preferred: BeControlSizeCustom? = null, val min: BeControlSizeCustom? = null, val max: BeControlSizeCustom? = null)

abstract class BeBorder

class BeEmptyBorder : BeBorder()

class BeTitledBorder(val title: String?, val indent: Int, val outsideMargin: BeMargin) : BeBorder()

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

abstract class BeAbstractText : BeControl() {
  /** The index of the mnemonic character in the text, or -1. */
  val shortcutIndex: Property<Int> = Property(-1)
}

class BeLabel(val text: Property<String>, val multiline: Boolean = false) : BeAbstractText() {
  constructor(multiline: Boolean) : this(Property(""), multiline)
}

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

class ValidationResult(val state: ValidationStates, val message: String? = null)

enum class ValidationStyle { Border, InnerBorder, Tooltip }

abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed, null))
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Tooltip)
}

/** A combo box whose values are controls, one of them selected. */
class BeComboBox(selected: BeControl) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selected: Property<BeControl> = Property(selected)
}

/** An editable combo box: an editor control and the values to pick. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: Property<Int> = Property(-1)
}

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridLine(val content: BeControl) : BeControl() {
  val children: ViewableList<BeTreeGridLine> = ViewableList()
  val isSelected: Property<Boolean> = Property(false)
}

class BeTreeGrid(val fakeRoot: BeTreeGridLine) : BeControl() {
  class Configuration {
    val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
  }

  val configuration: Configuration = Configuration()
}

class BeTextBox(val text: IProperty<String>) : BeControlWithValidationOnProperty()

data class UIElementId(val id: String)

enum class DialogResult { OK, CANCEL, CLOSE }

abstract class BeControlSize

data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

object BeControlSizeDefault : BeControlSize()

/** A control whose behaviour (clicks, keys) the backend handles. */
class BeBehaviorControl(val control: BeControl) : BeControl()

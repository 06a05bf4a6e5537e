// Stand-in for the IDE's generated popup and balloon models: plain holders of what a backend popup or balloon sends to the client (content, place, size, result).
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

data class ProjectId(val value: String)

enum class BeComponentAnchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

enum class BeBalloonPosition { Below, Above, AtLeft, AtRight }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

data class BePopupRelativePoint(val ownerId: UIElementId, val ownerAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

abstract class BePopupPositionContext

class BePopupPositionActiveWindowContext(val projectId: ProjectId) : BePopupPositionContext()

class BePopupPositionComponentContext(val relativePoint: BePopupRelativePoint) : BePopupPositionContext()

class BePopupPositionDataContextContext : BePopupPositionContext()

class BePopupPositionFocusContext : BePopupPositionContext()

class BePopupPositionScreenPointContext(val screenX: Int, val screenY: Int) : BePopupPositionContext()

class BePopupPositionEditorContext(val editorId: TextControlId, val position: BeBalloonPosition? = null) : BePopupPositionContext()

class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val editorId: TextControlId, val position: BeBalloonPosition? = null) :
  BePopupPositionContext()

class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, val position: BeBalloonPosition?) : BePopupPositionContext()

/** A popup as the client shows it; it is bound once the backend has handed it to the client. */
class BeAbstractPopup(val control: BeControl, val title: String?, val context: BePopupPositionContext?) {
  @Volatile
  var isBound: Boolean = false

  val result: Property<DialogResult?> = Property(null)
  val dataId: OptProperty<Int> = OptProperty()
  val loaded: Signal<Unit> = Signal()
  val resize: Signal<BeControlSize> = Signal()
}

class BeBalloonSettings(val title: String?)

class BeBalloon(val control: BeBehaviorControl, val settings: BeBalloonSettings) {
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
  val context: Property<BePopupPositionContext?> = Property(null)
}

/** A client's popups and balloons that the backend shows, by id. */
class BePopupsModel {
  val activePopups: com.jetbrains.rd.util.reactive.ViewableMap<Int, BeAbstractPopup> = com.jetbrains.rd.util.reactive.ViewableMap()
  val beBalloons: com.jetbrains.rd.util.reactive.ViewableMap<Int, BeBalloon> = com.jetbrains.rd.util.reactive.ViewableMap()
}

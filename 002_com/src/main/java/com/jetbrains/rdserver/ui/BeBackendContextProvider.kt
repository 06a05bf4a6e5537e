package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BeBalloonPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Dimension

/** Where the client is to show a popup or balloon that the backend places at a point. */
object BeBackendContextProvider {
  /** In the client's editor when the point is in an editor, else at the point on the screen, moved so that a popup of [size] fits above it when it would pass the screen's bottom. */
  fun getPointContext(session: ClientAppSession, point: RelativePoint, size: Dimension? = null, position: BeBalloonPosition? = null): BePopupPositionContext? {
    val component = point.component ?: return null
    // An editor point is sent as the editor's id, not as coordinates.
    if (component is EditorComponentImpl) {
      return BePopupPositionEditorContext(BackendEditorHost.textControlIdForSession(component.editor, session), position)
    }
    val screenPoint = point.screenPoint
    // The bottom edge of the component's screen device. It is null without a graphics
    // configuration, and then the point is not moved.
    val screenHeight = component.graphicsConfiguration?.bounds?.let { it.y + it.height }
    // Example: screen bottom 1080, point y 900, popup height 300. Since 1200 passes 1080, y
    // becomes 600.
    val y = if (size != null && screenHeight != null && screenPoint.y + size.height > screenHeight) screenPoint.y - size.height else screenPoint.y
    return BePopupPositionScreenPointContext(screenPoint.x, y)
  }
}

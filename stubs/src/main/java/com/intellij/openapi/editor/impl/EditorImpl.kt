// Stand-in for the IDE's editor implementation: an editor that maps component points to positions, and the component that shows it.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import java.awt.Point
import javax.swing.JComponent

abstract class EditorImpl : Editor {
  abstract fun xyToLogicalPosition(point: Point): LogicalPosition
}

open class EditorComponentImpl(val editor: EditorImpl) : JComponent()

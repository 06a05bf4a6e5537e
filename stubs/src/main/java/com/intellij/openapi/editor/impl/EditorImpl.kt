// Stand-in for the IDE's editor implementation: an editor that maps component points to positions, and the component that shows it.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.LogicalPosition
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JScrollPane

abstract class EditorImpl : Editor {
  abstract val editorKind: EditorKind

  abstract val component: JComponent

  abstract val scrollPane: JScrollPane

  abstract fun xyToLogicalPosition(point: Point): LogicalPosition

  /** Stops painting the editor on the host (while a client draws it) or starts it again. */
  abstract fun suppressPainting(suppress: Boolean)
}

open class EditorComponentImpl(val editor: EditorImpl) : JComponent()

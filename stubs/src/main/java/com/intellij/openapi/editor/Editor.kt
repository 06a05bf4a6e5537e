// Stand-in for the IDE's Editor: a text editor over a document, its component, caret, selection and positions; the editor engine is not rebuilt.
package com.intellij.openapi.editor

import com.intellij.openapi.util.Key
import javax.swing.JComponent

interface Editor {
  val document: Document

  val contentComponent: JComponent

  fun <T> getUserData(key: Key<T>): T?

  fun visualToLogicalPosition(visiblePosition: VisualPosition): LogicalPosition

  fun getCaretModel(): CaretModel

  fun getSelectionModel(): SelectionModel
}

data class VisualPosition(val line: Int, val column: Int)

data class LogicalPosition(val line: Int, val column: Int, val leansForward: Boolean = false)

interface CaretModel {
  val offset: Int
}

interface SelectionModel {
  fun setSelection(startOffset: Int, endOffset: Int)
}

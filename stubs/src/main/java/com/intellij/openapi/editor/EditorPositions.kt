// Stand-in for the IDE's editor positions: a place in an editor's visual lines, and in its document's lines.
package com.intellij.openapi.editor

data class VisualPosition(val line: Int, val column: Int)

data class LogicalPosition(val line: Int, val column: Int, val leansForward: Boolean = false)

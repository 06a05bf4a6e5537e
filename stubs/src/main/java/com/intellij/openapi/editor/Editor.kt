// Stand-in for the IDE's Editor: a text editor over a document, with its caret.
package com.intellij.openapi.editor

interface Editor {
  val document: Document
  val caretModel: CaretModel
}

interface CaretModel {
  val offset: Int
}

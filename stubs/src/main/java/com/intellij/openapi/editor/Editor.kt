// Stand-in for the IDE's Editor: a text editor over a document.
package com.intellij.openapi.editor

interface Editor {
  val document: Document
}

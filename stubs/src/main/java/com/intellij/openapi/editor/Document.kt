// Stand-in for the IDE's Document: the text of an editor or file.
package com.intellij.openapi.editor

interface Document {
  val text: String
}

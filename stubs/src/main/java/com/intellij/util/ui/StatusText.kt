// Stand-in for the IDE's StatusText: the text an empty component shows.
package com.intellij.util.ui

open class StatusText {
  var text: String = ""
}

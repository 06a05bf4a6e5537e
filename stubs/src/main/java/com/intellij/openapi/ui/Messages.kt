// Stand-in for the IDE's Messages: prints the error dialog to the error stream and the information dialog to the output.
package com.intellij.openapi.ui

object Messages {
  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    System.err.println("[$title] $message")
  }

  @JvmStatic
  fun showInfoMessage(message: String?, title: String?) {
    println("[$title] $message")
  }
}

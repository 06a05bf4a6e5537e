// Stand-in for the IDE's Messages: prints the error dialog to the error stream and the other dialogs to the output; with no one to answer, a question is answered no.
package com.intellij.openapi.ui

object Messages {
  const val YES: Int = 0
  const val NO: Int = 1

  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    System.err.println("[$title] $message")
  }

  @JvmStatic
  fun showInfoMessage(message: String?, title: String?) {
    println("[$title] $message")
  }

  @JvmStatic
  fun showYesNoDialog(message: String?, title: String?): Int {
    println("[$title] $message")
    return NO
  }

  @JvmStatic
  fun showMessageDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, icon: javax.swing.Icon?) {
    System.err.println("[$title] $message")
  }

  @JvmStatic
  fun getErrorIcon(): javax.swing.Icon = com.intellij.icons.AllIcons.General.BalloonError
}

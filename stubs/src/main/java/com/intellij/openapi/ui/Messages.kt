// Stand-in for the IDE's Messages: prints the error dialog to the error stream and the other dialogs to the output; with no one to answer, a question is answered no.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import javax.swing.Icon
import java.awt.Component
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane
import javax.swing.UIManager

object Messages {
  const val YES: Int = 0
  const val NO: Int = 1
  const val OK: Int = 0
  const val CANCEL: Int = 2

  @JvmStatic
  fun getErrorIcon(): Icon? = UIManager.getIcon("OptionPane.errorIcon")

  @JvmStatic
  fun showMessageDialog(parent: Component?, message: String?, title: String?, icon: Icon?) {
    if (GraphicsEnvironment.isHeadless()) System.err.println("[$title] $message")
    else JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE, icon)
  }

  /** The same dialog for a project (its JVM name keeps Java's null calls to the component form). */
  @JvmStatic
  @JvmName("showProjectMessageDialog")
  fun showMessageDialog(project: Project?, message: String?, title: String?, icon: Icon?) {
    showMessageDialog(null as Component?, message, title, icon)
  }

  /** The index of the chosen option, or -1 when the dialog was closed (always so with no screen). */
  @JvmStatic
  fun showDialog(parent: Component?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int, icon: Icon?): Int {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println("[$title] $message")
      return -1
    }
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, icon,
                                        options, options.getOrNull(defaultOptionIndex))
  }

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
    // Always NO without asking, unlike the IDE, which shows the dialog and returns the user's
    // answer.
    return NO
  }

  @JvmStatic
  fun showOkCancelDialog(project: Project?, message: String, title: String, okText: String, cancelText: String, icon: Icon?): Int {
    println("[$title] $message")
    // Always CANCEL, with the button texts ignored.
    return CANCEL
  }

  @JvmStatic
  fun getWarningIcon(): Icon? = UIManager.getIcon("OptionPane.warningIcon")
}

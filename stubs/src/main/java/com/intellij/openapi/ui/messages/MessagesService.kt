// Stand-in for the IDE's MessagesService: a headless host has no one to show a dialog to, so it prints the dialog and takes its first option.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import javax.swing.Icon

open class MessagesService {
  open fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, icon: Icon?, doNotAskOption: Any?): Int {
    println("[$title] $message ${options.joinToString(prefix = "(", postfix = ")")}")
    // Always option 0 without asking, unlike the IDE, which shows the dialog.
    return 0
  }

  companion object {
    @JvmStatic
    fun getInstance(): MessagesService = ApplicationManager.getApplication().getService(MessagesService::class.java)
  }
}

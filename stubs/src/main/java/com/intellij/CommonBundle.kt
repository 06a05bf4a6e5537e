// Stand-in for the IDE's CommonBundle: the host's common messages; with none of the host's texts here, a key stands for its message.
package com.intellij

import java.text.MessageFormat
import javax.swing.UIManager

object CommonBundle {
  /**
   * Formats the key itself as the pattern, unlike the IDE, which looks up the key's text first.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(key, *params)

  @JvmStatic
  fun getCancelButtonText(): String = UIManager.getString("OptionPane.cancelButtonText") ?: "Cancel"
}

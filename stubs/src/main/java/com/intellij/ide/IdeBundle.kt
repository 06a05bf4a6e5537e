// Stand-in for the IDE's IdeBundle: the IDE's messages; with none of the IDE's texts here, a key stands for its message.
package com.intellij.ide

import java.text.MessageFormat

object IdeBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(key, *params)
}

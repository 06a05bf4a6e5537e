// Stand-in for the IDE's PlatformSplitBundle: the remote-development platform's messages; with none of the host's texts here, a key stands for its message.
package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat

object PlatformSplitBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(key, *params)
}

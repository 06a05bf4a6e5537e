package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.ResourceBundle

/** The thin client's texts, from messages/PlatformFrontendSplitBundle.properties. */
object PlatformFrontendSplitBundle {
  private val bundle by lazy { ResourceBundle.getBundle("messages.PlatformFrontendSplitBundle") }

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}

package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.ResourceBundle

object CodeWithMeBackendBundle {
  private const val BUNDLE = "messages.CodeWithMeBackendBundle"

  /**
   * A missing key throws MissingResourceException. MessageFormat treats single quotes in patterns
   * as escapes.
   */
  fun message(key: String, vararg params: Any?): String =
    MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}

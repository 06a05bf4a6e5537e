package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.ResourceBundle

/** The backend's messages, by key. */
object SplitBackendBundle {
  private const val BUNDLE = "messages.SplitBackendBundle"

  /**
   * Single quotes in messages must be doubled, since MessageFormat treats them as quoting.
   */
  fun message(key: String, vararg params: Any?): String =
    MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}

// Stand-in for the IDE's String.nullize: null for an empty string (or a blank one, when asked).
package com.intellij.util.text

fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this

// Stand-in for the IDE's PlatformUtils: which IDE this is, from the idea.platform.prefix property.
package com.intellij.util

object PlatformUtils {
  private val prefix: String
    get() = System.getProperty("idea.platform.prefix", "idea")

  @JvmStatic
  fun isCLion(): Boolean = prefix == "CLion"

  @JvmStatic
  fun isAppCode(): Boolean = prefix == "AppCode"
}

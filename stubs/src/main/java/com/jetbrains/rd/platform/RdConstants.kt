// Stand-in for the IDE's RdConstants: the characters that a user name may not hold (control characters).
package com.jetbrains.rd.platform

object RdConstants {
  val notAllowedNameCharactersRegex: Regex = Regex("\\p{Cntrl}")
}

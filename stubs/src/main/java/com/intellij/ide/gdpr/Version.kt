// Stand-in for the IDE's agreement Version: a document's major.minor version.
package com.intellij.ide.gdpr

data class Version(val major: Int, val minor: Int) {
  override fun toString(): String = "$major.$minor"

  /** No version of the document was accepted. */
  val isUnknown: Boolean
    get() = major < 0

  companion object {
    @JvmField
    val UNKNOWN: Version = Version(-1, -1)
  }
}

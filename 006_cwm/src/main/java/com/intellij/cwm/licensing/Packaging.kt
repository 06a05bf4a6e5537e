package com.intellij.cwm.licensing

/**
 * The prefixes that tell the kinds of licence stamp apart, and the tolerance of a service licence's time stamp.
 * Their values are in no file of the tree, so reading one throws, and the licence check that reads it refuses.
 */
object Packaging {
  val EVALUATION_PREFIX: String get() = absent()
  val SERVICE_LICENSE_PREFIX: String get() = absent()
  val RELEASE_LICENSE_PREFIX: String get() = absent()
  val CERTIFICATE_PREFIX: String get() = absent()
  val CERTIFICATE_SUFFIX: String get() = absent()
  val LICENSE_TIMESTAMP_TOLERANCE: Long get() = absent()

  private fun absent(): Nothing = throw IllegalStateException("The licence packaging constants are absent")
}

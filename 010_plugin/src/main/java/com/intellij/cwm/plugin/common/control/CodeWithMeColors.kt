package com.intellij.cwm.plugin.common.control

/**
 * Example for calculateColorBucketForUser: with buckets 0, 1 and 3 taken, the result is 2.
 */
object CodeWithMeColors {
  /** The colour bucket for a new user: the first one that no other user occupies. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int =
    generateSequence(0) { it + 1 }.first { it !in occupiedBuckets }
}

package com.jetbrains.rdserver.split

/** The host's decision on a joining client. */
enum class ConnectionState {
  /**
   * The order of the constants fixes their ordinals, so inserting one shifts those after it.
   */
  DECLINED, GUEST_LIMIT_REACHED, ACCEPTED, PASSWORD_REQUIRED;

  companion object {
    /** Obfuscator hook: does nothing on the normal path. */
    @JvmStatic
    fun reset(value: String) {
    }
  }
}

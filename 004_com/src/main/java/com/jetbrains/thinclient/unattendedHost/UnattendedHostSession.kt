package com.jetbrains.thinclient.unattendedHost

/** The obfuscator's flow switch of the unattended-host session; it holds the normal path's value (on). */
object UnattendedHostSession {
  /**
   * Volatile, so a value set on one thread is seen by the others.
   */
  @Volatile
  private var flag = true

  fun flowFlag(): Boolean = flag

  /**
   * Always the opposite of flowFlag.
   */
  fun altFlowFlag(): Boolean = !flag

  fun setFlowFlag(value: Boolean) {
    flag = value
  }
}

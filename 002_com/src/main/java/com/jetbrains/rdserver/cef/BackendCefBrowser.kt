package com.jetbrains.rdserver.cef

/** The backend's side of a browser that the client shows; here only its obfuscator flags. */
class BackendCefBrowser private constructor() {
  /**
   * The constructor is private, so only the companion's functions are used.
   */
  companion object {
    /** Obfuscator flag: non-zero on the normal path. */
    @JvmStatic
    fun handlerFlag(): Int = 1

    /** Obfuscator flag: zero on the normal path. */
    @JvmStatic
    fun queryFlag(): Int = 0
  }
}

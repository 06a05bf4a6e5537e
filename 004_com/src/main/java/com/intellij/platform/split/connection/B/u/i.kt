package com.intellij.platform.split.connection.B.u

/** The certificate extension that carries the licence server's address; its OID is stated in no file of the tree. */
class i private constructor(val id: String) {
  companion object {
    /**
     * This always throws IllegalStateException, so B() never returns an instance.
     */
    fun B(): i = throw IllegalStateException("The OID of the licence-server certificate extension is in no file of the tree")
  }
}

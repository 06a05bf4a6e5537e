// Stand-in for the IDE's DbContext: the database bound to the running thread, if any.
package com.jetbrains.rhizomedb

class DbContext<out Q>(val impl: Q) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext<*> = bound.get() ?: throw IllegalStateException("No database is bound to this thread")
  }
}

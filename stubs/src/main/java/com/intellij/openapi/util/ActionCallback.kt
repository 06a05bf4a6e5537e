// Stand-in for the IDE's ActionCallback: a callback that is done or rejected; DONE and REJECTED are ones that are so already.
package com.intellij.openapi.util

class ActionCallback(@Volatile var isDone: Boolean = false) {
  @Volatile
  var isRejected: Boolean = false
    private set

  fun setDone() {
    isDone = true
  }

  fun setRejected() {
    isRejected = true
  }

  companion object {
    @JvmField
    val DONE: ActionCallback = ActionCallback(true)

    @JvmField
    val REJECTED: ActionCallback = ActionCallback().apply { setRejected() }
  }
}

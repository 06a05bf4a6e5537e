// Stand-in for the IDE's ActionCallback: a callback that is done or rejected; DONE is one that is done already.
package com.intellij.openapi.util

class ActionCallback(@Volatile var isDone: Boolean = false) {
  companion object {
    @JvmField
    val DONE: ActionCallback = ActionCallback(true)
  }
}

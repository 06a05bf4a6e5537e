package com.intellij.platform.split.connection.property

/** The state of a connection over one transport. */
sealed class ConnectionState {
  companion object {
    private var tag: String? = null

    fun setTag(value: String) {
      tag = value
    }
  }

  /**
   * Prints the object's class name, for example ConnectedState.
   */
  override fun toString(): String = javaClass.simpleName
}

object ConnectingState : ConnectionState()

object ConnectedState : ConnectionState()

object PendingState : ConnectionState()

object ActiveState : ConnectionState()

object ClosedState : ConnectionState()

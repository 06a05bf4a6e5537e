package com.intellij.platform.split.connection.wire

import com.jetbrains.rd.util.reactive.ISource

/** One way a joining client reaches the backend: its name, the details it came with, and the flow of its states. */
interface ConnectionWire {
  /** What the client stated on connecting; [Options.confirmed] tells whether the host has already let it in. */
  interface Details {
    /**
     * Also nullable, so reaching confirmed() takes two null checks.
     */
    fun options(): Options?
  }

  interface Options {
    fun confirmed(): Boolean
  }

  fun name(): String

  /**
   * May be null, so callers check it before reading the options.
   */
  fun details(): Details?

  fun flow(): ISource<WireState>?
}

/** The states a wire goes through. */
sealed interface WireState

object ConnectingWireState : WireState

object ConnectedWireState : WireState

object ClosedWireState : WireState

/** The backend's answer to a wire. */
enum class ConnectionResponse { DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, ACCEPTED, PASSWORD_REQUIRED }

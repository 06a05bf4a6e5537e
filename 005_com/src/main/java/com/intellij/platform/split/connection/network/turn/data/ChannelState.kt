package com.intellij.platform.split.connection.network.turn.data

/** The state of a TURN channel binding. */
enum class ChannelState {
  /**
   * The only value; a ChannelInfo whose state is null has no active binding.
   */
  ACTIVE
}

package com.jetbrains.thinclient.session

/** How a thin client's session ended; the exit code of the client is the code's position. */
enum class ConnectionCode {
  SUCCESS,
  COMPLETE_SIMPLE,
  COMPLETE_WITH_TITLE,
  CONNECTION_DECLINED,
  CONNECTION_RESPONSE_TIMEOUT,
  GUEST_LIMIT_REACHED,
  NO_RETRIES_LEFT,
  SESSION_NOT_FOUND,
  FREE_SESSION_ENDED,
  KICK_BY_HOST,
  ENDED_BY_HOST,
  CWM_HOST_EXITING,
  OTHER_CONTROLLER_LAUNCHED,
  UNKNOWN_ERROR,
  UNKNOWN_ERROR_WITH_TITLE;

  fun toExitCode(): Int = ordinal

  companion object {
    fun fromExitCode(exitCode: Int): ConnectionCode = entries.getOrNull(exitCode) ?: UNKNOWN_ERROR
  }
}

package com.jetbrains.thinclient.diagnostics

/** The connection's ping status, as the status bar shows it. */
class PingStatus {
  companion object {
    sealed class Status {
      object Normal : Status()
      object Warning : Status()
      object Danger : Status()
    }
  }
}

package com.intellij.cwm.backend.session.join

/** The state of joining a session; there always is one. */
class JoinState private constructor() {
  companion object {
    private val state = JoinState()

    fun current(): JoinState? = state
  }
}

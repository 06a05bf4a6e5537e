package com.jetbrains.codeWithMe.client

/** What a guest's client tells the host about itself. */
data class ClientDetails(private val backendProjectName: String?) {
  /**
   * The field is private, but as a data class, equals and toString still use it.
   */
  fun backendProjectName(): String? = backendProjectName
}

package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service

/**
 * The host side of the client's UI; a host that opens no project postpones its welcome frame until a client asks for it.
 */
class LuxHostService {
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}

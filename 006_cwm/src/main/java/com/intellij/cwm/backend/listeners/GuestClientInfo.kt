package com.intellij.cwm.backend.listeners

import com.jetbrains.codeWithMe.client.ClientDetails

object GuestClientInfo {
  /** A guest's client as the guest listener reports it. */
  fun describe(details: ClientDetails): String? = details.toString()
}

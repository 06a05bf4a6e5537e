package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the thin client connects: the host's URL. */
data class ConnectionInfo(val url: URI) {
  fun uri(): URI = url
}

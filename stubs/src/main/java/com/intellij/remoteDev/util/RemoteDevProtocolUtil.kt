// Stand-in for the IDE's RemoteDevProtocolUtil: builds the links that carry connection parameters to a client.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object RemoteDevProtocolUtil {
  private fun fragment(params: Map<String, String>): String =
    params.entries.joinToString("&") { (key, value) -> "$key=" + URLEncoder.encode(value, StandardCharsets.UTF_8) }

  fun createHttpUrl(params: Map<String, String>): String = "http://localhost/remote-dev#" + fragment(params)

  fun createGatewayUrl(params: Map<String, String>): String = "gateway://connect#" + fragment(params)
}

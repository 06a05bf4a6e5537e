package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI

/** The route to a host: its URI and the proxies that the system's proxy settings give for it. */
class ProxyState(val uri: URI, val proxies: List<Proxy>) {
  fun b(): ProxyState = this

  companion object {
    /** The route to [info]'s host; [override] replaces the system's proxies when given. */
    fun resolve(lifetime: Lifetime, info: ConnectionInfo, override: List<Proxy>?): ProxyState {
      val socketUri = URI("socket", null, info.url.host, info.url.port, null, null, null)
      return ProxyState(info.url, override ?: ProxySelector.getDefault().select(socketUri))
    }
  }
}

package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The links that clients can join this host with.
 */
class LinkRegistry {
  class Links(val httpUrl: String, val gatewayUrl: String)

  /**
   * Copy-on-write, so iteration sees a snapshot while other threads add.
   */
  private val registered = CopyOnWriteArrayList<Links>()

  inner class Builder {
    /**
     * Every build registers its links. Links are never removed here, and the same URLs can be
     * registered twice.
     */
    fun build(httpUrl: String, gatewayUrl: String): Links = Links(httpUrl, gatewayUrl).also { registered.add(it) }
  }

  fun builder(): Builder = Builder()

  companion object {
    val instance: LinkRegistry
      get() = service()
  }
}

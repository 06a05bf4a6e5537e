/*
 * Immutable serializable settings for one connection: required identity, transport and endpoints,
 * plus optional extras that default to null (enabled to false).
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any property without a default is missing.
 */
@Serializable
data class ConnectionConfig(
  val projectId: String,
  val hostName: String,
  val transport: HostConfig,
  val description: String? = null,
  val comment: String? = null,
  val source: Address,
  val target: Address,
  val enabled: Boolean = false,
  val routes: List<Address>? = null,
  val fallback: Address? = null,
  val settings: Credentials? = null,
  val tags: Set<ComponentInfo>? = null,
  val secure: Boolean? = null,
  val label: String? = null,
  val properties: Map<String, String>? = null,
  val path: String? = null,
  val verbose: Boolean? = null,
) {
  /**
   * Empty, but gives extensions and serializer() a companion to attach to.
   */
  companion object
}

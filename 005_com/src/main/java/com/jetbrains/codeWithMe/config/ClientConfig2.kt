/*
 * Holds a client description for kotlinx serialization; clientUrl and jreUrl carry error-level
 * deprecation, so Kotlin code that reads them fails to compile, yet both are still encoded and
 * decoded.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

@Serializable
data class ClientConfig2(
  val productCode: String,
  val baseUrl: String,
  @Deprecated(
    "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR
  )
  val clientUrl: String,
  val clientBuild: String?,
  @Deprecated(
    "Do not use, only compatibleJreUrl defines a unique ID for jre",
    level = DeprecationLevel.ERROR
  )
  val jreUrl: String?,
  val components: Set<ComponentInfo>,
  // Optional fields: left out of the output when they keep their null default
  val jreArtifacts: List<JreArtifact>? = null,
  val jreVersion: String? = null,
  val jreBuild: String? = null,
) {

  /**
   * Gives a target for companion extension functions; the serialization plugin also attaches
   * serializer() here.
   */
  companion object
}

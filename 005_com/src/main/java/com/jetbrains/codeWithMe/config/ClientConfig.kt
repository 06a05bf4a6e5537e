/*
 * Holds one client configuration as a serializable value, naming the product, its build, the
 * launcher and plugin addresses and a set of feature entries; properties with defaults may be
 * absent when decoding, while the others must be supplied.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * The two deprecated properties stay constructor parameters, so they are still encoded and
 * decoded, but the error-level deprecation makes any Kotlin reference to them fail compilation.
 */
@Serializable
public data class ClientConfig(
  public val name: String,
  public val version: String,
  public val clientLauncher: Address? = null,
  public val jreLauncher: Address? = null,
  public val productCode: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  public val compatibleClientUrl: String,
  public val clientBuildNumber: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  public val compatibleJreUrl: String?,
  public val jreSpec: JreSpec? = null,
  public val plugins: List<Address>,
  public val extraLauncher: Address? = null,
  public val jbrSpec: Credentials.Spec? = null,
  public val features: Set<ComponentInfo>,
  public val clientBuildTag: String? = null,
  public val jreBuildTag: String? = null,
  public val serverLauncher: Address? = null
)

package com.intellij.platform.split.connection.B

import java.util.Date

/**
 * The remote product that a session licenses: its code [J], its plug-ins [B], whether it is an added-plug-in product [b],
 * its name [U] and description [N], and when and at which level its licence starts.
 */
class J(
  private val code: String,
  private val plugins: List<Plugin>,
  private val addedPluginProduct: Boolean,
  private val name: String,
  private val description: String,
  private val startTime: Date,
  private val level: Int,
) {
  /** A plug-in of the product: display name [J], id [B], category [b], and the build it needs [N]. */
  class Plugin(private val displayName: String, private val id: String, private val category: String, private val sinceBuild: String) {
    fun J(): String = displayName
    fun B(): String = id
    fun b(): String = category
    fun N(): String = sinceBuild
  }

  /**
   * The accessors return the constructor values. The plugins list is the same list, not a copy.
   */
  fun J(): String = code
  fun B(): List<Plugin> = plugins
  fun b(): Boolean = addedPluginProduct
  fun U(): String = name
  fun N(): String = description
  /**
   * Date is mutable and is returned as is, so changing it changes this product's start time.
   */
  fun startTime(): Date = startTime
  fun level(): Int = level
}

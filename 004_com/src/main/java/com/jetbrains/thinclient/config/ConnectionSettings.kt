/*
 * Declares connection settings as read-only timeout and policy properties, plus internal setters
 * that take plain Long durations or Int limits instead of the property types.
 */
package com.jetbrains.thinclient.config

import com.intellij.platform.split.connection.B.N.J
import com.intellij.platform.split.connection.B.N.K
import com.intellij.platform.split.connection.B.N.U
import org.jetbrains.annotations.ApiStatus

interface ConnectionSettings: K {
  val connectTimeout: J
  val idleTimeout: J
  val retryPolicy: U
  val bufferPolicy: U
  val writeTimeout: J
  val readTimeout: J
  val keepAliveInterval: J

  /**
   * These setters are internal API; connect timeout and keep-alive interval have no setter here.
   */
  @ApiStatus.Internal
  fun setIdleTimeout(duration: Long)
  @ApiStatus.Internal
  fun setRetryLimit(limit: Int)
  @ApiStatus.Internal
  fun setBufferLimit(limit: Int)

  @ApiStatus.Internal
  fun setWriteTimeout(duration: Long)
  @ApiStatus.Internal
  fun setReadTimeout(duration: Long)
}

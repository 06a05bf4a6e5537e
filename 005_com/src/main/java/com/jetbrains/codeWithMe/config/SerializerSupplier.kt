/*
 * Each invocation calls AnySerializer() and returns its result with an unchecked cast to
 * KSerializer<Any>.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object SerializerSupplier: () -> KSerializer<Any> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): KSerializer<Any> =
    AnySerializer() as KSerializer<Any>
}

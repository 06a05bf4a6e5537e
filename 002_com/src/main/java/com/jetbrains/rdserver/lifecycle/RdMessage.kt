/*
 * Sealed marker type: Kotlin allows its implementations only in this module and package.
 */
package com.jetbrains.rdserver.lifecycle

public sealed interface RdMessage

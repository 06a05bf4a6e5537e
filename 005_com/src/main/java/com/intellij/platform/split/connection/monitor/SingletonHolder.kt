/*
 * Declares an empty object: one lazily created instance holding no state.
 */
package com.intellij.platform.split.connection.monitor

object SingletonHolder

// Stand-in for the IDE's service accessors on client sessions: per-client services.
package com.intellij.openapi.components

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession

inline fun <reified T : Any> ClientAppSession.service(): T = getService(T::class.java)

inline fun <reified T : Any> ClientProjectSession.service(): T = getService(T::class.java)

@Suppress("RedundantSuspendModifier")
suspend inline fun <reified T : Any> ClientAppSession.getServiceAsync(): T = getService(T::class.java)

// Stand-in for the IDE's service accessors: application and project services from the plug-in registry.
package com.intellij.openapi.components

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> Project.service(): T = getService(T::class.java)

@Suppress("RedundantSuspendModifier")
suspend inline fun <reified T : Any> Application.serviceAsync(): T = getService(T::class.java)

/** The error for a service that [componentManager] does not have. */
fun serviceNotFoundError(componentManager: Any, serviceClass: Class<*>): Nothing =
  throw IllegalStateException("Cannot find service ${serviceClass.name} in $componentManager")

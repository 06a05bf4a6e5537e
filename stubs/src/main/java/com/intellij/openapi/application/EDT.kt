// Stand-in for the IDE's EDT coroutine dispatcher: runs on the application's event thread.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher
  get() = ApplicationManager.getApplication().dispatcher

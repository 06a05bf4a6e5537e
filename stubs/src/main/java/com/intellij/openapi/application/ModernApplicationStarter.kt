// Stand-in for the IDE's ModernApplicationStarter: a starter whose work is the suspending start.
package com.intellij.openapi.application

import kotlinx.coroutines.runBlocking

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)

  final override fun main(args: List<String>) {
    runBlocking { start(args) }
  }
}

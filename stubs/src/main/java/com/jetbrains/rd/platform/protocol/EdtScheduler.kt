// Stand-in for the IDE's EdtScheduler: queues protocol work on the application's event thread.
package com.jetbrains.rd.platform.protocol

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.util.reactive.IScheduler

object EdtScheduler : IScheduler {
  override fun queue(action: () -> Unit) {
    ApplicationManager.getApplication().invokeLater(action)
  }
}

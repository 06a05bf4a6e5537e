// Stand-in for the IDE's DynamicActionsIdHolder: a per-client id for each action that has no registered id.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

class DynamicActionsIdHolder {
  private val ids = Collections.synchronizedMap(WeakHashMap<AnAction, String>())
  private val counter = AtomicInteger()

  fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic." + counter.incrementAndGet() }
}

// Stand-in for the IDE's MergingUpdateQueue and Update: updates queued within a time span run once, later ones eating earlier ones they stand for.
package com.intellij.util.ui.update

import java.util.Timer
import java.util.TimerTask
import javax.swing.JComponent

abstract class Update(val identity: Any) : Runnable {
  open fun canEat(update: Update): Boolean = false
}

class MergingUpdateQueue(private val name: String, private var mergingTimeSpan: Int, private val isActive: Boolean, modalityComponent: JComponent?) {
  private val pending = ArrayList<Update>()
  private val timer = Timer(name, true)
  private var scheduled: TimerTask? = null

  fun setMergingTimeSpan(timeSpan: Int) {
    mergingTimeSpan = timeSpan
  }

  @Synchronized
  fun queue(update: Update) {
    // Equal identities don't replace each other here, unlike the IDE's queue.
    pending.removeAll { update.canEat(it) }
    pending.add(update)
    if (isActive && scheduled == null) {
      scheduled = object : TimerTask() {
        override fun run() = flush()
      }.also { timer.schedule(it, mergingTimeSpan.toLong().coerceAtLeast(0)) }
    }
  }

  fun flush() {
    val toRun = synchronized(this) {
      scheduled = null
      pending.toList().also { pending.clear() }
    }
    toRun.forEach { it.run() }
  }

  companion object {
    @JvmField
    val ANY_COMPONENT: JComponent? = null
  }
}

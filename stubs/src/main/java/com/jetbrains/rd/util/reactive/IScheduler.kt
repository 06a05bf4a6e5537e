// Stand-in for the IDE's IScheduler: where protocol work is queued.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}

// Stand-in for rd's IScheduler: where queued actions run.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}

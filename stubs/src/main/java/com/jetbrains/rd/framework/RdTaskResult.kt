// Stand-in for the IDE's RdTaskResult: how a call ended: with a value, cancelled, or with an error.
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()

  object Cancelled : RdTaskResult<Nothing>()

  class Fault(val error: Throwable) : RdTaskResult<Nothing>()
}

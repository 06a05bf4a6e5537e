package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** Runs [block] up to [attempts] times until it succeeds, waiting a second after the first failure and [factor] times longer after each next. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> T): T {
  var pause = 1000.0
  // With attempts 4 and factor 2, it waits 1, 2 and 4 s; a failure of the last try propagates;
  // attempts of 1 or less mean one try.
  repeat(attempts - 1) {
    try {
      return block()
    }
    catch (e: CancellationException) {
      // Rethrown so that cancelling the caller stops the retries at once.
      throw e
    }
    catch (_: Exception) {
      delay(pause.toLong())
      pause *= factor
    }
  }
  return block()
}

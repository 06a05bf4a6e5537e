// Stand-in for the IDE's delayFuture: a future completed after a delay.
package com.jetbrains.rd.platform.util

import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

fun delayFuture(delay: Duration): CompletableFuture<Unit> =
  CompletableFuture.supplyAsync({ Unit }, CompletableFuture.delayedExecutor(delay.toMillis(), TimeUnit.MILLISECONDS))

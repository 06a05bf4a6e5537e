// Stand-in for the IDE's Lifetime: a span of time that runs its termination actions, last added first, when its definition terminates.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.cancel

open class Lifetime internal constructor() {
  companion object {
    /** The lifetime that never ends. */
    val Eternal: Lifetime = Lifetime()

    @get:JvmName("eternal")
    val eternal: Lifetime
      get() = Eternal
  }

  private val actions = ArrayList<() -> Unit>()

  /** A scope whose coroutines are cancelled when this lifetime ends. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()).also { scope -> onTermination { scope.cancel() } }
  }

  @Volatile
  internal var alive: Boolean = true
    private set

  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  /** Adds [action] and returns true while this lifetime is alive; returns false and runs nothing once it has ended. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    synchronized(actions) {
      if (!alive) return false
      actions.add(action)
      return true
    }
  }

  /** Runs [startAction] and, when this lifetime ends, [endAction]; runs neither once it has ended. */
  fun <T> bracketIfAlive(startAction: () -> T, endAction: () -> Unit): T? {
    if (!alive) return null
    val result = startAction()
    onTermination(endAction)
    return result
  }

  /** A child lifetime that ends with this one, or earlier when its own definition terminates. */
  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    val terminateNested: () -> Unit = { nested.terminate() }
    if (onTerminationIfAlive(terminateNested)) nested.onTermination { synchronized(actions) { actions.remove(terminateNested) } }
    else nested.terminate()
    return nested
  }

  /** Runs [action] if this lifetime is alive; null otherwise. */
  fun <T> executeIfAlive(action: () -> T): T? = if (alive) action() else null

  /** Runs [opening] and hands back its result, and runs [terminationAction] when this lifetime ends; throws if it has ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    check(alive) { "The lifetime has ended" }
    return opening().also { onTermination(terminationAction) }
  }

  /** Runs [opening] if this lifetime is alive, and [terminationAction] when it ends. */
  fun bracketIfAlive(opening: () -> Unit, terminationAction: () -> Unit) {
    if (!alive) return
    opening()
    onTermination(terminationAction)
  }

  protected fun terminateLifetime(): Boolean {
    val toRun = synchronized(actions) {
      if (!alive) return false
      alive = false
      actions.reversed().also { actions.clear() }
    }
    // An action that throws stops the later ones here; rd logs the error and runs the rest.
    toRun.forEach { it() }
    return true
  }
}

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime
    get() = this

  /** Ends this lifetime; returns false when it had already ended. */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean = terminateLifetime()
}

val Lifetime.isAlive: Boolean
  get() = alive

val Lifetime.isNotAlive: Boolean
  get() = !alive

package com.jetbrains.rdserver.actions

/**
 * A stamp of the state an action was updated against (the status bar, a suggestion, ...): [model] goes to the client
 * and comes back with the action's request; [data] is the state it stands for on the backend.
 */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  /**
   * Defaults to null, so a subclass without backend state needs no override. Only the model goes
   * to the client.
   */
  open val data: Any?
    get() = null

  companion object {
    /** Obfuscator hook: non-null on the normal path. */
    @JvmStatic
    fun current(): Any? = ActionTimestamp::class

    /** Obfuscator hook: does nothing on the normal path. */
    @JvmStatic
    fun update(value: String) {
    }
  }
}

/** Names a kind of [ActionTimestamp]. */
class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String)

/** The timestamps an action request carries, by kind. */
class ActionTimestampSet(val timestamps: Map<String, ActionTimestamp<*>>)

/** What a validator makes of an outdated request: the set to use instead. */
class TimestampUpgradeResult(val upgradedSet: ActionTimestampSet)

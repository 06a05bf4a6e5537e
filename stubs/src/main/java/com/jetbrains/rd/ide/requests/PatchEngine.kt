// Stand-in for the IDE's patch engine: nested accumulating sessions that collect the steps of a patch for the client; closing the outermost one completes it.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import kotlinx.coroutines.CompletableDeferred

interface PatchEngine {
  val hasActivePatch: Boolean

  val currentChangeScope: PatchSession

  fun softAssertThereIsNoActivePatch(reason: String)

  fun openAccumulatingSession(immediate: Boolean, reason: String, changeReason: ChangeReason? = null,
                              commandClass: Class<*>? = null, session: ClientAppSession? = null): AccumulatingSessionToken

  fun closeCurrentSession(reason: String)
}

class PatchSession(val reason: String) {
  private val items = ArrayList<RdPatchItem>()
  private val completed = CompletableDeferred<Unit>()

  fun pushChange(item: RdPatchItem) {
    synchronized(items) { items += item }
  }

  fun <T> scope(block: () -> T): T = block()

  fun buildPatchAndClear(): RdPatch = synchronized(items) { RdPatch(items.toList()).also { items.clear() } }

  suspend fun awaitCompleted() = completed.await()

  internal fun complete() {
    completed.complete(Unit)
  }
}

class AccumulatingSessionToken internal constructor(private val engine: RdPatchEngine, val session: PatchSession) : AutoCloseable {
  override fun close() = engine.close(session)
}

class RdPatchEngine : PatchEngine {
  private val sessions = ArrayDeque<PatchSession>()

  val currentSession: PatchSession?
    get() = synchronized(sessions) { sessions.lastOrNull() }

  override val hasActivePatch: Boolean
    get() = currentSession != null

  override val currentChangeScope: PatchSession
    get() = currentSession ?: throw IllegalStateException("No patch session is open")

  override fun softAssertThereIsNoActivePatch(reason: String) {
    currentSession?.let { Logger.getInstance(PatchEngine::class.java).warn("$reason: the patch session '${it.reason}' is still open") }
  }

  override fun openAccumulatingSession(immediate: Boolean, reason: String, changeReason: ChangeReason?, commandClass: Class<*>?, session: ClientAppSession?): AccumulatingSessionToken {
    val patchSession = PatchSession(reason)
    synchronized(sessions) { sessions.addLast(patchSession) }
    return AccumulatingSessionToken(this, patchSession)
  }

  override fun closeCurrentSession(reason: String) {
    currentSession?.let { close(it) }
  }

  internal fun close(session: PatchSession) {
    if (synchronized(sessions) { sessions.remove(session) }) session.complete()
  }
}

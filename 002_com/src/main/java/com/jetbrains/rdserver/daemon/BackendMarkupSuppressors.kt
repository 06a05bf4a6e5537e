package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Per-client markup suppressors: while a suppression lasts, markup updates wait. */
class BackendMarkupSuppressors(private val session: ClientAppSession) {
  /**
   * Reasons are kept as a list, not a set: suppressing twice with one reason adds two entries, and
   * each lifetime's end removes just one.
   */
  class Suppressor {
    private val reasons = CopyOnWriteArrayList<String>()

    fun suppress(lifetime: Lifetime, reason: String) {
      reasons += reason
      lifetime.onTermination { reasons.remove(reason) }
    }
  }

  val globalSuppressor: Suppressor = Suppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service()
  }
}

package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The values of [property], the current one first, as a flow. */
internal class FlowView(property: LockedProperty) : Flow<ConnectionState> by callbackFlow({
  val collecting = LifetimeDefinition()
  /**
   * trySend does not suspend, so it can be called inside the property's callback.
   */
  property.advise(collecting) { trySend(it) }
  /**
   * Ending the advice when collection stops leaves no handler on the property.
   */
  awaitClose { collecting.terminate() }
})

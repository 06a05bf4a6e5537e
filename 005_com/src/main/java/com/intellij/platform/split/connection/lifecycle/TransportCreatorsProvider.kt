package com.intellij.platform.split.connection.lifecycle

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

interface TransportCreatorsProvider {
  val creators: List<Endpoint>

  fun addCreator(creator: Endpoint)

  fun addCreators(creators: List<Endpoint>)

  fun getCreatorsOfType(transportType: TransportType): List<Endpoint>

  /**
   * Connects using the registered creators.
   */
  suspend fun connect(lifetime: Lifetime): TransportInfo
}

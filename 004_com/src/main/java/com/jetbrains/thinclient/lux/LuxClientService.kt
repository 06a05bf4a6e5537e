package com.jetbrains.thinclient.lux

import com.intellij.platform.split.connection.b.B.m
import com.intellij.platform.split.connection.b.b.B.B
import com.intellij.util.application
import java.util.concurrent.ConcurrentHashMap

/** The frontend's Lux service: the wire statistics, when they are gathered. */
class LuxClientService {
  /** Wire statistics in [mode]; per entity, one record for each model id. */
  class WireStats(private val mode: m) {
    private val perEntity = ConcurrentHashMap<Long, B>()

    fun b(): m = mode

    fun B(rdid: Long): B = perEntity.computeIfAbsent(rdid) { B() }
  }

  @Volatile
  var wireStats: WireStats? = null

  companion object {
    fun getInstance(): LuxClientService = application.getService(LuxClientService::class.java)
  }
}

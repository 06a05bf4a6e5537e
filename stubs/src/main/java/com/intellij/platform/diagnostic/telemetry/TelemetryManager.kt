// Stand-in for the IDE's TelemetryManager: hands on to the OpenTelemetry API's global tracers.
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

interface TelemetryManager {
  companion object {
    fun getTracer(scope: Scope): Tracer = GlobalOpenTelemetry.getTracer(scope.name)
  }
}

// Stand-in for the IDE's telemetry Scope: the name of a tracer.
package com.intellij.platform.diagnostic.telemetry

class Scope(val name: String)

package com.intellij.platform.split.connection.monitor

/** The connection monitor; its logger is [getLogger]. */
class ConnectionMonitor

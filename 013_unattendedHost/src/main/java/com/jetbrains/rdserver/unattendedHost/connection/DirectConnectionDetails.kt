package com.jetbrains.rdserver.unattendedHost.connection

import java.net.InetAddress

/**
 * Where a client connects to the host directly, and the token that lets it join.
 */
class DirectConnectionDetails(val address: Pair<InetAddress, Int>, val joinToken: String)

package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.errors.RemoteDevException
import com.jetbrains.thinclient.connection.session.ClientSession
import java.net.URI
import kotlinx.coroutines.flow.MutableStateFlow

/** Who connects, and to which link. */
data class ConnectionFlowArguments(val userName: String, val url: URI)

/** Runs [session] for [loop]'s user, following the URLs of [flow]; a remote-development failure is shown and ends the loop. */
internal suspend fun trackConnection(loop: LinkConnectionLoop, flow: MutableStateFlow<ConnectionInfo>, session: ClientSession) {
  try {
    session.startSession()
    session.setUserAndConnect(flow, loop.userName)
  }
  catch (e: RemoteDevException) {
    loop.notifyRemoteDevFailure(e)
  }
}

/** How the client was started: from a link that a link loop follows, or directly. */
fun getRemDevLinkFlowType(): String = if (LinkConnectionLoop.running.get() > 0) "link" else "direct"

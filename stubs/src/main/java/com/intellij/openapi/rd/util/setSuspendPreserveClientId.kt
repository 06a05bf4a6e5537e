// Stand-in for the IDE's setSuspendPreserveClientId: serves a call with a suspending handler that runs on behalf of the client who set it, in the call's lifetime.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch

fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
  val clientId = ClientId.current
  set { lifetime, request ->
    RdTask<TRes>().also { task -> lifetime.coroutineScope.launch(clientId.asContextElement()) { task.set(handler(lifetime, request)) } }
  }
}

// Stand-in for the IDE's RPC client interceptor: sees each call request before it is sent and each result before it is handed back.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
  }
}

class RpcCausalityTimeout(message: String, cause: Throwable) : RuntimeException(message, cause)

// Stand-in for the IDE's generated JCEF models: plain holders of a browser's resource requests and of the backend's answers.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class RdCefRequest(val url: String, val method: String, val headers: Map<String, String>)

class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

data class RdCefHeader(val name: String, val value: String)

class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String?,
  val mimeType: String?,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** The next piece of the body, at most the asked number of bytes; a shorter piece is the last. */
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}

class RdCefBrowser {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}

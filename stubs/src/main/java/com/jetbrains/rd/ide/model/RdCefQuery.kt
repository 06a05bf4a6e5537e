// Stand-in for the IDE's generated CEF models: plain holders of a page's query from the client, its frame and the answer.
package com.jetbrains.rd.ide.model

data class RdCefFrame(val identifier: String, val name: String, val url: String)

data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

abstract class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()

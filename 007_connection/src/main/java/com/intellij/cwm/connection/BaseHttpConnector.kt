package com.intellij.cwm.connection

import com.intellij.cwm.remote.connection.requests.RequestModel
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The answer to a request that returns nothing. */
@Serializable
object EmptyResponse

/** Posts JSON requests to the session server and reads its JSON answers. */
open class BaseHttpConnector(private val parameters: ConnectionParameters) {
  protected val LOG: Logger = Logger.getInstance(javaClass)

  /**
   * PublishedApi lets the public inline functions reach this internal member.
   */
  @PublishedApi
  internal val json: Json = Json { ignoreUnknownKeys = true }

  private val client: HttpClient = HttpClient.newHttpClient()

  /** The server's answer to [request]; an answer with an error status throws [ErrorHttpResponseException]. */
  inline fun <reified T> performRequest(request: RequestModel): T = json.decodeFromString(serializer<T>(), post(request, true))

  /** The server's answer to [request], whatever its status. */
  inline fun <reified T> performRawRequest(request: RequestModel): T = json.decodeFromString(serializer<T>(), post(request, false))

  @PublishedApi
  internal fun post(request: RequestModel, checkStatus: Boolean): String {
    val httpRequest = HttpRequest.newBuilder(request.uri)
      .header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(request.body()))
      .build()
    // Blocks the calling thread until the whole answer is read; IOException and
    // InterruptedException propagate.
    val response = client.send(httpRequest, HttpResponse.BodyHandlers.ofString())
    if (checkStatus && response.statusCode() >= 400) {
      // The message carries the server URL, the status and the response body.
      throw ErrorHttpResponseException(response.statusCode(), "${parameters.getServerUrl()}: HTTP ${response.statusCode()} ${response.body()}")
    }
    // A blank body becomes {}, so an answer like EmptyResponse still decodes.
    return response.body().ifBlank { "{}" }
  }
}

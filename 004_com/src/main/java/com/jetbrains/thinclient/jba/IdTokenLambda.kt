/*
 * Fetches an ID token on demand, through the listener's info service, when suspended.
 */
package com.jetbrains.thinclient.jba

internal class IdTokenLambda(private val listener: ThinClientJbaInfoModelListener) {
  suspend fun idToken(): String {
    return listener.jbaInfoService.getIdToken()
  }
}

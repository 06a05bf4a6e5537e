package com.jetbrains.thinclient.jba

import com.intellij.ui.JBAccountInfoService

/** Answers the backend's account requests from the client's account service. */
internal class ThinClientJbaInfoModelListener(val jbaInfoService: JBAccountInfoService) {
  val idToken: suspend () -> String = IdTokenLambda(this)::idToken
}

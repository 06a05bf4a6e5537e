// Stand-in for the IDE's JBAccountInfoService: the user's account, here only its id token.
package com.intellij.ui

interface JBAccountInfoService {
  suspend fun getIdToken(): String
}

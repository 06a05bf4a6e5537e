package com.jetbrains.thinclient.jba

import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class IdTokenLambdaTest {
  @Test
  fun `the id token comes from the account service`() = runBlocking {
    // The listener returns whatever token the account service gives, unchanged.
    val listener = ThinClientJbaInfoModelListener(object : JBAccountInfoService {
      override suspend fun getIdToken(): String = "tok"
    })
    assertEquals("tok", listener.idToken())
  }
}

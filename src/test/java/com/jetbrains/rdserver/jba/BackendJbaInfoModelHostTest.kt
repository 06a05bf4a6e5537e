package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.RdLoginMode
import com.jetbrains.rd.ide.model.jbaInfoModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  @Test
  fun `views follow the client's account data and log-in goes through the model call`() = runBlocking {
    val session = ClientAppSession(ClientId("guest"))
    val host = BackendJbaInfoModelHost(session)
    val model = session.protocol.jbaInfoModel
    val user = JbaUserModel("1", "login", "mail")
    // Setting the auth data on the protocol model updates both host views: the token, and the
    // user's id, login and mail in that order.
    model.jbaAuthData.set(JbaAuthData(user, "token"))
    assertEquals("token", host.idToken.value)
    assertEquals(JBAccountInfoService.JBAData("1", "login", "mail"), host.userData.value)

    var sent: LoginParams? = null
    // The handler records its arguments to check that LoginMode.AUTH is sent as RdLoginMode.AUTH
    // with the provider unchanged.
    model.performLogin.set { _, params -> sent = params; RdTask.fromResult(LoginResultModel(user, null)) }
    val result = host.performLogin(JBAccountInfoService.LoginMode.AUTH, "provider")
    assertEquals(LoginParams(RdLoginMode.AUTH, "provider"), sent)
    // A result with a user and a null second field comes back as a successful login carrying that
    // user's data.
    assertEquals(JBAccountInfoService.LoginResult.LoginSuccessful(JBAccountInfoService.JBAData("1", "login", "mail")), result)
  }
}

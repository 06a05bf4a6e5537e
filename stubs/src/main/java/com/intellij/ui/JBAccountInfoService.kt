// Stand-in for the IDE's JBAccountInfoService: the user's account, here its id token, and the account types that log-in and licence requests answer with.
package com.intellij.ui

import com.intellij.util.messages.Topic
import java.time.Instant

interface JBAccountInfoService {
  suspend fun getIdToken(): String

  data class JBAData(val id: String, val loginName: String, val email: String, val presentableName: String? = null)

  data class JbaServiceConfiguration(
    val accountUrl: String?,
    val authUrl: String? = null,
    val oAuthUrl: String? = null,
    val oAuthProviders: List<JbaOAuthProvider> = emptyList(),
  )

  data class JbaOAuthProvider(val name: String?, val upUrl: String?, val authorizeUrl: String?, val accessTokenUrl: String?)

  enum class LicenseKind { FREE, STANDARD, TRIAL }

  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, NONE, STUDENT }

  enum class LicenseeType { CLASSROOM, COMPANY, INDIVIDUAL, STUDENT, UNKNOWN }

  data class JbaLicense(
    val licenseId: String?,
    val details: String?,
    val kind: LicenseKind?,
    val licenseeType: LicenseeType?,
    val pack: LicensePack?,
    val licensedTo: String?,
    val expiresOn: Instant?,
  )

  fun interface AuthStateListener {
    fun authStateChanged(newState: JBAData?)

    companion object {
      @JvmField
      val TOPIC: Topic<AuthStateListener> = Topic(AuthStateListener::class.java)
    }
  }

  enum class LoginMode { AUTH, REGISTER }

  sealed interface LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult
    data class LoginFailed(val errorMessage: String) : LoginResult
  }

  sealed interface LicenseListResult {
    data class LicenseList(val licenses: List<Any>) : LicenseListResult
    data class RequestFailed(val errorMessage: String) : LicenseListResult
  }

  sealed interface AgreementAcceptanceResult {
    data object Success : AgreementAcceptanceResult
    data class Failure(val errorMessage: String) : AgreementAcceptanceResult
  }
}

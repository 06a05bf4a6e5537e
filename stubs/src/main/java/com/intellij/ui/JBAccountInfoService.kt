// Stand-in for the IDE's JBAccountInfoService: the user's account, here its id token, and the account types that log-in and licence requests answer with.
package com.intellij.ui

interface JBAccountInfoService {
  suspend fun getIdToken(): String

  data class JBAData(val id: String, val loginName: String, val email: String)

  data class JbaServiceConfiguration(val accountUrl: String)

  enum class LoginMode { AUTH, REGISTER }

  sealed interface LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult
    data class LoginFailed(val errorMessage: String) : LoginResult
  }

  sealed interface LicenseListResult {
    data class LicenseList(val licenses: List<String>) : LicenseListResult
    data class RequestFailed(val errorMessage: String) : LicenseListResult
  }

  sealed interface AgreementAcceptanceResult {
    data object Success : AgreementAcceptanceResult
    data class Failure(val errorMessage: String) : AgreementAcceptanceResult
  }
}

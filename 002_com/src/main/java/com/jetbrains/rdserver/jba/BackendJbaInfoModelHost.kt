/*
 * Exposes a client session's JBA info protocol model as suspending calls and reactive properties.
 * Each request builds a params object from its arguments, sends it through the matching model call
 * with startSuspending, and converts the reply with fromModel. Both properties are mapped from the
 * same jbaAuthData property, so they update together. Callers get the instance for a session
 * through getInstance.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map

// Facade for invoking JBA info model requests
class BackendJbaInfoModelHost(private val session: ClientAppSession) {
  /**
   * Yields null when there is no auth data or the auth data has no user; otherwise the user is
   * converted with fromModel.
   */
  val userData: IPropertyView<JBAccountInfoService.JBAData?> = getJbaInfoModel().jbaAuthData.map {
    it?.jbaUser?.fromModel()
  }

  /**
   * Yields null whenever the auth data itself is absent.
   */
  val idToken: IPropertyView<String?> = getJbaInfoModel().jbaAuthData.map {
    it?.idToken
  }

  /**
   * Looked up on the session's protocol at each call instead of being kept in a field.
   */
  private fun getJbaInfoModel(): JbaInfoModel =
    session.protocol.jbaInfoModel

  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration {
    val result = getJbaInfoModel().getServiceConfiguration.startSuspending(Unit)
    return result.fromModel()
  }

  suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?): JBAccountInfoService.LoginResult {
    val params = LoginParams(loginMode.toModel(), authProviderId)
    return getJbaInfoModel().performLogin.startSuspending(params).fromModel()
  }

  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult {
    val params = GetLicensesParams(productCode)
    val result = getJbaInfoModel().getAvailableLicenses.startSuspending(params)

    return result.fromModel()
  }

  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult {
    val params = IssueTrialLicenseParams(consentOptions, productCode)
    return getJbaInfoModel().issueTrialLicense.startSuspending(params).fromModel()
  }

  suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult {
    // Sends GetLicensesParams, which carries only the product code, unlike the real trial request,
    // which also sends consent options.
    val params = GetLicensesParams(productCode)
    return getJbaInfoModel().issueTrialLicenseDryRun.startSuspending(params).fromModel()
  }

  suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): JBAccountInfoService.AgreementAcceptanceResult {
    // The accepted version goes over the protocol as its toString form.
    val params = RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
    return getJbaInfoModel().recordAgreementAcceptance.startSuspending(params).fromModel()
  }

  companion object {
    /**
     * Resolved as a service of the given session, so the instance returned depends on which
     * session is passed.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
  }
}

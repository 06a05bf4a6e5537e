// Protocol models of SSH-agent forwarding: plain holders of what the backend and the client exchange.
package com.jetbrains.codeWithMe.model

/** The process on the backend that asked the forwarded agent; unknown parts are null. */
data class SshRequesterProcessInfo(
  val pid: Long?,
  val executable: String?,
  val fullCommandLine: String?,
  val processTree: String?,
)

class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo)

class SignRequestArg(
  val sshPubKeyBlob: ByteArray,
  val data: ByteArray,
  val flags: UInt,
  val requesterProcessInfo: SshRequesterProcessInfo,
)

/**
 * Not a data class, so the arrays compare by identity. Destructuring still works through the two
 * component functions.
 */
class SshKeyIdentity(val key: ByteArray, val comment: ByteArray) {
  operator fun component1(): ByteArray = key
  operator fun component2(): ByteArray = comment
}

abstract class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

/**
 * Carries no reason; only its type tells failure from success.
 */
class FailureSignRequestResult : SignRequestResult()

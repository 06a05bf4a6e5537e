package com.jetbrains.thinclient.connection

import com.intellij.util.application

/** This client's build, as the host's compatibility check reads it. */
class RegistryService {
  val buildInfo: String
    get() = ClientVersion.clientBuild()

  companion object {
    fun getInstance(): RegistryService = application.getService(RegistryService::class.java)
  }
}

/** The build of this client: the version of its jar. */
object ClientVersion {
  fun clientBuild(): String = ClientVersion::class.java.`package`?.implementationVersion ?: throw IllegalStateException("The client's build is not known")
}

/** The retry policy that every connection loop of this client shares. */
object ClientUtils {
  private val retryPolicy = com.intellij.platform.split.connection.B.N.U(5)

  fun retryPolicy(): com.intellij.platform.split.connection.B.N.U = retryPolicy
}

// Stand-in for the IDE's IPermittedModalities: this stand-in delivers protocol messages under every modality, so there is nothing to allow.
package com.jetbrains.rdclient.protocol

class IPermittedModalities private constructor() {
  fun allowPumpProtocolUnderCurrentModality() {
  }

  companion object {
    private val instance = IPermittedModalities()

    fun getInstance(): IPermittedModalities = instance
  }
}

// Protocol model of the unattended host's control: plain holder of the licence facts that the client hands to the host.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property

class CodeWithMeUnattendedHostControlModel {
  /**
   * Null until the client hands over the licence facts as JSON.
   */
  val licensingFacadeJson: Property<String?> = Property(null)
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class.java, ::CodeWithMeUnattendedHostControlModel)

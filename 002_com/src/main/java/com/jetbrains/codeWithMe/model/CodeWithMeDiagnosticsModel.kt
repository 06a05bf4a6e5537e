// Protocol model of the session diagnostics: plain holders of what the backend and the client exchange.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.Solution

/** The backend's session fingerprints; null when it has none. */
class FingerprintsData(val fingerprints: List<String>?)

class CodeWithMeDiagnosticsModel {
  /**
   * Takes no argument. The answer's list is null when the backend has no fingerprints.
   */
  val getFingerprints = RdCall<Unit, FingerprintsData>()
}

/**
 * Created on first access for a solution and reused afterwards.
 */
val Solution.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class.java, ::CodeWithMeDiagnosticsModel)

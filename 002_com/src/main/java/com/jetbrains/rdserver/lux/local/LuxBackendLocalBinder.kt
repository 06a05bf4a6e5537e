package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

/** Decides which components of a Lux window the client shows as local controls, and binds them. */
interface LuxBackendLocalBinder {
  /**
   * The two answers [accept] may give.
   */
  enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

  /** The local control that stands for [hostComponent] in the window. */
  class BindingInfo(val control: LxLocalBeControl, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  /**
   * Null means no local control was made for the component.
   */
  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}

/** Lux mode: the host's windows are shown to clients through Lux. */
object LuxBackendLocalBindingManager {
  /** The obfuscator's flag of Lux mode: non-null on the normal path, where the host runs in Lux mode. */
  fun isLuxModeActive(): Any? = this
}

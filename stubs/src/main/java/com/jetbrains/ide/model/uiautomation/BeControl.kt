// Stand-in for the generated UI-automation controls: plain holders of a control's properties that the client renders.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeControl {
  val enabled: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
}

class BeLabel(val text: Property<String>) : BeControl()

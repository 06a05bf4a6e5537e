// Stand-in for the IDE's InfoAndProgressPanel: the client property that marks the content of a balloon that is never really shown.
package com.intellij.openapi.wm.impl.status

object InfoAndProgressPanel {
  @JvmField
  val FAKE_BALLOON: Any = "fake.balloon"
}

// Stand-in for the IDE's JBCefBrowser: an embedded browser and the panel that shows it; the browser engine is not rebuilt.
package com.intellij.ui.jcef

import java.awt.BorderLayout
import javax.swing.JPanel

open class JBCefBrowser {
  open class MyPanel : JPanel(BorderLayout())

  val component: MyPanel = MyPanel()
}

// Stand-in for the IDE's console views: a console's component over its editor, and a language console with an input editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import java.awt.BorderLayout
import javax.swing.JPanel

open class ConsoleViewImpl(open val editor: Editor?) : JPanel(BorderLayout())

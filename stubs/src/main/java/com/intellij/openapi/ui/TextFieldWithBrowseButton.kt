// Stand-in for the IDE's TextFieldWithBrowseButton: a path field with a button that picks a file.
package com.intellij.openapi.ui

import com.intellij.ui.components.JBTextField
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JFileChooser
import javax.swing.JPanel

class TextFieldWithBrowseButton(browseTitle: String?) : JPanel(BorderLayout()) {
  val textField: JBTextField = JBTextField(30)

  var text: String
    get() = textField.text
    set(value) {
      textField.text = value
    }

  init {
    add(textField, BorderLayout.CENTER)
    add(JButton("…").apply {
      addActionListener {
        val chooser = JFileChooser(text.ifEmpty { null }).apply { dialogTitle = browseTitle; isFileHidingEnabled = false }
        if (chooser.showOpenDialog(this@TextFieldWithBrowseButton) == JFileChooser.APPROVE_OPTION) text = chooser.selectedFile.path
      }
    }, BorderLayout.EAST)
  }
}

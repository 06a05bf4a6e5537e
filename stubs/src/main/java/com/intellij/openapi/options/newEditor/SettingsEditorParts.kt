// Stand-in for the IDE's settings editor: the editor that shows a page, and the request to update the editor from outside.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.util.messages.Topic
import javax.swing.JPanel

/** The settings editor: the page it shows. */
open class SettingsEditor : JPanel() {
  var selectedConfigurable: Configurable? = null
    private set

  fun select(configurable: Configurable?) {
    selectedConfigurable = configurable
  }
}

/** Told that a page changed outside the editor, so that the editor checks it again. */
fun interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField
    val TOPIC: Topic<ExternalUpdateRequest> = Topic(ExternalUpdateRequest::class.java)
  }
}

// Stand-in for the IDE's EditorColorsManager and CodeInsightColors: the global colour scheme (attributes set per key), and the hyperlink keys.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

open class EditorColorsManager {
  val globalScheme: EditorColorsScheme = object : EditorColorsScheme {
    private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

    override val name: String = "Default"

    // Nothing fills the map, so always null; the IDE's scheme gives defaults.
    override fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]
  }

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> = com.intellij.util.messages.Topic(EditorColorsListener::class.java)

    @JvmStatic
    fun getInstance(): EditorColorsManager = ApplicationManager.getApplication().getService(EditorColorsManager::class.java)
  }
}

object CodeInsightColors {
  @JvmField
  val HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("CTRL_CLICKABLE")

  @JvmField
  val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")

  @JvmField
  val INACTIVE_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("INACTIVE_HYPERLINK_ATTRIBUTES")
}

package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichTextModel
import java.awt.Color

/** This text in one style, as rich text for the client. */
fun String.toRichText(attributes: SimpleTextAttributes = SimpleTextAttributes.REGULAR_ATTRIBUTES): RichTextModel =
  RichTextModel(listOf(this to attributes))

/** This text in the given colour (the default one for null), as rich text for the client. */
fun String.toRichText(foreground: Color?): RichTextModel = toRichText(SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, foreground))

/** This text as the attributed rich text of a menu item. */
fun String.toRichAttributedText(): RichTextModel = toRichText()

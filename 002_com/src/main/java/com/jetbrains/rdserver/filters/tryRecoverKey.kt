package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/** The hyperlink key whose attributes in [scheme] are [attributes], so that the client can show them from its own scheme. */
internal fun tryRecoverKey(scheme: EditorColorsScheme, attributes: TextAttributes?): TextAttributesKey? {
  if (attributes == null) return null
  // The keys are tried in this order and the first whose scheme attributes are equal wins;
  // attributes matching none give null.
  return listOf(CodeInsightColors.HYPERLINK_ATTRIBUTES, CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES, CodeInsightColors.INACTIVE_HYPERLINK_ATTRIBUTES)
    .firstOrNull { scheme.getAttributes(it) == attributes }
}

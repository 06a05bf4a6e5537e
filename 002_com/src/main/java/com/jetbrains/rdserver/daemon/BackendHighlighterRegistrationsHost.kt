package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterPropertiesModel
import com.jetbrains.rd.ide.model.RdTextAttributesKey

/** How highlighters registered for the client are described. */
object BackendHighlighterRegistrationsHost {
  /** The properties of a highlighter that only shows [key]'s attributes. */
  fun createDefaultProperties(key: TextAttributesKey): HighlighterPropertiesModel = HighlighterPropertiesModel(key.toModel())
}

/**
 * Only the external name is sent; the attributes themselves are not.
 */
fun TextAttributesKey.toModel(): RdTextAttributesKey = RdTextAttributesKey(externalName)

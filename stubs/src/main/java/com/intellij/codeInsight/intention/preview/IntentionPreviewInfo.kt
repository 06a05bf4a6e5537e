// Stand-in for the IDE's intention previews: what an action would do, as HTML or as a change of a file's text, or nothing.
package com.intellij.codeInsight.intention.preview

sealed class IntentionPreviewInfo {
  object Empty : IntentionPreviewInfo()

  class Html(val content: String) : IntentionPreviewInfo()

  class CustomDiff(val fileName: String, val originalText: String, val modifiedText: String) : IntentionPreviewInfo()
}

/** An action that describes its own preview. */
interface IntentionPreviewProvider {
  fun generatePreview(): IntentionPreviewInfo
}

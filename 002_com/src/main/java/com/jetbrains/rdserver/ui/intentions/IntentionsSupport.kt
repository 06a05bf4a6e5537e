package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rdserver.ui.feelLuckUi.FeelLuckyUiMarker
import java.util.concurrent.atomic.AtomicInteger

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.ui.intentions")

/** The ids of the items of the intention menus the clients show. */
internal val idCounter: AtomicInteger = AtomicInteger()

/** Marks the UI that an intention action opens when a client runs it. */
class IntentionActionFeelLuckyUiMarker private constructor(val action: IntentionAction) : FeelLuckyUiMarker {
  companion object {
    /**
     * The only way to build a marker, since the constructor is private.
     */
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(action)
  }
}

/** The preview as the client shows it; null when there is none to show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewInfo.Html(content)
  is IntentionPreviewInfo.CustomDiff -> RdIntentionPreviewInfo.Diff(fileName, originalText, modifiedText)
  // Empty has nothing to show, so it maps to null.
  IntentionPreviewInfo.Empty -> null
}

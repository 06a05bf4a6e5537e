// Stand-in for the IDE's generated quick-doc models: plain holders of the client's quick-doc and hover requests and of their answers.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class TextControlId(val documentId: String, val editorId: String)

data class SessionRequest(val editorId: TextControlId, val offset: Int)

data class HoverTooltipRequest(val editorId: TextControlId, val offset: Int)

data class QuickDocElementInfo(val presentableText: String, val descriptionHtml: String?, val locationText: String? = null, val locationIcon: IconModel? = null)

/** A quick-doc session of an editor offset: the elements there (the first is shown first), and the documentation behind a link. */
class QuickDocSession(val editorId: TextControlId, val offset: Int, val elements: List<QuickDocElementInfo>) {
  val initialInfo: QuickDocElementInfo?
    get() = elements.firstOrNull()

  val fetchInfoByLink: RdCall<String, QuickDocElementInfo?> = RdCall()
}

class HoverTooltip(val offset: Int, val elements: List<QuickDocElementInfo>)

class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
  val calcHoverTooltip: RdCall<HoverTooltipRequest, HoverTooltip?> = RdCall()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class.java, ::QuickDocHostModel)

// Stand-in for rd's generated quick-doc models: plain holders of the client's quick-doc and hover requests and of their answers.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class TextControlId(val documentId: String, val editorId: String)

data class QuickDocSessionRequest(val editorId: TextControlId, val offset: Int)

data class HoverTooltipRequest(val editorId: TextControlId, val offset: Int)

data class QuickDocElementInfo(val presentableText: String, val html: String?)

class QuickDocSession(val editorId: TextControlId, val offset: Int, val elements: List<QuickDocElementInfo>)

class HoverTooltip(val offset: Int, val elements: List<QuickDocElementInfo>)

class QuickDocHostModel {
  val startQuickDocSession: RdCall<QuickDocSessionRequest, QuickDocSession?> = RdCall()
  val calcHoverTooltip: RdCall<HoverTooltipRequest, HoverTooltip?> = RdCall()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class.java, ::QuickDocHostModel)

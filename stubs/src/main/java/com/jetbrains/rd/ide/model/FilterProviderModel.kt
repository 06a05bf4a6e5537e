// Stand-in for the IDE's generated console-filter models: plain holders of the client's filter and navigation requests and of the highlights answered.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

data class RdTextAttributesKey(val externalName: String)

data class HighlighterPropertiesModel(val textAttributesKey: RdTextAttributesKey)

enum class FilterKind { Console, StackTrace, All }

abstract class FilterHighlighterModelBase {
  abstract val id: Long
}

data class FilterHighlighterModel(
  val textAttributesKey: RdTextAttributesKey,
  override val id: Long,
  val properties: HighlighterPropertiesModel,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean,
  val textAttributesKey: RdTextAttributesKey,
  override val id: Long,
  val properties: HighlighterPropertiesModel,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterContext(val text: String, val filterKind: FilterKind)

data class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val navigate: Signal<FilterNavigationContext> = Signal()
  val applyFilter: RdCall<FilterContext, List<FilterHighlighterModelBase>> = RdCall()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class.java, ::FilterProviderModel)

package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A remote settings page with the pages placed under it; the page itself does the work. */
class ThinClientCompositeConfigurableWrapper(private val parent: ThinClientRemoteConfigurable, child: Configurable) : HierarchicalConfigurable {
  val children: MutableList<Configurable> = mutableListOf(child)

  override fun getDisplayName(): String = parent.displayName
  override fun getParentId(): String? = parent.parentId
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable = also { configurable?.let(children::add) }
  override fun createComponent(): JComponent? = parent.createComponent()
  override fun isModified(): Boolean = parent.isModified
  override fun apply() = parent.apply()
  override fun reset() = parent.reset()
  override fun disposeUIResources() = parent.disposeUIResources()
}

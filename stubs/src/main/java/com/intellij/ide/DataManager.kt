// Stand-in for the IDE's DataManager: the data context of a component, from the data that it and its parents provide or hold.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import java.awt.Component
import javax.swing.JComponent

open class DataManager {
  /** Data that a component holds under its client property of the data id; the context component is the component itself. */
  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    if (dataId == PlatformCoreDataKeys.CONTEXT_COMPONENT.name) return@DataContext component
    generateSequence(component) { it.parent }.firstNotNullOfOrNull { providers[it]?.getData(dataId) ?: (it as? JComponent)?.getClientProperty(dataId) }
  }

  fun interface DataProvider {
    fun getData(dataId: String): Any?
  }

  companion object {
    private val instance = DataManager()
    private val providers = java.util.Collections.synchronizedMap(java.util.WeakHashMap<Component, DataProvider>())

    @JvmStatic
    fun registerDataProvider(component: JComponent, provider: DataProvider) {
      providers[component] = provider
    }

    @JvmStatic
    fun removeDataProvider(component: JComponent) {
      providers.remove(component)
    }

    @JvmStatic
    fun getInstance(): DataManager = instance
  }
}

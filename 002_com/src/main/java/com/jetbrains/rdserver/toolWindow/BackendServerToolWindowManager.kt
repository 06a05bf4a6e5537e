package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend's tool-window manager: besides the host's own tool windows it keeps each client's tool windows, whose shown state
 * is their model's, and answers for the client on whose behalf it is called.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  private class ClientToolWindow(val toolWindow: BackendToolWindow, val model: BeToolWindow)

  /**
   * Keyed by client and id, so clients can hold tool windows of the same id apart from each other
   * and from the host's.
   */
  private val clientToolWindows = ConcurrentHashMap<Pair<ClientId, String>, ClientToolWindow>()

  fun registerToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow, factory: ToolWindowFactory?, lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    clientToolWindows[session.clientId to id] = ClientToolWindow(toolWindow, model)
    /**
     * Unregistering looks the window up by the current client, so it has to run under this
     * session's client id.
     */
    lifetime.onTermination { ClientId.withClientId(session.clientId) { unregisterToolWindow(id) } }
    toolWindow.init()
    return toolWindow
  }

  private fun current(id: String): ClientToolWindow? = clientToolWindows[ClientId.current to id]

  /**
   * A null id, or an id with no window for the current client, falls back to the host's tool
   * window.
   */
  override fun getToolWindow(id: String?): ToolWindow? = id?.let { current(it)?.toolWindow } ?: super.getToolWindow(id)

  /**
   * An unset state counts as hidden.
   */
  override fun isActiveToolWindow(id: String): Boolean =
    current(id)?.let { it.model.state.valueOrDefault(BeToolWindowState.Hidden) == BeToolWindowState.Active } ?: super.isActiveToolWindow(id)

  override fun showToolWindow(id: String) {
    val window = current(id) ?: return super.showToolWindow(id)
    // Only a hidden window is made visible, and an active one stays active.
    if (window.model.state.valueOrDefault(BeToolWindowState.Hidden) == BeToolWindowState.Hidden) {
      window.toolWindow.createContentIfNeeded()
      window.model.state.set(BeToolWindowState.Visible)
    }
  }

  override fun hideToolWindow(id: String, hideSide: Boolean) {
    // Falls back to the host only when the current client has no window of this id.
    current(id)?.model?.state?.set(BeToolWindowState.Hidden) ?: super.hideToolWindow(id, hideSide)
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val window = current(id) ?: return super.activateToolWindow(id, runnable, autoFocusContents)
    // Content is created before the state changes. The runnable runs right after, without waiting
    // for the client.
    window.toolWindow.createContentIfNeeded()
    window.model.state.set(BeToolWindowState.Active)
    runnable?.run()
  }

  override fun unregisterToolWindow(id: String) {
    // A second call for the same client and id goes to the host's manager.
    val window = clientToolWindows.remove(ClientId.current to id) ?: return super.unregisterToolWindow(id)
    Disposer.dispose(window.toolWindow.disposable)
  }
}

/** The factory that the tool window of this id is registered with in plugin.xml, if any. */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  com.intellij.idea.PluginRegistry.extensions("com.intellij.toolWindow").firstOrNull { it["id"] == id }
    ?.get("factoryClass")?.let { com.intellij.idea.PluginRegistry.instantiate<ToolWindowFactory>(it) }

/** The view-model factory of the tool window of this id, which may ask for a mode of its own. */
internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ViewModelToolWindowFactory? =
  (findToolWindowFactory(id) as? ViewModelToolWindowFactory)?.takeIf { it.shouldBeAvailable(session.project) }

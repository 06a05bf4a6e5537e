package com.jetbrains.rdserver.lux.util

import com.intellij.ide.DataManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The control under which the client shows [component] by direct transfer, drawn on the backend, while [lifetime] lasts; its data
 * comes from [dataContext] when given.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component, dataContext: JComponent? = null): BeControl {
  // A plain Component has no client properties, so it is wrapped in a fresh JPanel that carries
  // the flag.
  val host = component as? JComponent ?: JPanel().also { it.add(component) }
  host.putClientProperty(DIRECT_TRANSFER, true)
  if (dataContext != null) {
    // Data is looked up in [dataContext]'s context on each request, not copied.
    DataManager.registerDataProvider(host) { dataId -> DataManager.getInstance().getDataContext(dataContext).getData(dataId) }
  }
  // Undone when the lifetime ends, so a component that lives on is no longer treated as directly
  // transferred.
  lifetime.onTermination {
    host.putClientProperty(DIRECT_TRANSFER, null)
    if (dataContext != null) DataManager.removeDataProvider(host)
  }
  return host.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
}

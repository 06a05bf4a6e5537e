package com.jetbrains.rdserver.options

import com.intellij.idea.PluginRegistry
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.awt.Component

/**
 * The backend's settings pages that plugin.xml registers (application pages, and project pages when there is a project), described for
 * the client by their class names.
 */
class BackendConfigurablesStorage(private val project: Project?) {
  private val configurables: Map<String, Configurable> = buildMap {
    // Project pages are read only when there is a project.
    val points = listOf("com.intellij.applicationConfigurable") + if (project != null) listOf("com.intellij.projectConfigurable") else emptyList()
    for (point in points) {
      for (attributes in PluginRegistry.extensions(point)) {
        // An entry naming no class by instance or implementation is skipped.
        val className = attributes["instance"] ?: attributes["implementation"] ?: continue
        // The key is the id, else the class name; a later page with the same key replaces the
        // earlier one. Every page is instantiated here, once per storage.
        put(attributes["id"] ?: className, PluginRegistry.instantiate(className))
      }
    }
  }

  /**
   * Display names and the project id are read once, at construction; the class name lets the
   * client identify the page.
   */
  val configurablesInfos: List<ConfigurableInfo> = configurables.map { (id, configurable) ->
    ConfigurableInfo(id, configurable.displayName, null, null, emptyList(), configurable is Configurable.TopComponentProvider, 0,
                     project?.getRdProjectId(), configurable.javaClass.name)
  }

  /**
   * A single group holds every page, in the order the map keeps.
   */
  val groupInfos: List<ConfigurableGroupInfo> = listOf(ConfigurableGroupInfo("backend", "Backend", configurables.keys.toList()))

  fun getConfigurable(id: String): Configurable? = configurables[id]

  /**
   * Each read returns a fresh list.
   */
  internal val all: List<Configurable>
    get() = configurables.values.toList()
}

/** The group of all the backend's pages. */
class BackendConfigurablesGroup(storage: BackendConfigurablesStorage) {
  val group: ConfigurableGroup = ConfigurableGroup(storage.all)
}

/** The backend's side of the client's settings dialog: the pages that may have changed, applied together. */
internal class BackendMySettingsUnnamedConfurable(
  private val session: RemoteSettingsSession,
  private val host: BackendRemoteSettingsHost,
  private val probablyChangedConfigurables: MutableSet<UnnamedConfigurable>,
  val groups: List<BackendConfigurablesGroup>,
) : Settings, UnnamedConfigurable {
  /**
   * Only the pages recorded as possibly changed are asked; an empty set means not modified.
   */
  override fun isModified(): Boolean = probablyChangedConfigurables.any { it.isModified }

  override fun apply() {
    // Applying is left to the client's session signal; nothing is written here.
    session.apply.fire(Unit)
  }
}

/** Forwards what a page's top component asks of the dialog's header to the client. */
internal class BackendRemoteSettingsHostComponentController(
  private val controllerModel: TopComponentControllerModel,
  private val lifetime: Lifetime,
  private val host: BackendRemoteSettingsHost,
) : Configurable.TopComponentController {
  override fun setLeftComponent(component: Component?) {
    // Only clearing is forwarded; a non-null component is not sent.
    if (component == null) controllerModel.topLeftComponent.set(null)
  }

  override fun showProgress(start: Boolean) {
    // Events after the lifetime has ended are dropped rather than fired on the model.
    if (lifetime.isAlive) controllerModel.showProgress.fire(start)
  }

  override fun showProject(hasProject: Boolean) {
    if (lifetime.isAlive) controllerModel.showProject.fire(hasProject)
  }
}

/** The page of a configurable that provides a top component. */
fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider

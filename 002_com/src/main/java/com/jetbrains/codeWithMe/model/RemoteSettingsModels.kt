// Protocol models of the client's settings dialog served from the backend: plain holders of the sessions, pages and their contents.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.ProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A settings page of the backend as the client lists it. */
class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String?,
  val parentId: String?,
  val children: List<ConfigurableChild>,
  val isTopComponentProvider: Boolean,
  val weight: Int,
  val projectId: ProjectId?,
  val className: String,
)

class ConfigurableChild(val id: String, val displayName: String)

class ConfigurableGroupInfo(val id: String, val displayName: String, val configurableIds: List<String>)

/** The settings dialog of one project (or of the application, when the project id is null). */
data class RemoteSettingsSessionKey(val projectId: ProjectId?)

/**
 * The page and group lists are fixed at creation. Per-page models are added to configurablesModels
 * under a string key.
 */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  /**
   * Both disposal flags start false.
   */
  val canBeDisposed: Property<Boolean> = Property(false)
  val plannedToDispose: Property<Boolean> = Property(false)
  /**
   * Apply and cancel act on the whole dialog. Each page has its own commands in ConfigurableModel.
   */
  val apply: Signal<Unit> = Signal()
  val cancel: Signal<Unit> = Signal()
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
}

class RemoteSettingsModel {
  /**
   * One session per key, since the key is a data class. A project and the application (null id)
   * each have at most one dialog.
   */
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

/**
 * Created on first access per protocol and reused afterwards.
 */
val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension(RemoteSettingsModel::class.java) { RemoteSettingsModel() }

/** A page that the client opened: its commands, whether it is modified, and its contents. */
class ConfigurableModel(val id: String) {
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  /**
   * Carries no answer itself. isModified is a separate property that starts false.
   */
  val checkIsModified: Signal<Unit> = Signal()
  val isModified: Property<Boolean> = Property(false)
  /**
   * Both are null until set.
   */
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

class ConfigurableComponent {
  /**
   * An OptProperty has no value until it is first set, unlike a Property holding null.
   */
  val content: OptProperty<ConfigurableComponentContent> = OptProperty()
}

abstract class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class TopComponentModel {
  /**
   * Both start unset.
   */
  val topComponentControllerModel: OptProperty<TopComponentControllerModel> = OptProperty()
  val topComponent: OptProperty<BeControl> = OptProperty()
}

/** What the backend's top component asks of the dialog's header. */
class TopComponentControllerModel {
  val topLeftComponent: Property<BeControl?> = Property(null)
  /**
   * These are signals, not properties, so each call is a separate event and no last value is kept.
   */
  val showProgress: Signal<Boolean> = Signal()
  val showProject: Signal<Boolean> = Signal()
}

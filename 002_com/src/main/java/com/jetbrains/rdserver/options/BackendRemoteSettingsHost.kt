/*
 * Hosts the backend side of a remote settings dialog for one client session, publishing a
 * RemoteSettingsSession into the shared protocol model and connecting each configurable the client
 * opens to its backend Configurable. bind runs a first refresh on the EDT and then subscribes to
 * plugin loads, while requestRefresh merges bursts of requests into one queued EDT task through an
 * atomic flag. A live session that cannot be replaced yet is marked planned to dispose, and the
 * refresh waits until canBeDisposed turns true. Components built for configurables are cached by
 * identity and disposed when the dialog applies or cancels. Log and message text is decoded from
 * packed strings in the companion and cached per slot.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.util.asSafely
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * Every subscription, coroutine and data-provider registration made here is bound to lifetime, so
 * terminating it tears all of them down.
 */
internal class BackendRemoteSettingsHost(private val lifetime: Lifetime,
                                         private val project: Project?,
                                         private val session: ClientAppSession) {
  /**
   * The session is stored in remoteSettingsSessions under this key; with no project the key is
   * built from null.
   */
  private val key = RemoteSettingsSessionKey(project?.getRdProjectId())

  /**
   * True while a refresh task is queued but has not yet started running.
   */
  private val isRefreshRequested = AtomicBoolean(false)

  /**
   * Keys are compared by reference, not equals; a value may be null when no component could be
   * created for the configurable.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent?>()

  /**
   * Read from the session protocol on every access rather than stored.
   */
  private val model: RemoteSettingsModel get() = session.protocol.remoteSettingsModel

  /**
   * Returns the cached component, or creates and caches one when createIfNeeded is set. A cached
   * null does not block a later creation attempt, because a null value is treated like a miss.
   */
  private fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (component != null || !createIfNeeded) return component
    val createConfigurableComponent = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = createConfigurableComponent
    return createConfigurableComponent
  }

  /**
   * Releases the UI of every configurable whose component was created, then empties the cache so
   * the next dialog builds fresh components.
   */
  private fun disposeComponents() {
    for (configurable in initializedConfigurables.keys) {
      configurable.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * The first refresh finishes before the subscription starts, so plugins loaded earlier are
   * covered by that refresh and later loads trigger a new one.
   */
  fun bind(): Job {
    return lifetime.coroutineScope.launch {
      withContext(Dispatchers.EDT) {
        refreshRemoteSettingsModel()
      }

      ApplicationManager.getApplication().messageBus
        .connect(lifetime.createNestedDisposable()) // unsubscribe after this lifetime is terminated
        .subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
          // Only loads are handled; unloading a plugin does not rebuild the session.
          override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
            requestRefresh()
          }
        })
    }
  }

  private fun requestRefresh() {
    // Only the first caller in a burst launches a task; later callers return while the flag is
    // still true.
    if (!isRefreshRequested.compareAndSet(false, true)) return

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before refreshing, so a request that arrives during the refresh queues
      // one more.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Updates the remote settings session of this host in the model.
   */
  private suspend fun refreshRemoteSettingsModel() {
    // toInt keeps only the low 32 bits of the Long literal; the result is the seed passed to every
    // decryptString call in this method.
    val seed = 34093619114826L.toInt()
    val session = model.remoteSettingsSessions[key]
    // No session is stored yet, so a new one is published straight away.
    if (session == null) {
      LOG.trace(decryptString(168712671, 168712861, seed))
      model.remoteSettingsSessions[key] = createNewSession()
    }
    else if (session.canBeDisposed.value) {
      LOG.trace(decryptString(168712664, -168710079, seed))
      model.remoteSettingsSessions[key] = createNewSession()
    }
    else {
      // A wait is already registered for this session, so returning here avoids adding a second
      // canBeDisposed handler.
      if (session.plannedToDispose.value) {
        LOG.trace(decryptString(168712666, -168709461, seed))
        return
      }
      LOG.trace(decryptString(168712665, -168719186, seed))
      // Marks the session and waits; when canBeDisposed becomes true, requestRefresh runs again
      // and takes the replacement branch above.
      session.plannedToDispose.set(true)
      session.canBeDisposed.advise(lifetime) { it ->
        LOG.trace(decryptString(-18968572, -18965279, 73525526182534L.toInt()) + it)
        if (it) {
          LOG.trace(decryptString(-18968571, 18960178, 73525526182534L.toInt()))
          requestRefresh()
        }
      }
    }
  }

  /**
   * Creates new [RemoteSettingsSession].
   *
   * Non-controller sessions get an empty session; otherwise all configurables are described
   * via [BackendConfigurablesStorage] and the remote infrastructure is initialized.
   *
   * @see [com.jetbrains.rdserver.options.BackendSpotlightsManager]
   */
  private suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    // Here session still means the ClientAppSession field, because the local val declared below is
    // not yet in scope.
    if (!session.isController) {
      // Effect: no settings panel
      return@withContext RemoteSettingsSession(listOf(), listOf())
    }

    val storage = BackendConfigurablesStorage(project)

    // From here to the end of the function, session is the new RemoteSettingsSession, which
    // shadows the ClientAppSession field.
    val session = RemoteSettingsSession(storage.configurablesInfos, storage.groupInfos)

    // These configurables can be modified, so when we click "Apply", we should check them, unlike untouched configurables
    val probablyChangedConfigurables: MutableSet<UnnamedConfigurable> = mutableSetOf()

    val group = BackendConfigurablesGroup(storage)

    // Passed the host and the shared set so work done through this Settings object reaches the
    // same configurables.
    val mySettings = BackendMySettingsUnnamedConfurable(session, this@BackendRemoteSettingsHost, probablyChangedConfigurables,
                                                        listOf(group))

    // An empty panel that exists only as a data-provider anchor, so components created later can
    // resolve Settings.KEY to mySettings.
    val dataContextPanel = JPanel()
    // The provider is registered only while the lifetime is alive and is removed when that
    // lifetime ends.
    lifetime.bracketIfAlive({
      DataManager.registerDataProvider(dataContextPanel) sink@{ dataId -> when {
        Settings.KEY.`is`(dataId) -> mySettings
        else -> null
      }}
    }, {
      DataManager.removeDataProvider(dataContextPanel)
    })

    // Shared by apply and cancel; it forgets opened configurables and disposes their components so
    // the next dialog starts clean.
    fun cleanupOnDialogClose() {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // Apply first writes the modified configurables and only then cleans up, since cleanup
    // disposes their components.
    session.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      cleanupOnDialogClose()
    }

    // Cancel drops all pending edits without calling apply on anything.
    session.cancel.advise(lifetime) {
      cleanupOnDialogClose()
    }

    // The spotlights manager is built only when the first content component is created.
    val spotlightsManager = lazy {
      BackendSpotlightsManager(project, listOf(group), session, lifetime, lifetime.coroutineScope)
    }

    // ct is the lifetime of one configurable entry and ends when that entry is removed, which also
    // ends every handler registered for it.
    session.configurablesModels.view(lifetime) { ct, id, configurableModel ->
      val configurable = storage.getConfigurable(id)
      if (configurable != null) {
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(configurableModel, configurable, ct, spotlightsManager, dataContextPanel)
      }
      else {
        // An unknown id is not added to the changed set; the client sees an error label instead.
        showConfigurableNotFoundError(id, configurableModel, ct)
      }
    }

    LOG.trace(decryptSessionString(1274408879, 1274396845, 28253569280176L.toInt()))
    return@withContext session
  }

  /**
   * Connects one client-side configurable model to its backend Configurable. The component is
   * created eagerly, while the content itself is built only when the client requests it.
   */
  private fun initConfigurableModel(
    configurableModel: ConfigurableModel,
    configurable: Configurable,
    configurableModelLifetime: Lifetime,
    spotlightsManager: Lazy<BackendSpotlightsManager>,
    dataContextPanel: JComponent,
  ) {
    // Configurable calls here run under the local client id rather than the id of the client that
    // triggered them.
    val component = ClientId.withExplicitClientId(ClientId.localId) {
      getComponent(configurable, true)
    }

    // Only ConfigurationException is caught and shown to the user; any other exception escapes the
    // handler.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      } catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) {
        configurable.reset()
      }
    }

    // The client asks, and the answer is written back into isModified on the same model.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) {
        configurable.isModified
      }
      configurableModel.isModified.set(isModified)
    }

    // Each non-null content model gets its own lifetime; reading spotlightsManager.value here
    // forces the lazy manager to be created.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { contentLifetime, componentModel ->
      createComponent(componentModel, configurable, component, contentLifetime,
                      spotlightsManager.value, dataContextPanel)
    }

    // A top component is wired only for configurables that provide one.
    val topComponentProvider = configurable.asTopComponentProvider()
    if (topComponentProvider != null) {
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { contentLifetime, topComponentModel ->
        createComponent(topComponentModel, topComponentProvider, contentLifetime)
      }
    }
  }

  /**
   * Logs the error once and then shows the same text as a label each time a content model is set;
   * null content is skipped.
   */
  private fun showConfigurableNotFoundError(
    configurableId: String,
    configurableModel: ConfigurableModel,
    lifetime: Lifetime,
  ) {
    val msg = SplitBackendBundle.message(decryptString(1479502300, 1479483757, 32750605124418L.toInt()), configurableId)
    LOG.error(msg)
    configurableModel.contentComponent.advise(lifetime) {
      val content = it ?: return@advise
      content.content.set(BeControlConfigurableComponentContent(label(msg)))
    }
  }

  /**
   * Builds the client view for a configurable's main panel, or an empty content when the
   * configurable produced no component.
   */
  private fun createComponent(
    componentModel: ConfigurableComponent,
    configurable: Configurable,
    configurableComponent: JComponent?,
    lifetime: Lifetime,
    spotlightsManager: BackendSpotlightsManager,
    dataContextPanel: JComponent,
  ) {
    if (configurableComponent == null) {
      componentModel.content.set(EmptyConfigurableComponentContent())
      return
    }

    // The spotlight painter is tied to this content's lifetime, so it is removed together with the
    // transferred control.
    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)
    // dataContextPanel is passed so that Settings.KEY resolves inside the transferred component.
    val control = createDirectTransferComponent(lifetime, session, configurableComponent,
                                                dataContext = dataContextPanel)

    // mark dialogs, in which we show settings, as settings hosts
    SwingUtilities.getWindowAncestor(configurableComponent).asSafely<JDialog>()?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

    componentModel.content.set(BeControlConfigurableComponentContent(control))
  }

  /**
   * The controller model is published before the controller is created, so the client holds it
   * before getCenterComponent can use it.
   */
  private fun createComponent(
    componentModel: TopComponentModel,
    topComponentProvider: Configurable.TopComponentProvider,
    lifetime: Lifetime,
  ) {
    val controllerModel = TopComponentControllerModel()
    componentModel.topComponentControllerModel.set(controllerModel)

    val componentController = BackendRemoteSettingsHostComponentController(controllerModel, lifetime, this)
    val component = topComponentProvider.getCenterComponent(componentController)
    val control = createDirectTransferComponent(lifetime, session, component)
    componentModel.topComponent.set(control)
  }

  /**
   * Applies the collected configurables that report modifications and logs how long it took.
   *
   * [Configurable.apply] is not called for configurables that are not modified.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: MutableSet<UnnamedConfigurable>) {
    // toInt keeps the low 32 bits of the Long; the result is the seed for the message strings
    // below.
    val seed = 6064119804422L.toInt()
    // tsmin is a baseline Long obtained through ReflectionHelper; the two later reads are reported
    // as differences from it.
    val tsmin = try {
      ReflectionHelper.resolveMethod(-897890928521550384L, 6064119804422L).invoke(null, *ReflectionHelper.packArguments()) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwrapping rethrows the exception raised inside the invoked method rather than the
      // reflective wrapper.
      throw e.targetException
    }
    var modifiedCheckErrors = 0
    // A configurable whose isModified throws is counted, logged and treated as unmodified, so it
    // is never applied.
    val modified = probablyChangedConfigurables.filter {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          it.isModified
        }
      } catch (t: Throwable) {
        modifiedCheckErrors += 1
        LOG.error(t)
        false
      }
    }
    // tsminreset is the difference between the second read and the baseline, covering the
    // isModified pass.
    val tsminreset = try {
      ReflectionHelper.resolveMethod(-897890928521550384L, 6064119804422L).invoke(null, *ReflectionHelper.packArguments()) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    } - tsmin

    // Counts apply failures other than ConfigurationException, which are only logged.
    var i = 0

    modified.forEach {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          it.apply()
        }
      } catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, it)
      } catch (t: Throwable) {
        i+=1
        LOG.error(t)
      }
    }

    // The apply pass alone is isolated by subtracting both earlier amounts; for reads 500, 620 and
    // 900 it gives 900 - 500 - 120 = 280.
    val tsminapply = try {
      ReflectionHelper.resolveMethod(-897890928521550384L, 6064119804422L).invoke(null, *ReflectionHelper.packArguments()) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    } - tsmin - tsminreset

    val message = decryptString(-374024038, -374046329, seed) + tsminreset +
                  decryptString(-374024037, 374022066, seed) + tsminapply +
                  decryptString(-374024036, -374030648, seed) + probablyChangedConfigurables.size +
                  decryptString(-374024035, 374026352, seed) + modified.size +
                  decryptString(-374024034, 374029855, seed) + i +
                  decryptString(-374024033, -374031856, seed) + i

    // For the example above, tsminreset is 120, which exceeds 100, so the summary is logged as a
    // warning even though 280 stays under 1000.
    if (tsminreset > 100 || tsminapply > 1000) {
      LOG.warn(decryptString(-374024064, 374029652, seed) + message)
    }
    else {
      LOG.trace(message)
    }
  }

  /**
   * Builds an HTML error dialog whose heading names the configurable when it is a full
   * Configurable and uses a generic heading otherwise.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val seed = 26484551098712L.toInt()
    val builder = HtmlBuilder()
    val project: Project? = if (configurable is Configurable) {
      builder.append(SplitBackendBundle.message(decryptString(1782746079, 1782762961, seed), configurable.displayName)).br()
      // Only full Configurables can point to a project; unnamed ones leave it null.
      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      builder.append(SplitBackendBundle.message(decryptString(1782746077, 1782770729, seed))).br()
      null
    }
    builder.append(e.messageHtml)
    // Fall back to the first project of the client session
    val safeProject = project ?: session.getProjectSessions().firstOrNull()?.project
    // The exception's own title is used for the dialog; with no project at all the dialog is shown
    // without a parent project.
    Messages.showMessageDialog(safeProject, builder.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

  companion object {
    // Per-string key offsets, selected by the low byte of the first encrypted character
    private val STRING_KEY_OFFSETS = intArrayOf(
      130, 24, 98, 26, 110, 232, 166, 206, 149, 89, 193, 22, 209, 196, 186, 229,
      235, 239, 122, 112, 161, 47, 127, 255, 126, 80, 142, 163, 45, 211, 62, 179,
      113, 140, 134, 66, 57, 250, 197, 174, 145, 23, 249, 42, 178, 117, 176, 111,
      123, 104, 36, 158, 188, 124, 106, 60, 180, 240, 184, 162, 100, 70, 160, 251,
      157, 30, 81, 185, 247, 252, 73, 254, 147, 226, 243, 25, 248, 230, 167, 165,
      153, 168, 213, 90, 48, 146, 78, 84, 54, 107, 85, 77, 216, 190, 144, 96,
      4, 128, 93, 101, 50, 13, 198, 37, 17, 99, 137, 177, 253, 40, 33, 29,
      212, 227, 173, 222, 55, 56, 192, 87, 131, 141, 132, 76, 52, 171, 5, 120,
      2, 79, 8, 44, 7, 237, 71, 10, 46, 210, 214, 83, 156, 125, 65, 16,
      97, 159, 102, 51, 183, 221, 20, 63, 39, 233, 189, 103, 215, 92, 242, 41,
      143, 202, 114, 205, 64, 138, 182, 172, 86, 43, 155, 105, 35, 195, 115, 191,
      219, 91, 194, 231, 88, 199, 169, 175, 245, 223, 116, 67, 72, 28, 0, 21,
      34, 181, 1, 238, 200, 27, 241, 18, 49, 170, 228, 217, 246, 11, 9, 151,
      208, 108, 82, 224, 218, 236, 32, 204, 94, 118, 187, 119, 61, 133, 75, 12,
      15, 129, 59, 31, 220, 207, 68, 148, 74, 38, 6, 152, 201, 135, 203, 3,
      95, 53, 154, 14, 139, 234, 164, 58, 19, 109, 225, 244, 69, 121, 136, 150,
    )

    // Key offsets of the strings used while creating a new session
    private val SESSION_STRING_KEY_OFFSETS = intArrayOf(
      143, 45, 107, 5, 237, 126, 254, 30, 204, 239, 52, 64, 51, 66, 2, 9,
      140, 113, 202, 194, 154, 109, 206, 65, 108, 146, 224, 38, 149, 118, 156, 96,
      219, 110, 249, 210, 32, 172, 158, 35, 179, 105, 176, 184, 123, 14, 23, 67,
      221, 189, 101, 182, 93, 213, 100, 167, 208, 106, 94, 207, 200, 59, 12, 98,
      216, 47, 24, 218, 170, 177, 74, 137, 169, 148, 76, 115, 245, 84, 227, 26,
      212, 83, 89, 242, 17, 255, 53, 63, 29, 48, 54, 168, 136, 246, 175, 125,
      21, 43, 92, 82, 232, 91, 234, 130, 77, 247, 166, 191, 187, 44, 145, 215,
      211, 199, 40, 198, 248, 240, 192, 231, 87, 71, 139, 128, 75, 13, 69, 46,
      222, 165, 141, 124, 8, 120, 7, 171, 102, 153, 68, 241, 160, 25, 55, 133,
      22, 41, 42, 205, 223, 39, 190, 161, 90, 236, 183, 233, 144, 225, 201, 119,
      37, 157, 235, 228, 56, 111, 19, 61, 174, 129, 72, 180, 229, 253, 49, 33,
      197, 58, 151, 164, 80, 163, 6, 181, 70, 196, 112, 104, 162, 79, 178, 116,
      135, 60, 250, 0, 152, 78, 88, 243, 252, 142, 203, 3, 214, 217, 86, 34,
      103, 238, 81, 117, 134, 138, 193, 1, 185, 85, 4, 230, 10, 57, 147, 188,
      155, 121, 251, 99, 62, 127, 15, 16, 150, 114, 31, 97, 73, 244, 220, 132,
      186, 195, 18, 28, 95, 50, 131, 209, 27, 20, 226, 11, 173, 36, 159, 122,
    )

    /**
     * Unpacked once when the companion initializes; the second call continues from the slot
     * returned by the first, so both groups share one array.
     */
    private val encryptedStrings = arrayOfNulls<String>(30).also {
      val next = unpackStrings("", 8, 53, intArrayOf(64, 101, 94, 92, 52, 43, 121), it, 0)
      unpackStrings("", 11, 43, intArrayOf(64, 101, 94, 92, 52, 43, 121), it, next)
    }

    /**
     * Decoded results indexed by the same slot as encryptedStrings; a null entry means the string
     * has not been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(30)

    /**
     * Unpacked only on the first decryptSessionString call.
     */
    private val sessionEncryptedStrings by lazy {
      arrayOfNulls<String>(2).also {
        unpackStrings("", 29, 52, intArrayOf(17, 106, 106, 43, 91, 64, 77), it, 0)
      }
    }

    private val sessionDecryptedStrings = arrayOfNulls<String>(2)

    /**
     * Companion properties initialize in declaration order, so this key must stay below
     * encryptedStrings and decryptedStrings, which decryptString reads while it is being created.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> = Key.create(decryptString(2008206829, -2008200941, 71397249574752L.toInt()))

    private val LOG = logger<BackendRemoteSettingsHost>()

    /**
     * Splits packed [data] into entries (the first is [firstLength] long, each next length is stored before it),
     * unmasks every entry and stores it into [target] from [start]. Returns the next free slot.
     */
    private fun unpackStrings(data: String, firstLength: Int, key: Int, mask: IntArray, target: Array<String?>, start: Int): Int {
      // position starts at -1 so that the first increment points at index 0; later increments skip
      // the length character that comes before each entry.
      var slot = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with key combined with one of seven mask values, chosen in
          // turn by the character's position.
          chars[j] = (chars[j].code xor (key xor mask[j % 7])).toChar()
        }
        target[slot++] = String(chars).intern()
        position += length
        // The loop ends when the data is used up; otherwise the character at position gives the
        // length of the next entry.
        if (position >= data.length) return slot
        length = data[position].code
      }
    }

    private fun decryptString(id: Int, key: Int, seed: Int): String =
      decrypt(encryptedStrings, decryptedStrings, STRING_KEY_OFFSETS, 0x2a96, id, key, seed)

    private fun decryptSessionString(id: Int, key: Int, seed: Int): String =
      decrypt(sessionEncryptedStrings, sessionDecryptedStrings, SESSION_STRING_KEY_OFFSETS, 0x71f, id, key, seed)

    /** Decodes the entry selected by [id] and [seed] with a rolling key derived from [key] and [seed]; results are cached. */
    private fun decrypt(encrypted: Array<String?>, cache: Array<String?>, keyOffsets: IntArray, indexMask: Int,
                        id: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of id XOR seed XOR indexMask; the same slot indexes both the
      // encrypted array and the cache.
      val slot = (id xor seed xor indexMask) and 0xffff
      cache[slot]?.let { return it }
      val chars = encrypted[slot]!!.toCharArray()
      // The first encrypted character picks the offset before any character is decoded.
      val offset = keyOffsets[chars[0].code and 0xff]
      val mixed = key xor seed
      // The low byte of mixed seeds even positions and the next byte seeds odd positions, each
      // minus the offset and wrapped into 0..255. For mixed 0x1234 and offset 0x40, evenKey is
      // 0x34 - 0x40 = -12, which wraps to 244.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and XORed with the decoded character, so
          // every later character depends on all the earlier ones.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls with the same slot return this value without decoding again.
      cache[slot] = result
      return result
    }
  }
}

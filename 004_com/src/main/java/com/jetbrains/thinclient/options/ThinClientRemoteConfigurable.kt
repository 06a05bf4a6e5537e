/*
 * Shows a settings page whose real UI lives on a remote backend inside the local settings dialog.
 * createComponent returns a loading panel and registers a ConfigurableModel with the remote
 * settings session. When that panel is attached to a window, requestContent and
 * requestTopComponent publish request models, and their one-shot callbacks turn the returned
 * remote controls into Swing views and insert them. isModified, apply and reset are forwarded as
 * signals on the same model. All views and subscriptions are bound to one nested lifetime that
 * disposeUIResources ends, and views are tracked in a shared cache whose callbacks remove content
 * only when it is no longer shown.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent
import org.jetbrains.annotations.Contract

/**
 * Wraps one remote ConfigurableInfo. Id and parent id can be overridden locally, while the weight,
 * project, top component support and class name for tryToCast all come from the info.
 */
open class ThinClientRemoteConfigurable(
    private val settingsSession: RemoteSettingsSession,
    private val session: ClientAppSession,
    private val configurableInfo: ConfigurableInfo
) :
    HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider, Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider, ConfigurableMarkerProvider, Configurable.NoScroll, Configurable.NoMargin,
    Configurable.ClassCastChecker, SearchableConfigurable, RemoteConfigurableMarker {

  companion object {

    // Encoded string table; entries are decoded on first use
    private val encodedStrings: Array<String?>
    /**
     * Per-slot cache parallel to encodedStrings, filled lazily by decodeString; null means the
     * slot has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    /**
     * Fills encodedStrings from two data blocks in turn, each with its own first chunk length and
     * seed.
     */
    init {
      // 27 slots, the same size as decodedStrings, so a slot index is valid for both arrays.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '\u000f'.code
      var position = -1
      var seed = 5
      var lastPass = false
      // Each chunk is prefixed by its length; the table is built from two data blocks
      while (true) {
        // Steps over the length character that precedes every chunk after the first.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles through seven values by position within the chunk and is combined with
          // the current block's seed.
          val mask = when (j % 7) {
            0 -> 103
            1 -> 101
            2 -> 85
            3 -> 44
            4 -> 1
            5 -> 65
            else -> 61
          }
          chars[j] = (chars[j].code xor (seed xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // While data remains, the character at the current position gives the length of the next
        // chunk.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // After the second block the table is complete; after the first, state switches to the
        // second block with a new first length and seed.
        if (lastPass) {
          break
        }
        lastPass = true
        data = ""
        dataLength = data.length
        chunkLength = '\b'.code
        position = -1
        seed = 90
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(27)
    }

    private val LOG = logger<ThinClientRemoteConfigurable>()

    /**
     * Maps index and seed to a slot, decodes that slot once, then returns the cached interned
     * string. The slot must fall in 0..26, or the array access throws.
     */
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0x3e7f) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects a shift from a fixed 256-entry
        // table; values above 254 use the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 85; 1 -> 147; 2 -> 31; 3 -> 235; 4 -> 191; 5 -> 53; 6 -> 188; 7 -> 206; 8 -> 229; 9 -> 7
          10 -> 75; 11 -> 190; 12 -> 192; 13 -> 228; 14 -> 183; 15 -> 131; 16 -> 154; 17 -> 68; 18 -> 172; 19 -> 57
          20 -> 215; 21 -> 144; 22 -> 41; 23 -> 139; 24 -> 156; 25 -> 17; 26 -> 201; 27 -> 130; 28 -> 162; 29 -> 114
          30 -> 135; 31 -> 218; 32 -> 26; 33 -> 118; 34 -> 214; 35 -> 150; 36 -> 71; 37 -> 200; 38 -> 120; 39 -> 63
          40 -> 223; 41 -> 73; 42 -> 22; 43 -> 158; 44 -> 35; 45 -> 141; 46 -> 55; 47 -> 170; 48 -> 76; 49 -> 67
          50 -> 155; 51 -> 27; 52 -> 110; 53 -> 205; 54 -> 40; 55 -> 243; 56 -> 140; 57 -> 179; 58 -> 217; 59 -> 66
          60 -> 199; 61 -> 196; 62 -> 72; 63 -> 12; 64 -> 166; 65 -> 128; 66 -> 64; 67 -> 56; 68 -> 77; 69 -> 109
          70 -> 9; 71 -> 180; 72 -> 81; 73 -> 208; 74 -> 108; 75 -> 34; 76 -> 238; 77 -> 164; 78 -> 102; 79 -> 90
          80 -> 129; 81 -> 207; 82 -> 251; 83 -> 137; 84 -> 70; 85 -> 178; 86 -> 148; 87 -> 84; 88 -> 122; 89 -> 124
          90 -> 143; 91 -> 142; 92 -> 230; 93 -> 88; 94 -> 93; 95 -> 105; 96 -> 126; 97 -> 32; 98 -> 127; 99 -> 152
          100 -> 184; 101 -> 168; 102 -> 111; 103 -> 194; 104 -> 116; 105 -> 245; 106 -> 195; 107 -> 255; 108 -> 92; 109 -> 132
          110 -> 175; 111 -> 253; 112 -> 227; 113 -> 29; 114 -> 212; 115 -> 248; 116 -> 30; 117 -> 181; 118 -> 198; 119 -> 82
          120 -> 104; 121 -> 241; 122 -> 216; 123 -> 249; 124 -> 48; 125 -> 165; 126 -> 99; 127 -> 42; 128 -> 169; 129 -> 219
          130 -> 112; 131 -> 176; 132 -> 220; 133 -> 187; 134 -> 186; 135 -> 24; 136 -> 87; 137 -> 182; 138 -> 60; 139 -> 163
          140 -> 233; 141 -> 3; 142 -> 103; 143 -> 52; 144 -> 123; 145 -> 11; 146 -> 224; 147 -> 4; 148 -> 232; 149 -> 58
          150 -> 96; 151 -> 117; 152 -> 254; 153 -> 246; 154 -> 203; 155 -> 160; 156 -> 43; 157 -> 240; 158 -> 177; 159 -> 5
          160 -> 101; 161 -> 209; 162 -> 59; 163 -> 159; 164 -> 210; 165 -> 211; 166 -> 78; 167 -> 15; 168 -> 149; 169 -> 119
          170 -> 0; 171 -> 44; 172 -> 250; 173 -> 16; 174 -> 106; 175 -> 121; 176 -> 153; 177 -> 13; 178 -> 202; 179 -> 69
          180 -> 161; 181 -> 252; 182 -> 45; 183 -> 225; 184 -> 133; 185 -> 226; 186 -> 47; 187 -> 171; 188 -> 10; 189 -> 65
          190 -> 83; 191 -> 38; 192 -> 21; 193 -> 236; 194 -> 61; 195 -> 113; 196 -> 173; 197 -> 145; 198 -> 33; 199 -> 39
          200 -> 89; 201 -> 115; 202 -> 221; 203 -> 36; 204 -> 86; 205 -> 136; 206 -> 79; 207 -> 98; 208 -> 157; 209 -> 125
          210 -> 8; 211 -> 74; 212 -> 20; 213 -> 146; 214 -> 193; 215 -> 80; 216 -> 94; 217 -> 50; 218 -> 23; 219 -> 242
          220 -> 95; 221 -> 107; 222 -> 1; 223 -> 97; 224 -> 167; 225 -> 19; 226 -> 6; 227 -> 247; 228 -> 189; 229 -> 185
          230 -> 18; 231 -> 91; 232 -> 213; 233 -> 46; 234 -> 54; 235 -> 138; 236 -> 151; 237 -> 37; 238 -> 197; 239 -> 244
          240 -> 14; 241 -> 51; 242 -> 25; 243 -> 49; 244 -> 234; 245 -> 62; 246 -> 237; 247 -> 134; 248 -> 100; 249 -> 231
          250 -> 2; 251 -> 239; 252 -> 28; 253 -> 204; 254 -> 174
          else -> 222
        }
        // The low and high bytes of key xor seed, each minus the shift, become the starting keys
        // for even and odd positions.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        // Wraps the difference back into 0..255; for example, a low byte of 10 with a shift of 20
        // gives -10, which becomes 246.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys. After each character, its key is
        // rotated right by 3 within 8 bits and mixed with the decoded character, so each output
        // depends on everything decoded before it at that parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Nested under the per-session manager's lifetime. Every view, subscription and the loading
   * panel's disposable hang off it, and disposeUIResources terminates it.
   */
  private val mySwingComponentLifetimeDefinition: LifetimeDefinition =
      ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()

  private val mySwingComponentLifetime: Lifetime
    get() = mySwingComponentLifetimeDefinition.lifetime

  /**
   * Set by createComponent. requestContent and requestTopComponent throw while it is null, so they
   * must run after createComponent.
   */
  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null
  /**
   * The view currently shown in the loading panel. It is also the key of this view's entry in the
   * shared cache.
   */
  internal var myLoadingPanelContent: JComponent? = null
  /**
   * Kept current by the loading panel's ancestor listener. disposeContentComponentIfPossible does
   * not remove content while this is true.
   */
  internal var isLoadingPanelVisible = false
  internal var myTopComponent: JComponent? = null
  /**
   * Created on first access, and only when the remote info declares a top component; otherwise the
   * value is null.
   */
  private val myTopComponentPanel = lazy {
    if (isAvailable()) JPanel(BorderLayout()) else null
  }
  private var isTopComponentPanelVisible = false
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Makes tryToLinkRemoteTopComponentController subscribe at most once per remote controller
   * model. It is cleared on termination and when the top component is dropped.
   */
  private var isRemoteTopComponentControllerLinked: Boolean = false

  private var overriddenId: String? = null
  private var overriddenParentId: String? = null
  /**
   * Shared per project through the manager, so views of several configurables compete for the same
   * cache.
   */
  internal val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque<JComponent> =
      ThinClientRemoteSettingsManager.getInstance(session)
          .getDirectTransferComponentsCache(project)

  private var markerText: String? = null

  /**
   * When the Swing lifetime ends, this instance's views are taken out of the shared cache and the
   * controller link flag is cleared.
   */
  init {
    mySwingComponentLifetime.onTermination {
      LOG.trace(decodeString(326102160 + (-10851).toChar().code, 326102160 + (-14080).toChar().code,
                             81462970874973L.toInt()) + id)
      myLoadingPanelContent?.let {
        directTransferComponentsCache.remove(it)
      }
      myTopComponent?.let {
        directTransferComponentsCache.remove(it)
      }
      isRemoteTopComponentControllerLinked = false
    }
  }

  /**
   * Changes only what getId reports. The model registration in createComponent still uses
   * configurableInfo.id.
   */
  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Lets protocol traffic be processed under the current modality, so remote replies to the
    // requests below can arrive.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    // The panel's disposable is nested in the Swing lifetime, so terminating that lifetime
    // disposes the panel.
    val panel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    panel.name = decodeString(-1960151850 - -31368, 1960151850 - 7673, 84449981813028L.toInt())
    myLoadingPanel = panel
    panel.startLoading()
    panel.addAncestorListener(object : AncestorListenerAdapter() {

      // Runs each time the panel gains an ancestor. requestContent returns early if a request is
      // already set, so showing the panel again after its content was dropped loads the content
      // again.
      override fun ancestorAdded(event: AncestorEvent) {
        isLoadingPanelVisible = true
        requestContent()
        if (isAvailable()) {
          requestTopComponent()
        }
      }

      override fun ancestorRemoved(event: AncestorEvent) {
        isLoadingPanelVisible = false
      }
    })

    // Visibility of the top panel guards disposeTopComponentIfPossible in the same way the loading
    // panel flag guards content.
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {

        override fun ancestorAdded(event: AncestorEvent) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent) {
          isTopComponentPanelVisible = false
        }
      })
    }
    val configurableModel = ConfigurableModel(configurableInfo.id)
    // Every change of the remote modified flag asks the settings editor, through the
    // ExternalUpdateRequest topic, to refresh this configurable.
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }
    myConfigurableModel = configurableModel
    // Registers the model in the session's map only for the span of the Swing lifetime.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)
    return panel
  }

  internal fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    // A non-null value means a request is pending or already answered.
    // disposeContentComponentIfPossible sets it back to null so that a new request can be made.
    if (configurableModel.contentComponent.value != null) {
      return
    }
    val componentModel = ConfigurableComponent()
    // Only the first content reply is used. A backend control becomes a view, empty content gets
    // the local default page, and any other type throws.
    componentModel.content.adviseOnce(mySwingComponentLifetime) { componentContentModel ->
      val stringKey = 47368950863963L.toInt()
      val view = when (componentContentModel) {
        is BeControlConfigurableComponentContent ->
          componentContentModel.beControl.getView(mySwingComponentLifetime)

        is EmptyConfigurableComponentContent -> createDefaultContent()

        else -> throw IllegalStateException(
          decodeString(-243396990 + -(-22452).toChar().code, -243396990 + -(-28890).toChar().code, stringKey) +
          componentContentModel.javaClass)
      }
      LOG.trace(decodeString(-243396990 + -(-22453).toChar().code, 243396990 + (-6996).toChar().code, stringKey) + id)
      // Puts the view at the front of the shared cache with disposeContentComponentIfPossible as
      // its callback.
      directTransferComponentsCache.putAsFirst(view, ::disposeContentComponentIfPossible)
      myLoadingPanel?.setLoadedContent(view) ?: throw IllegalStateException()
    }
    // The subscription above is made before the model is published, so the callback is in place
    // when the reply comes.
    configurableModel.contentComponent.set(componentModel)
  }

  /**
   * Sets up two independent one-shot subscriptions, one for the view and one for the controller
   * model. Linking the controller also needs getCenterComponent to have run, and it works in
   * whichever order the two arrive.
   */
  internal fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) {
      return
    }
    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) {
      val stringKey = 124881546311785L.toInt()
      val view = it.getView(mySwingComponentLifetime)
      myTopComponent = view
      LOG.trace(decodeString(1077264330 - (-1593).toChar().code, 1077133260 + (-7005).toChar().code, stringKey) + id)
      directTransferComponentsCache.putAsFirst(view, ::disposeTopComponentIfPossible)
      // Throws when the info declares no top component, since the lazy panel is then null.
      val topPanel = myTopComponentPanel.value ?: throw IllegalStateException(
        decodeString(1077264330 - (-1590).toChar().code, -1077264330 - -(-6281).toChar().code, stringKey))
      topPanel.add(view, decodeString(1077264330 - (-1621).toChar().code, 1077133260 + (-6607).toChar().code, stringKey))
      topPanel.revalidate()
    }
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      remoteTopComponentControllerModel = it
      tryToLinkRemoteTopComponentController()
    }
    configurableModel.topComponentModel.set(topComponentModel)
  }

  /**
   * Stops the spinner, records the view so it can be removed later, and adds it to the panel.
   */
  private fun JBLoadingPanel.setLoadedContent(component: JComponent) {
    stopLoading()
    myLoadingPanelContent = component
    add(component, decodeString(191886480 + 6241, -191886480 - 7038, 120538449064584L.toInt()))
    component.revalidate()
  }

  /**
   * Reverses setLoadedContent and restarts the spinner, so the panel shows loading again until
   * fresh content arrives.
   */
  private fun JBLoadingPanel.removeLoadedContent() {
    myLoadingPanelContent?.let {
      myLoadingPanel?.contentPanel?.remove(it)
    }
    myLoadingPanelContent = null
    startLoading()
  }

  /**
   * Builds a local page. With no children it shows a centred message at 800x600. Otherwise it
   * shows the description (or the display name) above a vertical list of links, one per
   * ConfigurableChild, wrapped in a scroll pane with no horizontal bar.
   */
  private fun createDefaultContent(): JComponent {
    val stringKey = 122090312105951L.toInt()
    val centerConstraint = decodeString(1571791440 - (-8025).toChar().code, 1571660370 + (-7).toChar().code, stringKey)
    val contentPanel = BorderLayoutPanel().also {
      it.border = JBUI.Borders.empty(11, 16, 16, 16)
    }
    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      val emptyText = IdeBundle.message(
        decodeString(1571791440 - (-8023).toChar().code, 1571660370 + (-4577).toChar().code, stringKey))
      contentPanel.add(centerConstraint, JLabel(emptyText, SwingConstants.CENTER))
      contentPanel.preferredSize = JBUI.size(800, 600)
      return contentPanel
    }
    val description = configurableInfo.description ?: configurableInfo.displayName
    contentPanel.addToTop(JLabel(description))
    val content = JPanel().also { panel ->
      panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
      panel.add(Box.createVerticalStrut(10))
    }
    contentPanel.add(content, centerConstraint)

    for (child in children) {
      // Entries that are not ConfigurableChild get no link.
      val childModel = child as? ConfigurableChild ?: continue
      // The child is looked up when the link is clicked, not when it is built. If the child is
      // unknown, a warning is logged; if the page is not inside a SettingsEditor, the click does
      // nothing.
      val linkListener =
          ActionListener {
            val childConfigurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
                .getConfigurableFromId(project, childModel.id)
            if (childConfigurable == null) {
              val warnKey = 53554054121857L.toInt()
              LOG.warn(decodeString(106953120 - (-32326).toChar().code, 106953120 - (-9240).toChar().code, warnKey) +
                       childModel.id +
                       decodeString(106953120 - (-32327).toChar().code, 106953120 - (-26220).toChar().code, warnKey))
              return@ActionListener
            }
            val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, contentPanel)
                                 ?: return@ActionListener
            settingsEditor.select(childConfigurable)
          }
      content.add(ActionLink(childModel.displayName, linkListener).also {
        it.border = JBUI.Borders.empty(1, 17, 3, 1)
      })
    }
    val scrollPane: JScrollPane = ScrollPaneFactory.createScrollPane(contentPanel, true)
    scrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    return scrollPane
  }

  /**
   * Fires a remote check, then returns whatever isModified holds at that moment, or false before
   * createComponent. A later change is reported through the update request registered in
   * createComponent.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  /**
   * Reset is sent only once remote content has arrived; before that, nothing is fired.
   */
  override fun reset() {
    val configurableModel = myConfigurableModel ?: return
    val content = configurableModel.contentComponent.value?.content?.valueOrNull
    configurableModel.takeIf { content != null }?.reset?.fire(Unit)
  }

  /**
   * Terminating the lifetime runs the init handler, disposes the loading panel and ends every
   * subscription made on it.
   */
  override fun disposeUIResources() {
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  /**
   * A null child leaves this configurable unchanged; any other child yields a composite wrapper
   * around both.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    if (configurable == null) {
      return this
    }
    return ThinClientCompositeConfigurableWrapper(this, configurable)
  }

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Stores the local controller and tries to link it. Throws when no top panel exists.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Links only when both the local controller and the remote model are present and no link exists
   * yet. It then forwards the top-left component (a null value clears it), the progress state and
   * the project flag.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val localController = localTopComponentController ?: return
    val remoteControllerModel = remoteTopComponentControllerModel ?: return
    if (isRemoteTopComponentControllerLinked) {
      return
    }
    isRemoteTopComponentControllerLinked = true
    remoteControllerModel.topLeftComponent.advise(mySwingComponentLifetime) {
      val component = it?.getView(mySwingComponentLifetime)
      localController.setLeftComponent(component)
    }
    remoteControllerModel.showProgress.advise(mySwingComponentLifetime) {
      localController.showProgress(it)
    }
    remoteControllerModel.showProject.advise(mySwingComponentLifetime) {
      localController.showProject(it)
    }
  }

  /**
   * Cache callback for content. Nothing happens while the view is still cached or the panel is
   * visible. Otherwise the view is removed and the model's content request is cleared, so the next
   * ancestorAdded asks the backend again.
   */
  internal fun disposeContentComponentIfPossible() {
    myLoadingPanelContent?.let {
      val isPresentInCache = directTransferComponentsCache.contains(it)
      if (isPresentInCache || isLoadingPanelVisible) {
        return
      }
      LOG.trace(decodeString(-1548329910 - -(-26644).toChar().code, -1548329910 - -(-25839).toChar().code,
                             43308901911109L.toInt()) + id)
      myLoadingPanel?.removeLoadedContent()
      myLoadingPanelContent = null
      myConfigurableModel?.contentComponent?.set(null)
    }
  }

  /**
   * Same rule for the top component. It also clears the link flag so that the controller model
   * from the next request gets linked again.
   */
  internal fun disposeTopComponentIfPossible() {
    myTopComponent?.let {
      val isPresentInCache = directTransferComponentsCache.contains(it)
      if (isPresentInCache || isTopComponentPanelVisible) {
        return
      }
      LOG.trace(decodeString(221246160 - 24391, 221246160 - 27142, 129665283894779L.toInt()) + id)
      myTopComponent?.let { component ->
        myTopComponentPanel.value?.remove(component)
      }
      myTopComponent = null
      myConfigurableModel?.topComponentModel?.set(null)
      isRemoteTopComponentControllerLinked = false
    }
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  /**
   * Project-level exactly when the remote info carries a project id; getProject resolves that id.
   */
  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  override fun getMarkerText(): String? = markerText

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * Compares the remote class name with the fully qualified name of the requested type.
   */
  override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }
}

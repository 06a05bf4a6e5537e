/*
 * Bridges a Swing LuxFrontendPanel and its LxPanel model in both directions. Values received from
 * the model are applied to the panel: size limits, preferred size, cursor and local components.
 * The panel's visibility, screen position, size and graphics configuration are written back to the
 * model. Changes that can affect drawing all lead to updateRenderer: becoming showing, a new
 * graphics configuration, or turning visible. paintComponent draws through the same renderer.
 * Resizes are merged in a queue whose delay follows a registry value, and received and sent
 * signals are reported to signalListeners.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.b.B.m
import com.intellij.platform.split.connection.b.b.B.B
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Everything registered here is tied to lifetime: model subscriptions, the registry listener,
 * local component bindings and the launched resize jobs.
 */
class LuxFrontendPanelAdapter(private val lifetime: Lifetime,
                              private val panel: LuxFrontendPanel,
                              private val model: LxPanel) {
  private val logger = logger<LuxFrontendPanelAdapter>()
  /**
   * A second logger named by a prefix plus this class's name. The setters below pass it a fresh
   * Throwable, so enabling trace on it alone records the call stack of each visibility, position,
   * size and repaint update.
   */
  private val paranoidLogger = Logger.getInstance(
    decodeString(468444180 + 7320, 468444180 + 35110, 113460619532207L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * Read as an integer for the merging delay of resizingQueue. The listener in init keeps the
   * queue in step when the value changes, and zero makes updateSizeForModel bypass the queue.
   */
  private val resizingTimespan = @Suppress("UsagePatternChecking") Registry.get(
    decodeString(468444180 + 7322, -468444180 - 12323, 113460619532207L.toInt()))
  /**
   * The time span is in milliseconds, so a registry value of 200 lets a burst of resizes within
   * 200 ms collapse into one update.
   */
  private val resizingQueue = MergingUpdateQueue(decodeString(468444180 + 7323, 468444180 + 23920, 113460619532207L.toInt()),
                                                 resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)
  /**
   * Every ResizeUpdate can eat any other, so a new one replaces the one already waiting and only
   * the last resize of a burst reaches the model. It reads panel.size when it runs, not when it
   * was queued.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      // Runs in lifetime's coroutine scope on the EDT with any() modality, so the update is not
      // held back while a modal dialog is open.
      launchOnEDT { doUpdateSizeForModel() }
    }

    override fun canEat(update: Update) = update is ResizeUpdate
  }

  /**
   * Looked up on each access rather than stored.
   */
  private val clientService: LuxClientService get() = LuxClientService.getInstance()

  private val renderer = LuxRenderer(lifetime, panel, model.graphics)
  /**
   * Public and mutated directly by callers; each listener is told of every reported signal in list
   * order.
   */
  val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()

  /**
   * Null until enableStatisticsGathering succeeds.
   */
  var statisticsData: B? = null
    private set

  fun enableStatisticsGathering() {
    val statsMode = clientService.wireStats?.b()
    // require throws IllegalArgumentException unless the mode equals m.PerEntity. A null wireStats
    // yields a null mode, which fails here before the !! below is reached.
    require(statsMode == m.PerEntity) {
      decodeString(-201847800 + 16924, -201847800 + 15228, 10281949862193L.toInt())
    }
    statisticsData = clientService.wireStats!!.B(model.rdid)
  }

  init {
    model.minimumSize.advise(lifetime) {
      logger.trace {
        decodeString(-1328525520 + 37819, 1328525520 - 39947, 79120559027699L.toInt()) + it +
        decodeString(-1328525520 + 37812, -1328525520 + 20894, 79120559027699L.toInt()) + model.location
      }
      // Each handler reports the received value to signalListeners before applying it to the panel
      // and revalidating, so the parent layout sees the new limit.
      notifyListenersReceived(decodeString(-1328525520 + 37796, 1328525520 - 40977, 79120559027699L.toInt()), it)
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) {
      logger.trace {
        decodeString(95418960 + 4774, -95418960 - 18152, 138753308908499L.toInt()) + it +
        decodeString(95418960 + 4724, 95418960 + 21662, 138753308908499L.toInt()) + model.location
      }
      notifyListenersReceived(decodeString(95418960 + 4775, -95418960 - 18481, 138753308908499L.toInt()), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }
    model.preferredSize.advise(lifetime) {
      logger.trace {
        decodeString(-1754240880 + 25042, 1754240880 - 30682, 126141435256129L.toInt()) + it +
        decodeString(-1754240880 + 25030, -1754240880 + 8172, 126141435256129L.toInt()) + model.location
      }
      notifyListenersReceived(decodeString(-1754240880 + 25043, 1754240880 - 36856, 126141435256129L.toInt()), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()

      // Only windows are repacked to the new preferred size; a panel not yet inside a window skips
      // this and waits for the next value.
      if (model is LxWindow) {
        val window = SwingUtilities.windowForComponent(panel) ?: return@advise

        window.pack()

        // Keep the packed window within the screen
        val restoredBounds = window.bounds
        ScreenUtil.fitToScreen(restoredBounds)
        window.bounds = restoredBounds
      }
    }
    model.cursor.advise(lifetime) {
      notifyListenersReceived(decodeString(198308910 + 22465, -198308910 - 12085, 12124890995918L.toInt()), it)
      UIUtil.setCursor(panel, it.fromLx())
    }
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))
    @Suppress("UsagePatternChecking")
    resizingTimespan.addListener(
      object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          resizingQueue.setMergingTimeSpan(value.asInteger())
        }
      },
      lifetime.createNestedDisposable()
    )
    // view calls bindLocalComponent for each entry with a lifetime that ends when the entry is
    // removed or replaced, which is what later takes its Swing component off the panel.
    model.localComponents.view(lifetime) { lf, _, lc -> bindLocalComponent(lf, lc) }
    panel.addHierarchyListener { e ->
      if ((e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()).toInt() != 0) {
        if (panel.isShowing) {
          updateRenderer()
        }
      }
    }
    // Values that are not a GraphicsConfiguration, including null, are ignored.
    panel.addPropertyChangeListener(decodeString(468444180 + 7308, 468444180 + 38016, 113460619532207L.toInt())) {
      val new = it.newValue as? GraphicsConfiguration
      if (new != null) {
        model.graphicsConfiguration.set(new.toModel().also {
          logger.trace {
            decodeString(1479124950 - 21030, -1479124950 + 35826, 19784098448029L.toInt()) + model +
            decodeString(1479124950 - 21029, 1479124950 - 11581, 19784098448029L.toInt()) + it
          }
        })
      }
    }
    // invokeLaterIfNeeded moves the read of panel.graphicsConfiguration to the EDT; a panel that
    // has no configuration yet is skipped.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        val screen = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        model.graphicsConfiguration.set(screen.toModel().also {
          logger.trace {
            decodeString(1195751610 - 30104, 1195751610 - 18065, 82344308708361L.toInt()) + model +
            decodeString(1195751610 - 30103, -1195751610 + 21542, 82344308708361L.toInt()) + it
          }
        })
      }
    }
    // Both writers above end here: a new configuration value from either path refreshes the
    // renderer.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * The listener is registered for the given lifetime, which may be shorter than the adapter's.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  private fun notifyListenersReceived(name: String, value: Any?) {
    signalListeners.forEach { it.signalReceived(name, value) }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    signalListeners.forEach { it.signalSent(name, value) }
  }

  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    logger.trace {
      decodeString(-1717017000 - 11821, -1717017000 - 15482, 98022321581863L.toInt()) + lcModel::class.simpleName +
      decodeString(-1717017000 - 11820, -1717017000 - 13526, 98022321581863L.toInt()) + model.location
    }
    notifyListenersReceived(decodeString(-1717017000 - 11819, -1717017000 - 15163, 98022321581863L.toInt()), lcModel)
    // The first extension whose accept returns true wins. If none accepts, the signal is still
    // reported, but nothing is added and the entry's bounds and visibility are not followed.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull {
      it.accept(lcModel)
    } ?: return

    val component = binder.bind(lifetime, lcModel, panel)
    lcModel.bounds.advise(lifetime) {
      logger.trace {
        decodeString(-1784255910 - 50458, -1784255910 - 54232, 66802137035368L.toInt()) + it +
        decodeString(-1784255910 - 50395, -1784255910 - 33541, 66802137035368L.toInt()) + lcModel.location
      }
      notifyListenersReceived(
        decodeString(-1784255910 - 50427, -1784255910 - 29358, 66802137035368L.toInt()) + lcModel.location +
        decodeString(-1784255910 - 50428, -1784255910 - 56651, 66802137035368L.toInt()), it)
      // Bounds come straight from the model and are set directly on the child.
      component.bounds = it.fromLx()
      component.revalidate()
    }
    lcModel.visible.advise(lifetime) {
      logger.trace {
        decodeString(-1973389920 - 217, -1973389920 - 1177, 74408334992370L.toInt()) + it +
        decodeString(-1973389920 - 187, -1973389920 - 16081, 74408334992370L.toInt()) + lcModel.location
      }
      notifyListenersReceived(
        decodeString(-1973389920 - 218, -1973389920 - 24777, 74408334992370L.toInt()) + lcModel.location +
        decodeString(-1973389920 - 223, 1973389920 + 6599, 74408334992370L.toInt()), it)
      component.isVisible = it
    }
    // Adds the component only if lifetime is still alive and removes it when lifetime terminates,
    // so a removed entry also leaves the panel.
    lifetime.bracketIfAlive({
                              panel.add(component)
                            }, { panel.remove(component) })
  }

  /**
   * Turning visible refreshes the renderer first and then sets the flag; hiding only writes the
   * flag.
   */
  fun setVisible(v: Boolean) {
    logger.trace {
      decodeString(-796643460 - 6545, 796643460 - 9575, 117384954528482L.toInt()) + model.visible.valueOrNull +
      decodeString(-796643460 - 6546, 796643460 + 23, 117384954528482L.toInt()) + v +
      decodeString(-796643460 - 6535, -796643460 + 10339, 117384954528482L.toInt()) + model.location
    }
    paranoidLogger.trace(Throwable())
    notifyListenersSent(decodeString(-796643460 - 6536, -796643460 + 9003, 117384954528482L.toInt()), v)
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * An unset visibility reads as false.
   */
  fun isVisible() = model.visible.valueOrDefault(false)

  fun updatePositionForModel() {
    // locationOnScreen requires the panel to be showing; AWT throws IllegalComponentStateException
    // otherwise.
    val positionOnScreen = panel.locationOnScreen
    notifyListenersSent(decodeString(-1153416000 - 19876, 1153416000 + 46826, 25850254696456L.toInt()), positionOnScreen.toLx())
    logger.trace {
      decodeString(-1153416000 - 19877, 1153416000 + 48176, 25850254696456L.toInt()) + model.position.valueOrNull +
      decodeString(-1153416000 - 19878, -1153416000 - 28505, 25850254696456L.toInt()) + positionOnScreen.toLx() +
      decodeString(-1153416000 - 19873, -1153416000 - 36747, 25850254696456L.toInt()) + model.location
    }
    paranoidLogger.trace(Throwable())
    model.position.set(positionOnScreen.toLx())
  }

  fun updateSizeForModel() {
    // A panel at 800×600 whose model already holds 800×600 returns here with no signal and no
    // queueing.
    val size = panel.size
    val sizeInLx = size.toLx()
    if (sizeInLx == model.size.valueOrNull) return
    val sizeWasUnset = model.size.valueOrNull == null
    // With a frontend-driven layout, a size change is what first makes the panel visible in the
    // model.
    if (model.layoutSource == LuxLayoutSource.Frontend) {
      if (!isVisible()) setVisible(true)
    }

    // The first size and a zero pause are applied immediately
    if (sizeWasUnset || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
      return
    }
    resizingQueue.queue(ResizeUpdate())
  }

  private fun doUpdateSizeForModel() {
    val size = panel.size
    // Sizes of one pixel or less are not sent
    if ((size.width > 1) && (size.height > 1)) {
      notifyListenersSent(decodeString(-1997637870 - 36849, -1997637870 - 58617, 102888238854193L.toInt()), size.toLx())
      logger.trace {
        decodeString(-1997637870 - 36836, -1997637870 - 54002, 102888238854193L.toInt()) + model.size.valueOrNull +
        decodeString(-1997637870 - 36847, -1997637870 - 45492, 102888238854193L.toInt()) + size.toLx() +
        decodeString(-1997637870 - 36844, -1997637870 - 53766, 102888238854193L.toInt()) + model.location
      }
      paranoidLogger.trace(Throwable())
      model.size.set(size.toLx())
    }
  }

  fun updateRenderer() {
    // Once lifetime has terminated, late hierarchy, visibility or configuration events no longer
    // touch the renderer.
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  fun paintComponent(g: Graphics) {
    // Requires a Graphics2D; any other Graphics fails the cast with ClassCastException.
    renderer.draw(g as Graphics2D)
  }

  /**
   * The returned Job belongs to lifetime's scope and is cancelled with it.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job = lifetime.coroutineScope.launch(
    Dispatchers.EDT + ModalityState.any().asContextElement()) { runnable() }

  /**
   * Asks the model side to repaint through the requestRepaint call. The callback runs only after a
   * successful response, and a null callback just logs.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    notifyListenersSent(decodeString(1188280620 + 25781, 1188280620 + 46946, 103084698389245L.toInt()), null)
    logger.trace { decodeString(1188280620 + 25786, -1188280620 - 32692, 103084698389245L.toInt()) + model.location }
    paranoidLogger.trace(Throwable())
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      logger.trace { decodeString(544726920 + 31537, -544726920 - 36324, 14654973152651L.toInt()) + model.location }
      if (null != repaintFinishCb) {
        // A registry flag chooses between running the callback later on the EDT through
        // invokeLater and running it directly inside the success handler.
        if (Registry.`is`(decodeString(544726920 + 31538, 544726920 + 19315, 14654973152651L.toInt()))) {
          SwingUtilities.invokeLater {
            repaintFinishCb()
          }
        }
        else {
          repaintFinishCb()
        }
      }
    }
  }

  override fun toString() =
    "${this::class.simpleName}${decodeString(1552393080 - 10983, -1552393080 + 34969, 133411826511755L.toInt())}${panel.luxId}"

  internal val bitmapSizeInBytes: Long get() = renderer.bitmapSizeInBytes

  companion object {
    /**
     * Seven values cycled by character position while unpacking segments.
     */
    private val SEGMENT_MASK = intArrayOf(35, 34, 22, 39, 5, 69, 93)

    /**
     * Indexed by the low byte of an entry's first character to give the shift subtracted from both
     * keys in decodeString.
     */
    private val KEY_TABLE = intArrayOf(
      4, 119, 231, 163, 162, 197, 95, 159, 98, 15, 157, 122, 218, 155, 237, 209,
      52, 64, 199, 91, 224, 138, 149, 214, 191, 104, 147, 132, 244, 69, 9, 203,
      66, 201, 221, 6, 146, 73, 97, 34, 108, 190, 208, 113, 143, 241, 2, 48,
      23, 44, 194, 226, 14, 240, 183, 110, 186, 142, 80, 71, 130, 236, 111, 31,
      17, 87, 188, 192, 135, 212, 101, 16, 85, 40, 107, 172, 171, 161, 228, 222,
      254, 61, 189, 77, 37, 56, 179, 204, 153, 47, 238, 30, 60, 81, 249, 94,
      12, 235, 58, 139, 11, 177, 70, 35, 51, 227, 1, 174, 36, 211, 129, 93,
      210, 185, 175, 109, 167, 165, 103, 67, 133, 24, 233, 255, 38, 7, 216, 57,
      242, 99, 0, 140, 207, 220, 181, 96, 243, 21, 144, 29, 193, 248, 206, 82,
      86, 170, 55, 20, 131, 76, 42, 78, 225, 27, 195, 46, 169, 90, 89, 63,
      229, 13, 246, 10, 219, 49, 88, 65, 45, 28, 114, 102, 180, 121, 184, 19,
      158, 18, 25, 250, 117, 79, 5, 124, 41, 120, 116, 75, 134, 72, 125, 198,
      176, 141, 251, 105, 213, 128, 223, 59, 145, 215, 126, 239, 22, 252, 156, 92,
      136, 154, 115, 68, 112, 200, 151, 106, 152, 32, 127, 8, 150, 39, 205, 234,
      84, 173, 247, 53, 253, 83, 74, 187, 164, 54, 168, 230, 182, 33, 232, 217,
      123, 62, 3, 166, 148, 160, 100, 50, 137, 43, 178, 118, 202, 196, 245, 26)

    /**
     * Both arrays hold 55 entries, so any index computed in decodeString must fall in 0..54;
     * decodedStrings caches results per index.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(55)
    private val decodedStrings: Array<String?> = arrayOfNulls(55)

    // Packed string table, unpacked once on class load
    init {
      // The second segment continues at the index returned by the first, so both segments fill one
      // contiguous range of entries.
      val next = unpackSegment("", 8, 45, 0)
      unpackSegment("", 29, 78, next)
    }

    /**
     * The first entry has firstLength characters, and every later one is preceded by a single
     * character whose code is its length. Each character is XORed with key XOR SEGMENT_MASK[j %
     * 7], where j is its position within the entry. Entries are stored interned from start onward,
     * and the return value is the next free index.
     */
    private fun unpackSegment(data: String, firstLength: Int, key: Int, start: Int): Int {
      var index = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASK[j % 7])).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        pos += length
        // The length prefix is read only when more data follows.
        if (pos >= data.length) return index
        length = data[pos].code
        pos++
      }
    }

    // Resolves an entry of the string table, caching the result
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits select the entry; the seed is mixed in again below when forming the
      // keys.
      val index = (id xor seed xor 0x5707) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Both keys are a byte of key XOR seed minus the shift, wrapped back into 0..255: a low
        // byte of 10 with a shift of 30 gives -20, then 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character the key becomes
        // its 8-bit rotation right by 3 XORed with the decoded character, so each output depends
        // on all earlier ones of the same parity. For a key of 16 the rotation gives 2 before the
        // XOR.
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
        // Interned and cached, so later calls for the same entry skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

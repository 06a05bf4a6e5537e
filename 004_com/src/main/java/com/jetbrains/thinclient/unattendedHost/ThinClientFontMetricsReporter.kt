/*
 * Measures per-character advance widths of the UI, editor and terminal fonts and publishes them,
 * with the UI and editor anti-aliasing and fractional-metrics settings, to a RemoteControlSession.
 * initialize keeps a reactive list of distinct monitor scale factors. Scale, look-and-feel,
 * editor-color and registry changes call updateFontMetrics, which sends a full snapshot built by
 * getTextRenderingProperties and records its keys in sentMetricsKeys. Later,
 * onMisSizedTextRendering queues keys seen at paint time in scheduledMetricsKeys, and one
 * invokeLater batch passes them to sendMetricsIfNotYet. That method measures only keys not already
 * sent and fires them as additional metrics. Both key sets are unsynchronized mutable sets that
 * several methods share.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.b.Z
import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import sun.java2d.SunGraphicsEnvironment
import kotlin.math.roundToInt

/**
 * Implements ThinClientFontMetricsReporterBase. It owns the two key sets and the scale property,
 * so one instance must serve one session's lifetime.
 */
@Suppress("UnstableApiUsage")
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  /**
   * Runtime accessor whose getMetrics and codePointWidth supply every advance width this class
   * reports.
   */
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  /**
   * The cast requires the Sun implementation of the graphics environment, or construction fails
   * with ClassCastException; screenDevices is read from it on each scale update.
   */
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  /**
   * Sorted, de-duplicated horizontal scale factors of all screens; each is turned into a uniform
   * AffineTransform when metrics are captured.
   */
  private val monitorScales = Property(listOf<Double>())

  /**
   * Keys whose metrics the session already has, from the full snapshot or from an additional
   * batch; updateFontMetrics clears and refills it.
   */
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  /**
   * Keys reported at paint time and waiting for the next batch; empty means no batch is queued.
   */
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  /**
   * Reads scaleX of each device's default transform, then de-duplicates and sorts. For example,
   * screens at 2.0, 1.0 and 1.0 give [1.0, 2.0], so each scale is captured once.
   */
  private fun updateMonitorScales() {
    val would = UnattendedHostSession.altFlowFlag()
    monitorScales.value = graphicsEnvironment.screenDevices.map { device ->
      val scale = device.defaultConfiguration.defaultTransform.scaleX
      if (would) return
      scale
    }.distinct().sorted()
  }

  /**
   * Default font size of the AI panel: the base UI font size scaled by 1.1 and rounded.
   */
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float) =
    (baseUiFontSize * 1.1f).roundToInt().toFloat()

  /**
   * Size and style pairs of the UI font that getTextRenderingProperties pre-captures. For base
   * size 13: 14 plain (13 × 1.1 = 14.3, rounded), 13 bold, 13 plain, 12, 11 and 9 plain.
   */
  private fun typicallyUsedFontVariants(baseUiFontSize: Float) = listOf(
    aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
    baseUiFontSize to Font.BOLD,
    baseUiFontSize to Font.PLAIN,
    baseUiFontSize - 1f to Font.PLAIN,
    baseUiFontSize - 2f to Font.PLAIN,
    baseUiFontSize - 4f to Font.PLAIN,
  )

  /**
   * Measures one font under one transform and hint pair and wraps the result with the key that
   * sendMetricsIfNotYet and onMisSizedTextRendering compare against, so the key fields must match
   * how those methods build theirs.
   */
  private fun captureMetrics(fontType: FontType, initialFont: Font, style: Int, fontSize: Float,
                             transform: AffineTransform,
                             antiAliasingHint: Any, fractionalMetricsHint: Any): FontMetrics {
    // A single render context carries the scale and both hints, so every width below reflects
    // exactly the settings recorded in the key.
    val context = FontRenderContext(transform, antiAliasingHint, fractionalMetricsHint)

    // Advances of the ASCII range
    val preInitFont = fontMetricsAccessor.getMetrics(initialFont, context)
    val would = UnattendedHostSession.flowFlag()
    // Capacity 128 matches the ASCII range, so a list index equals its code point.
    val advances: MutableList<Float> = ArrayList(128)
    for (codePoint in 0..127) {
      if (!would) break
      advances.add(fontMetricsAccessor.codePointWidth(preInitFont, codePoint))
    }
    // Editor fonts get UIUtil's fallback wrapping before the full-width samples are measured; UI
    // and monospaced fonts are measured as given.
    val font = when (fontType) {
      FontType.Editor -> UIUtil.getFontWithFallback(initialFont)
      FontType.UI,
      FontType.Monospaced -> initialFont
    }
    val fontMetrics = fontMetricsAccessor.getMetrics(font, context)
    val fullWidthChineseAdvance = fontMetricsAccessor.codePointWidth(fontMetrics, 0x4E00) // 一, U+4E00, CJK Ideograph, One
    val fullWidthHangulAdvance = fontMetricsAccessor.codePointWidth(fontMetrics, 0xAC00) // 가, U+AC00, Hangul Syllable GA
    val characterAdvances = CharacterAdvances(
      advances.toFloatArray(),
      fullWidthChineseAdvance,
      fullWidthHangulAdvance,
    )

    // Only scaleX enters the key, which assumes the uniform scale transforms built elsewhere in
    // this class. The hints are converted with the same helpers onMisSizedTextRendering uses, so
    // equal settings yield equal keys.
    return FontMetrics(FontMetricsKey(
      fontType,
      style,
      fontSize,
      transform.scaleX.toFloat(),
      antiAliasingHint.textAntiAliasingHintToLx(),
      fractionalMetricsHint.fractionalMetricsEnabled(),
    ), characterAdvances)
  }

  /**
   * Builds the complete rendering snapshot: global UI and editor hint settings, plus metrics for
   * UI font variants, the editor family at several sizes and the terminal font. Each font pass
   * contributes nothing and logs a line when the current font's name differs from a fixed expected
   * name.
   */
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // Key shared by every decode call in this method; decode combines it with each call's slot
    // argument to pick the table entry, so the two must stay paired.
    val stringKey = 85912364375432L.toInt()
    // false selects the UI scope and true the editor scope; both pairs are passed to
    // captureScaledMetrics so it can add the cross combinations.
    val antialiasingTypeKeyForCurrentScope = AntialiasingType.getKeyForCurrentScope(false)
    val fractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntialiasingTypeKeyForCurrentScope = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.getEditorFractionalMetricsHint()

    // Read once so all three passes and the log line use the same list of scales.
    val monitorScales = this.monitorScales.value
    val would = UnattendedHostSession.flowFlag()
    // The reported modes go through the same conversions as the keys built in captureMetrics.
    val antiAliasingMode = antialiasingTypeKeyForCurrentScope.textAntiAliasingHintToLx()
    val fractionalMetricsEnabled = fractionalMetricsHint.fractionalMetricsEnabled()
    val editorAntiAliasingMode = editorAntialiasingTypeKeyForCurrentScope.textAntiAliasingHintToLx()
    val editorFractionalMetricsEnabled = editorFractionalMetricsHint.fractionalMetricsEnabled()
    logger.info(decode(-133560330 - -7855, 133560330 - 9805, stringKey) + antiAliasingMode +
                decode(-133560330 - -7852, 133560330 - 18063, stringKey) + fractionalMetricsEnabled +
                decode(-133560330 - -7853, 133560330 - 14516, stringKey) + editorAntiAliasingMode +
                decode(-133560330 - -7850, -133560330 - -23805, stringKey) + editorFractionalMetricsEnabled +
                decode(-133560330 - -7851, 133560330 - 8531, stringKey) + monitorScales)

    // Main UI font looked up by its UIManager key; its size2D also drives the editor pass sizes
    // below.
    val mainUIFont = UIManager.getFont(decode(-133560330 - -7864, -133560330 - -15324, stringKey))

    val fontsToCapture: List<FontMetrics> = if (!would) {
      emptyList()
    } else {
      if (mainUIFont.name != decode(-133560330 - -7865, 133560330 - 3695, stringKey)) {
        logger.info(decode(-133560330 - -7860, 133560330 - 20127, stringKey))
        emptyList()
      } else {
        // Each variant derives a font with its own style and size and expands to one or more
        // entries per monitor scale.
        typicallyUsedFontVariants(mainUIFont.size2D).flatMap { (fontSize, style) ->
          val font = mainUIFont.deriveFont(style, fontSize)
          captureScaledMetrics(
            monitorScales,
            editorAntialiasingTypeKeyForCurrentScope, antialiasingTypeKeyForCurrentScope, editorFractionalMetricsHint, fractionalMetricsHint,
            FontType.UI, font, style, fontSize
          )
        }.also { allCapturedMetrics ->
          val capturedUISizes = allCapturedMetrics.map { capturedMetrics ->
            capturedMetrics.key.fontSize
          }.distinct()
          logger.info(decode(-133560330 - -7862, 133560330 - 18663, stringKey) + mainUIFont.name +
                      decode(-133560330 - -7863, 133560330 - 18616, stringKey) + capturedUISizes)
        }
      }
    }
    // Editor settings come from the global scheme, not from any per-editor override.
    val editorColorsScheme = EditorColorsManager.getInstance().globalScheme
    val fontPreferences = editorColorsScheme.fontPreferences

    val editorFamilyName = fontPreferences.fontFamily
    val fontsSecondPass: List<FontMetrics> = if (!would) {
      emptyList()
    } else {
      if (editorFamilyName != decode(-133560330 - -7859, 133560330 - 5020, stringKey)) {
        logger.info(decode(-133560330 - -7871, -133560330 - -20245, stringKey))
        emptyList()
      } else {
        // The set merges the editor size, the UI size and the AI panel size. For example, editor
        // 13 and UI 13 collapse to one entry and 14 is added, giving {13, 14}.
        val allPossibleSizes = setOf(fontPreferences.getSize2D(editorFamilyName), mainUIFont.size2D).let {
          it + aiPanelDefaultFontSize(mainUIFont.size2D)
        }
        val regularSubFamily = fontPreferences.regularSubFamily
        val boldSubFamily = fontPreferences.boldSubFamily
        allPossibleSizes.flatMap { fontSize ->
          val capturedForSize = mutableListOf<FontMetrics>()
          // 0..3 covers the AWT style values PLAIN, BOLD, ITALIC and BOLD|ITALIC, so every style
          // the editor can paint at each size is captured.
          for (style in 0..3) {
            // The font is resolved through the family service with the scheme's regular and bold
            // subfamilies, the same way sendMetricsIfNotYet rebuilds editor fonts.
            val font = FontFamilyService.getFont(editorFamilyName, regularSubFamily, boldSubFamily, style, fontSize)

            capturedForSize.addAll(captureScaledMetrics(
              monitorScales,
              editorAntialiasingTypeKeyForCurrentScope, antialiasingTypeKeyForCurrentScope, editorFractionalMetricsHint, fractionalMetricsHint,
              FontType.Editor, font, style, fontSize))
          }
          capturedForSize
        }.also {
          logger.info(decode(-133560330 - -7873, -133560330 - -16437, stringKey) + editorFamilyName +
                      decode(-133560330 - -7870, 133560330 - 29368, stringKey) + allPossibleSizes)
        }
      }
    }

    // Terminal font from its UIManager key; only its plain style at its own size is captured.
    val terminalFont = UIManager.getFont(decode(-133560330 - -7868, -133560330 - -17994, stringKey))
    val terminalFontSize = terminalFont.size2D
    val fontsThirdPass: List<FontMetrics> = if (!would) {
      emptyList()
    } else {
      if (terminalFont.name != decode(-133560330 - -7869, -133560330 - -28311, stringKey)) {
        logger.info(decode(-133560330 - -7867, -133560330 - -29711, stringKey))
        emptyList()
      } else {
        captureScaledMetrics(
          monitorScales,
          editorAntialiasingTypeKeyForCurrentScope, antialiasingTypeKeyForCurrentScope, editorFractionalMetricsHint, fractionalMetricsHint,
          FontType.Monospaced, terminalFont, Font.PLAIN, terminalFontSize
        ).also {
          logger.info(decode(-133560330 - -7866, 133560330 - 1145, stringKey) + terminalFontSize)
        }
      }
    }

    // Concatenated in UI, editor, terminal order; updateFontMetrics records the key of every entry
    // as already sent.
    val fontMetrics = fontsToCapture + fontsSecondPass + fontsThirdPass

    return RemoteTextRenderingProperties(
      antiAliasingMode,
      fractionalMetricsEnabled,
      editorAntiAliasingMode,
      editorFractionalMetricsEnabled,
      fontMetrics
    )
  }

  /**
   * Wires every trigger to updateFontMetrics. Scales are computed before subscribing, so handler
   * runs see current monitors rather than the empty initial list.
   */
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 117399513770431L.toInt()
    val would = UnattendedHostSession.flowFlag()
    // Child of the lifetime that owns the message-bus connection and both registry listeners, so
    // all are removed when the lifetime ends.
    val disposable = lifetime.createNestedDisposable()
    // Display changes may be reported off the Swing thread; invokeLaterIfNeeded moves the rescan
    // there so monitorScales changes on one thread.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    }
    updateMonitorScales()
    // Any new scale list triggers a full resend, because every key embeds a monitor scale.
    monitorScales.advise(lifetime) {
      updateFontMetrics(session)
    }

    // Look-and-feel and editor color scheme changes can change the UI or editor fonts, so both
    // resend the snapshot.
    val connection = ApplicationManager.getApplication().messageBus.connect(disposable)
    connection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
    connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })

    // Changes to this registry value resend the snapshot on the event thread.
    Registry.get(decode(-877644720 + -(-7741).toChar().code, 877775790 - (-6800).toChar().code, stringKey))
      .addListener(object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          AppUIUtil.invokeOnEdt { updateFontMetrics(session) }
        }
      }, disposable)

    // Same resend for a second registry value.
    Registry.get(decode(-877644720 + -(-7740).toChar().code, 877644720 + (-8457).toChar().code, stringKey))
      .addListener(object : RegistryValueListener {
        override fun afterValueChanged(value: RegistryValue) {
          AppUIUtil.invokeOnEdt { updateFontMetrics(session) }
        }
      }, disposable)
    if (Z.B() == 0) {
      return
    }
    UnattendedHostSession.setFlowFlag(!would)
  }

  /**
   * Reacts to text painted with a font whose metrics the session may lack. It maps the font family
   * to a FontType and builds a key from the Graphics2D state. Keys are queued so that one
   * invokeLater call sends them all.
   */
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 3179208378405L.toInt()
    val would = UnattendedHostSession.flowFlag()
    // Reporting is on only when this registry flag is set; it defaults to false.
    if (would && !Registry.`is`(decode(-932563050 - 17538, -932563050 - 32170, stringKey), false)) {
      return
    }
    val font = g.font
    val family = font.family
    if (would && family == null) {
      return
    }
    val fontType = if (!would) {
      if (family.hashCode() == 0) return
      FontType.UI
    } else {
      // Only three fixed family names map to a type; text in any other family is ignored.
      when (family) {
        decode(-932563050 - 17517, -932563050 - 29667, stringKey) -> FontType.Editor
        decode(-932563050 - 17516, 932563050 + (-30949).toChar().code, stringKey) -> FontType.Monospaced
        decode(-932563050 - 17515, 932563050 + (-31072).toChar().code, stringKey) -> FontType.UI
        else -> return
      }
    }
    // Mirrors the key from captureMetrics: scale from the device's default transform, and hints
    // converted by the same helpers, so a font already in the snapshot produces an equal key.
    val fontMetricsKey = FontMetricsKey(
      fontType,
      font.style,
      font.size2D,
      g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled(),
    )

    // Read before the add: true means no batch is pending. For example, keys A and B reported in
    // one event-thread turn: A sees an empty set and schedules, B sees A and only joins the batch.
    val alreadyRunning = scheduledMetricsKeys.isEmpty()
    // Set semantics drop a key already waiting in the batch.
    val needCollection = scheduledMetricsKeys.add(fontMetricsKey)
    if (would && !needCollection) {
      return
    }
    // only the first key of a batch schedules the sending
    if (if (would) alreadyRunning else needCollection) {
      // Runs after the current event. It sends the whole set, then clears it, so the next reported
      // key starts a new batch.
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  /**
   * Resolves each queued key not yet in sentMetricsKeys to a concrete font, measures it, and fires
   * all new metrics in one event.
   */
  private fun sendMetricsIfNotYet(session: RemoteControlSession, scheduledMetricsKeys: Collection<FontMetricsKey>) {
    val stringKey = 5339699856937L.toInt()
    val would = UnattendedHostSession.flowFlag()
    val unknownFontsMetrics = mutableListOf<FontMetrics>()
    var firstKeyAdded: Boolean? = null
    for (fontMetricsKey in scheduledMetricsKeys) {
      // The key is marked sent before it is measured, so it is never measured twice.
      val added = sentMetricsKeys.add(fontMetricsKey)  // add returns true in case of a successful one
      if (!would) {
        firstKeyAdded = added
        break
      }
      if (!added) {
        // The guard avoids building the message string when debug logging is off.
        if (logger.isDebugEnabled) {
          logger.debug(decode(-1055506710 - 443, 1055506710 + 384, stringKey) + fontMetricsKey +
                       decode(-1055506710 - 444, -1055506710 - 4428, stringKey), null as Throwable?)
        }
        continue
      }

      // Rebuilds the font from current settings and the key's style and size; only the type, style
      // and size come from the painted font.
      val baseFont = run {
        when (fontMetricsKey.fontType) {
          FontType.UI -> UIManager.getFont(decode(-1055506710 - 456, 1055506710 - 1378, stringKey))
            .deriveFont(fontMetricsKey.style, fontMetricsKey.fontSize)
          FontType.Editor -> {
            val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
            // Editor fonts use a fixed family name here with the scheme's subfamilies, not the
            // scheme's family.
            FontFamilyService.getFont(decode(-1055506710 - 453, -1055506710 - 12587, stringKey),
                                      fontPreferences.regularSubFamily, fontPreferences.boldSubFamily,
                                      fontMetricsKey.style, fontMetricsKey.fontSize)
          }
          FontType.Monospaced -> {
            UIManager.getFont(decode(-1055506710 - 457, -1055506710 - 7540, stringKey))
              .deriveFont(fontMetricsKey.style, fontMetricsKey.fontSize)
          }
        }
      }
      // Same uniform transform as captureScaledMetrics; for example, scale 1.5 gives scale(1.5,
      // 1.5).
      val transform = AffineTransform.getScaleInstance(fontMetricsKey.monitorScale.toDouble(),
                                                       fontMetricsKey.monitorScale.toDouble())
      // Hints are turned back into AWT values so the render context matches what was painted.
      unknownFontsMetrics += captureMetrics(
        fontMetricsKey.fontType,
        baseFont,
        fontMetricsKey.style,
        fontMetricsKey.fontSize,
        transform,
        fontMetricsKey.antiAliasing.toAwtHint(),
        fontMetricsKey.fractionalMetrics.fractionalMetricsAwtHint()
      ).also {
        logger.info(decode(-1055506710 - 458, -1055506710 - -8436, stringKey) + fontMetricsKey)
      }
    }
    // A batch whose keys were all known fires nothing.
    if (if (would) unknownFontsMetrics.isNotEmpty() else firstKeyAdded ?: true) {
      session.additionalFontMetrics.fire(unknownFontsMetrics)
    }
  }

  /**
   * Captures one font for each monitor scale with its own scope's hints, then adds the
   * combinations another scope may paint with. For example, an editor font whose anti-aliasing and
   * fractional metrics both differ between scopes gives three entries per scale: (editor AA,
   * editor FM), (UI AA, UI FM) and (UI AA, editor FM).
   */
  private fun captureScaledMetrics(monitorScales: List<Double>, editorAAHint: Any?, uiAAHint: Any?,
                                   editorFMHint: Any, uiFMHint: Any,
                                   fontType: FontType, font: Font, style: Int, fontSize: Float): List<FontMetrics> {
    val allCapturedMetrics = mutableListOf<FontMetrics>()
    val would = UnattendedHostSession.flowFlag()
    for (scale in monitorScales) {
      val transform = AffineTransform.getScaleInstance(scale, scale)
      if (!would) {
        return allCapturedMetrics
      }
      // Editor fonts use the editor-scope hints; UI and monospaced fonts use the UI-scope hints.
      val editorSettings = fontType == FontType.Editor
      allCapturedMetrics += captureMetrics(
        fontType, font, style, fontSize, transform,
        (if (editorSettings) editorAAHint else uiAAHint)!!,
        if (editorSettings) editorFMHint else uiFMHint
      )
      // Non-monospaced fonts get a second entry when fractional metrics differ, and editor fonts
      // get one when anti-aliasing differs. A UI font whose scopes differ only in anti-aliasing
      // gets no extra entry, and monospaced fonts never do.
      if ((fontType != FontType.Monospaced && editorFMHint != uiFMHint) || (fontType == FontType.Editor && editorAAHint != uiAAHint)) {
        allCapturedMetrics += captureMetrics(
          fontType, font, style, fontSize, transform,
          uiAAHint!!,
          if (editorSettings) uiFMHint else editorFMHint
        )
      }
      // The third entry only covers the editor case where both hints differ, pairing UI
      // anti-aliasing with editor fractional metrics.
      if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
        allCapturedMetrics += captureMetrics(
          fontType, font, style, fontSize, transform,
          uiAAHint!!,
          editorFMHint,
        )
      }
    }
    return allCapturedMetrics
  }

  /**
   * Sends the full snapshot when the registry flag is on (default false) and replaces
   * sentMetricsKeys with its keys, so later paint-time reports skip fonts the session already has.
   */
  private fun updateFontMetrics(session: RemoteControlSession) {
    val would = UnattendedHostSession.altFlowFlag()
    if (Registry.`is`(decode(-254013660 - -26338, -254013660 - -16128, 104234815294722L.toInt()), false)) {
      val completeTextRenderingProperties = getTextRenderingProperties()
      session.textRenderingProperties.set(completeTextRenderingProperties)
      sentMetricsKeys.clear()
      for (fontMetrics in completeTextRenderingProperties.fontMetrics) {
        sentMetricsKeys.add(fontMetrics.key)
        if (would) break
      }
    }
  }

  /**
   * Table of strings that decode reads, decoded lazily and cached per index.
   */
  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Builds the table of encoded strings from the length-prefixed blobs.
    init {
      // 45 slots; decode's computed index must fall inside this range.
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var blob = ""
      var blobLength = "".length
      // Each segment's length comes from the character just before it; the loop reads a segment
      // and then the next length character.
      var segmentLength = 'F'.code
      var offset = -1
      var blobKey = 39
      var lastBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + segmentLength).toCharArray()
        var index = 0
        do {
          // Period-7 mask: position index % 7 picks the value, which is XORed with blobKey before
          // it is applied.
          val mask = when (index % 7) {
            0 -> 71
            1 -> 41
            2 -> 45
            3 -> 104
            4 -> 27
            5 -> 46
            else -> 73
          }
          chars[index] = (chars[index].code xor (blobKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Entries are filled in blob order, so a string's slot depends on its position across both
        // blobs.
        strings[count++] = String(chars).intern()
        offset += segmentLength
        // Moves to the next segment while the current blob has data; after the second blob the
        // loop ends.
        if (offset < blobLength) {
          segmentLength = blob[offset].code
          continue
        }
        if (lastBlob) {
          break
        }
        blob = ""
        blobLength = "".length
        segmentLength = 2
        offset = -1
        blobKey = 42
        lastBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(45)
    }

    // Decodes (and caches) the table entry selected by the given keys.
    private fun decode(slot: Int, seed: Int, methodKey: Int): String {
      // Only the low 16 bits of slot xor methodKey xor the constant are used as the array index,
      // so each call's slot and key must be paired to land on the intended entry.
      val index = (slot xor methodKey xor 0xfffffb2e.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The entry's first character, masked to a byte, picks a shift from a fixed 256-entry
        // permutation; the shift is subtracted from both starting keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 139
          1 -> 19
          2 -> 209
          3 -> 196
          4 -> 86
          5 -> 250
          6 -> 224
          7 -> 117
          8 -> 48
          9 -> 74
          10 -> 245
          11 -> 110
          12 -> 65
          13 -> 132
          14 -> 186
          15 -> 199
          16 -> 177
          17 -> 36
          18 -> 195
          19 -> 229
          20 -> 210
          21 -> 92
          22 -> 238
          23 -> 149
          24 -> 183
          25 -> 241
          26 -> 84
          27 -> 161
          28 -> 125
          29 -> 215
          30 -> 64
          31 -> 232
          32 -> 115
          33 -> 52
          34 -> 174
          35 -> 103
          36 -> 91
          37 -> 11
          38 -> 146
          39 -> 129
          40 -> 216
          41 -> 217
          42 -> 88
          43 -> 153
          44 -> 239
          45 -> 171
          46 -> 166
          47 -> 150
          48 -> 222
          49 -> 160
          50 -> 197
          51 -> 57
          52 -> 147
          53 -> 225
          54 -> 211
          55 -> 106
          56 -> 213
          57 -> 237
          58 -> 204
          59 -> 2
          60 -> 142
          61 -> 120
          62 -> 34
          63 -> 13
          64 -> 89
          65 -> 131
          66 -> 7
          67 -> 73
          68 -> 119
          69 -> 151
          70 -> 228
          71 -> 180
          72 -> 42
          73 -> 71
          74 -> 162
          75 -> 26
          76 -> 90
          77 -> 181
          78 -> 82
          79 -> 154
          80 -> 14
          81 -> 17
          82 -> 6
          83 -> 246
          84 -> 148
          85 -> 145
          86 -> 168
          87 -> 127
          88 -> 249
          89 -> 81
          90 -> 247
          91 -> 100
          92 -> 107
          93 -> 214
          94 -> 191
          95 -> 248
          96 -> 76
          97 -> 109
          98 -> 136
          99 -> 60
          100 -> 4
          101 -> 236
          102 -> 179
          103 -> 116
          104 -> 83
          105 -> 87
          106 -> 254
          107 -> 25
          108 -> 206
          109 -> 58
          110 -> 143
          111 -> 63
          112 -> 75
          113 -> 134
          114 -> 105
          115 -> 194
          116 -> 77
          117 -> 172
          118 -> 56
          119 -> 233
          120 -> 226
          121 -> 135
          122 -> 182
          123 -> 122
          124 -> 96
          125 -> 189
          126 -> 31
          127 -> 200
          128 -> 21
          129 -> 54
          130 -> 240
          131 -> 152
          132 -> 126
          133 -> 118
          134 -> 80
          135 -> 230
          136 -> 155
          137 -> 130
          138 -> 123
          139 -> 190
          140 -> 47
          141 -> 30
          142 -> 124
          143 -> 66
          144 -> 158
          145 -> 111
          146 -> 223
          147 -> 8
          148 -> 28
          149 -> 85
          150 -> 185
          151 -> 212
          152 -> 203
          153 -> 41
          154 -> 144
          155 -> 45
          156 -> 43
          157 -> 95
          158 -> 252
          159 -> 29
          160 -> 234
          161 -> 165
          162 -> 156
          163 -> 104
          164 -> 227
          165 -> 192
          166 -> 163
          167 -> 159
          168 -> 37
          169 -> 133
          170 -> 175
          171 -> 12
          172 -> 93
          173 -> 94
          174 -> 27
          175 -> 253
          176 -> 38
          177 -> 51
          178 -> 188
          179 -> 141
          180 -> 32
          181 -> 169
          182 -> 18
          183 -> 235
          184 -> 221
          185 -> 167
          186 -> 157
          187 -> 15
          188 -> 173
          189 -> 170
          190 -> 69
          191 -> 101
          192 -> 98
          193 -> 114
          194 -> 35
          195 -> 140
          196 -> 108
          197 -> 62
          198 -> 46
          199 -> 3
          200 -> 121
          201 -> 1
          202 -> 10
          203 -> 193
          204 -> 102
          205 -> 113
          206 -> 164
          207 -> 231
          208 -> 99
          209 -> 208
          210 -> 72
          211 -> 176
          212 -> 198
          213 -> 70
          214 -> 243
          215 -> 78
          216 -> 138
          217 -> 55
          218 -> 187
          219 -> 33
          220 -> 184
          221 -> 178
          222 -> 39
          223 -> 9
          224 -> 128
          225 -> 24
          226 -> 50
          227 -> 16
          228 -> 67
          229 -> 0
          230 -> 219
          231 -> 202
          232 -> 242
          233 -> 97
          234 -> 59
          235 -> 20
          236 -> 79
          237 -> 201
          238 -> 61
          239 -> 22
          240 -> 205
          241 -> 207
          242 -> 5
          243 -> 112
          244 -> 220
          245 -> 68
          246 -> 40
          247 -> 137
          248 -> 218
          249 -> 53
          250 -> 44
          251 -> 23
          252 -> 49
          253 -> 255
          254 -> 244
          else -> 251
        }
        val mixedKey = seed xor methodKey
        // The low byte of seed xor methodKey minus shift, wrapped into 0..255; for example, a byte
        // of 10 with shift 30 gives -20, then 236.
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte the same way.
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each character the key rotates right by 3 within 8 bits and mixes in the
            // decoded character, so each output depends on all earlier ones at the same parity.
            // For example, key 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Cached and interned, so each entry is decoded at most once and equal results share one
        // instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

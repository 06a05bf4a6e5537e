// Protocol models of the client's text rendering: plain holders of the font metrics and rendering settings the client reports to the host.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.LxTextAntiAliasing
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class FontType { Editor, UI, Monospaced }

/**
 * Equality covers every field, so each style, size, scale and rendering setting gets its own
 * metrics.
 */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntiAliasing,
  val fractionalMetrics: Boolean,
)

/** The advances of the ASCII characters, of a full-width CJK ideograph and of a Hangul syllable. */
class CharacterAdvances(val ascii: FloatArray, val fullWidthChinese: Float, val fullWidthHangul: Float)

class FontMetrics(val key: FontMetricsKey, val characterAdvances: CharacterAdvances)

class RemoteTextRenderingProperties(
  val antiAliasingMode: LxTextAntiAliasing,
  val fractionalMetricsEnabled: Boolean,
  val editorAntiAliasingMode: LxTextAntiAliasing,
  val editorFractionalMetricsEnabled: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** A client's remote-control session with the host: its text rendering, and the metrics of fonts found later. */
class RemoteControlSession {
  /**
   * Null until the client has reported its rendering.
   */
  val textRenderingProperties: Property<RemoteTextRenderingProperties?> = Property(null)
  /**
   * Fonts found later arrive as events and are not kept in the property above.
   */
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}

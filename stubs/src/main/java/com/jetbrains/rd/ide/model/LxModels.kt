// Stand-in for the IDE's generated Lux models: plain holders of a remote panel's geometry, cursor, local components and drawing.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

/** A cursor by its AWT cursor type. */
data class LxCursor(val type: Int)

/** A screen: its bounds and scale. */
data class LxGraphicsConfiguration(val bounds: LxRectangle, val scale: Double)

enum class LuxLayoutSource { Frontend, Backend }

enum class LxTextAntiAliasing { Off, Grayscale, Subpixel }

abstract class LxDrawCommand

data class LxDrawTextCommand(val text: String, val x: Int, val y: Int) : LxDrawCommand()

class LxDrawOperation(val command: LxDrawCommand)

/** The drawing of a panel: the operations the host sends. */
class LxGraphics {
  val operations: Signal<LxDrawOperation> = Signal()
}

class LxLocalComponent(val location: String) {
  val bounds: Property<LxRectangle> = Property(LxRectangle(0, 0, 0, 0))
  val visible: Property<Boolean> = Property(true)
}

open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val minimumSize: Property<LxSize> = Property(LxSize(0, 0))
  val maximumSize: Property<LxSize> = Property(LxSize(Short.MAX_VALUE.toInt(), Short.MAX_VALUE.toInt()))
  val preferredSize: Property<LxSize> = Property(LxSize(0, 0))
  val cursor: Property<LxCursor> = Property(LxCursor(0))
  val localComponents: ViewableMap<Long, LxLocalComponent> = ViewableMap()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val graphics: LxGraphics = LxGraphics()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
}

class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)

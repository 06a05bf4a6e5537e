/*
 * Collects the on-screen regions of frontend panels and backend-marked Swing components as AWT
 * Areas in drawComponent's coordinates, then fills them on g with translucent colors read from the
 * registry. Callers pass each component to handleComponent together with its ancestor chain. A
 * control nested in one of the same kind is skipped, while a control of the other kind nested
 * inside cuts its rectangle out of the enclosing shape. JTree, JTable and JList components with no
 * enclosing control are probed through their cell renderers. paint must run after all
 * handleComponent calls because it reads the accumulated shapes, and decodeString supplies
 * registry and client-property keys from a table built in the companion init.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Holds the state of one painting pass: three accumulators, all in drawComponent's coordinates,
 * filled by handleComponent and handleRenderer and consumed once by paint.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of backend-control rectangles, minus any frontend panels found nested inside them.
   */
  private val beControlShape = Area()
  /**
   * Union of frontend-panel rectangles, minus backend controls and ordinary components found
   * nested inside them.
   */
  private val luxControlShape = Area()
  /**
   * Outlines of frontend panels nested in a backend control; paint strokes them opaque so the hole
   * cut from the backend fill still shows a border.
   */
  private val beControlLine = GeneralPath()

  /**
   * The first element of parents is dropped, and the search returns the nearest remaining frontend
   * or backend control, or null when there is none.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    val componentToSkip = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)
    val isBeControlToSkip = isBeControl(componentToSkip)
    val isLuxControlToSkip = isLuxControl(componentToSkip)
    // A control nested in one of the same kind adds nothing, because the outer rectangle already
    // covers it; for example, a backend panel inside another backend panel returns here.
    if (isBeControl && isBeControlToSkip) return
    if (isLuxControl && isLuxControlToSkip) return

    if (isBeControl) {
      val visibleRect = visibleBounds(component, drawComponent)
      beControlShape.add(Area(visibleRect))
      // A backend control inside a frontend panel is removed from the frontend fill so the two
      // colors do not overlap there.
      if (isLuxControlToSkip) {
        luxControlShape.subtract(Area(visibleRect))
      }
    }
    else if (isLuxControl) {
      val visibleRect = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(visibleRect))
      // A frontend panel inside a backend control gets an outline and cuts a hole in the backend
      // fill.
      if (isBeControlToSkip) {
        beControlLine.append(visibleRect, false)
        beControlShape.subtract(Area(visibleRect))
      }
    }
    else if (isLuxControlToSkip) {
      val visibleRect = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(visibleRect))
      beControlShape.subtract(Area(visibleRect))
    }
    else if (isBeControlToSkip) {
      // inside a backend control: nothing to add
    }
    else {
      // Components outside any control may still show backend content through cell renderers.
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When this registry flag is false, each loop below stops after the first row, so one row
    // decides the whole component; for a 50-row tree, handleRenderer then runs only once, for row
    // 0.
    val preciseHighlighting = Registry.get(
      decodeString(1653841260 - 16575, 1653841260 - 17873, 38244042635795L.toInt())
    ).asBoolean()

    if (component is JTree) {
      val tree = component

      for (i in 0 until tree.rowCount) {
        val nodeValue = tree.getPathForRow(i).lastPathComponent
        val renderer = tree.cellRenderer
        // The renderer is asked for an unselected, unfocused leaf, and its bounds are set to the
        // row so that inner controls can later be mapped back into the tree.
        val rendererComponent = renderer.getTreeCellRendererComponent(tree, nodeValue, false, false, true, i, false)
        rendererComponent.bounds = tree.getRowBounds(i)
        handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)
        if (!preciseHighlighting) break
      }
      return
    }
    else if (component is JTable) {
      val table = component

      for (i in 0 until table.rowCount) {
        // The break sits outside the column loop, so with the flag off every column of row 0 is
        // still handled.
        for (j in 0 until table.columnCount) {
          val nodeValue = table.getValueAt(i, j)
          val renderer = table.getCellRenderer(i, j)
          val rendererComponent = renderer.getTableCellRendererComponent(table, nodeValue, false, false, i, j)
          rendererComponent.bounds = table.getCellRect(i, j, false)
          handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)

        }
        if (!preciseHighlighting) break
      }
      return
    }
    else if (component !is JList<*>) {
      return
    }

    val list = component as JList<*>
    for (i in 0 until list.model.size) {
      val nodeValue = list.model.getElementAt(i)
      val renderer = list.cellRenderer as ListCellRenderer<Any?>
      val rendererComponent = renderer.getListCellRendererComponent(list, nodeValue, i, false, false)
      rendererComponent.bounds = list.getCellBounds(i, i)
      handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)
      if (!preciseHighlighting) break
    }
  }

  /**
   * Coarse mode marks the whole visible host component by the first control in the renderer;
   * precise mode maps each control inside the renderer back to drawComponent and adds it on its
   * own.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // Pre-order traversal yields outer controls before inner ones, and the sequence is lazy, so it
    // is traversed again by each use below.
    val beControl = UIUtil.uiTraverser(rendererComponent)
      .preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter { isLuxControl(it) || isBeControl(it) }
    // Backend data as the cell value forces coarse mode for that cell, because the value alone
    // marks the cell as backend.
    val preciseHighlightingForNode = preciseHighlighting && !isBeControlData(nodeValue)
    if (!preciseHighlightingForNode) {
      val visibleRect = visibleBounds(component, drawComponent)
      // first() gives null when the renderer holds no control; both checks below then fail, so
      // nothing is added unless nodeValue is backend data.
      val firstBeControl = beControl.first()
      if (isBeControl(firstBeControl) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(visibleRect))
      }
      else if (isLuxControl(firstBeControl)) {
        luxControlShape.add(Area(visibleRect))
      }
    }
    else {
      // Laying out the renderer first gives its children real sizes, without which the converted
      // rectangles would be empty.
      UIUtil.layoutRecursively(rendererComponent)
      // Renderer bounds were set by the caller in host coordinates, so they can be clipped
      // directly against the host's visible rect; an off-screen cell returns here.
      val visibleRect = rendererComponent.bounds.intersection(component.visibleRect)
      if (visibleRect.isEmpty) return
      // Nested controls are not skipped here, but adding overlapping rectangles to an Area union
      // is harmless.
      for (first in beControl) {
        val shape = when {
          isBeControl(first) -> {
            beControlShape
          }
          isLuxControl(first) -> {
            luxControlShape
          }
          else -> {
            continue
          }
        }
        // The rectangle is clipped to the renderer, shifted by the renderer's offset in the host,
        // then converted. For example, a 20x10 control at (5,2) in a renderer placed at (0,40)
        // becomes (5,42,20,10) in host coordinates.
        var controlBounds = SwingUtilities.convertRectangle(first, Rectangle(first.size), rendererComponent)
                              .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (controlBounds.isEmpty) continue
        controlBounds.x += rendererComponent.x
        controlBounds.y += rendererComponent.y
        controlBounds = SwingUtilities.convertRectangle(component, controlBounds, drawComponent)
        shape.add(Area(controlBounds))
      }
    }
  }

  /**
   * Maps the component's visible rect into drawComponent coordinates; the result is empty when the
   * component is fully clipped.
   */
  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    val visibleRect = SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
    return visibleRect
  }

  /**
   * Colors are read from the registry on every call. The frontend fill is painted first, so the
   * backend fill wins wherever both shapes still overlap.
   */
  fun paint() {
    val endLuxCachedColor = getColor(
      Registry.get(decodeString(2113457231, -2113438080, 36354716658428L.toInt())),
      Registry.get(decodeString(2113457228, 2113439726, 36354716658428L.toInt()))
    )
    val beCachedColor = getColor(
      Registry.get(decodeString(2113457229, -2113456902, 36354716658428L.toInt())),
      Registry.get(decodeString(2113457226, -2113443886, 36354716658428L.toInt()))
    )
    if (!luxControlShape.isEmpty) {
      g.color = endLuxCachedColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beCachedColor
      g.fill(beControlShape)
    }
    // The outline uses the backend color at full alpha; drawing an empty path paints nothing.
    g.color = UIUtil.toAlpha(beCachedColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // Because && binds tighter than ||, this reads as (a JComponent carrying the client property)
    // or a BeControlsAccessibleJPanel, and null gives false.
    return component is JComponent &&
           component.getClientProperty(decodeString(920766750 - 31999, 920766750 - 24260, 8556495596200L.toInt())) != null ||
           component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?) = component is LuxFrontendPanel

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  /**
   * asColor falls back to magenta when the registry value cannot be parsed as a color, and the
   * alpha value then replaces the color's transparency.
   */
  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    val baseColor = color.asColor(JBColor.MAGENTA)!!
    return UIUtil.toAlpha(baseColor, alpha.asInteger())
  }

  companion object {
    // Packed string table; entries are decoded lazily by decodeString
    private val encodedStrings = arrayOfNulls<String>(15)

    /**
     * Each segment's characters are XORed with xorKey XOR a mask that cycles through seven values
     * by position, then interned into the next slot. The character after a segment holds the next
     * segment's length. When data runs out, the loop switches once to a second block with its own
     * start length and key, then stops.
     */
    init {
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 13
      var position = -1
      var xorKey = 60
      var lastBlock = false
      while (true) {
        // Pre-incrementing from -1 makes the first segment start at 0; on later passes it steps
        // over the length character.
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 99
            1 -> 70
            2 -> 8
            3 -> 37
            4 -> 2
            5 -> 90
            else -> 18
          }
          chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        encodedStrings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          // each segment is prefixed by its length
          segmentLength = data[position].code
          continue
        }
        if (lastBlock) break
        data = ""
        dataLength = data.length
        segmentLength = 17
        position = -1
        xorKey = 76
        lastBlock = true
      }
    }

    /**
     * Cache parallel to encodedStrings; each slot is decoded on first use only.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    private fun decodeString(indexBits: Int, keyBits: Int, mask: Int): String {
      // The low 16 bits of the combined value select the slot, and they must fall in the range 0
      // to 14 or the array access throws.
      val index = (indexBits xor mask xor 0x26ba) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first stored character selects a shift from this 256-entry table,
        // with else covering 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 239
          1 -> 250
          2 -> 136
          3 -> 5
          4 -> 19
          5 -> 233
          6 -> 71
          7 -> 187
          8 -> 48
          9 -> 36
          10 -> 75
          11 -> 246
          12 -> 155
          13 -> 28
          14 -> 35
          15 -> 222
          16 -> 91
          17 -> 190
          18 -> 7
          19 -> 183
          20 -> 234
          21 -> 220
          22 -> 249
          23 -> 72
          24 -> 158
          25 -> 244
          26 -> 26
          27 -> 157
          28 -> 144
          29 -> 186
          30 -> 86
          31 -> 47
          32 -> 143
          33 -> 33
          34 -> 194
          35 -> 31
          36 -> 94
          37 -> 229
          38 -> 200
          39 -> 205
          40 -> 243
          41 -> 81
          42 -> 69
          43 -> 106
          44 -> 211
          45 -> 131
          46 -> 92
          47 -> 63
          48 -> 68
          49 -> 101
          50 -> 140
          51 -> 100
          52 -> 13
          53 -> 52
          54 -> 96
          55 -> 202
          56 -> 107
          57 -> 23
          58 -> 60
          59 -> 148
          60 -> 49
          61 -> 221
          62 -> 130
          63 -> 223
          64 -> 20
          65 -> 175
          66 -> 118
          67 -> 16
          68 -> 247
          69 -> 90
          70 -> 227
          71 -> 225
          72 -> 178
          73 -> 95
          74 -> 214
          75 -> 87
          76 -> 67
          77 -> 65
          78 -> 141
          79 -> 82
          80 -> 121
          81 -> 40
          82 -> 174
          83 -> 51
          84 -> 24
          85 -> 254
          86 -> 12
          87 -> 216
          88 -> 251
          89 -> 99
          90 -> 9
          91 -> 27
          92 -> 119
          93 -> 132
          94 -> 15
          95 -> 153
          96 -> 252
          97 -> 213
          98 -> 212
          99 -> 145
          100 -> 127
          101 -> 80
          102 -> 88
          103 -> 236
          104 -> 3
          105 -> 218
          106 -> 114
          107 -> 57
          108 -> 17
          109 -> 203
          110 -> 39
          111 -> 210
          112 -> 34
          113 -> 185
          114 -> 180
          115 -> 108
          116 -> 161
          117 -> 204
          118 -> 166
          119 -> 41
          120 -> 4
          121 -> 217
          122 -> 165
          123 -> 240
          124 -> 196
          125 -> 93
          126 -> 10
          127 -> 112
          128 -> 84
          129 -> 1
          130 -> 191
          131 -> 177
          132 -> 56
          133 -> 142
          134 -> 224
          135 -> 38
          136 -> 172
          137 -> 83
          138 -> 104
          139 -> 226
          140 -> 102
          141 -> 159
          142 -> 61
          143 -> 193
          144 -> 2
          145 -> 235
          146 -> 171
          147 -> 76
          148 -> 242
          149 -> 245
          150 -> 115
          151 -> 110
          152 -> 120
          153 -> 173
          154 -> 163
          155 -> 117
          156 -> 149
          157 -> 206
          158 -> 59
          159 -> 78
          160 -> 25
          161 -> 113
          162 -> 215
          163 -> 176
          164 -> 146
          165 -> 138
          166 -> 128
          167 -> 134
          168 -> 199
          169 -> 162
          170 -> 230
          171 -> 133
          172 -> 139
          173 -> 122
          174 -> 77
          175 -> 8
          176 -> 182
          177 -> 201
          178 -> 111
          179 -> 169
          180 -> 168
          181 -> 237
          182 -> 44
          183 -> 181
          184 -> 219
          185 -> 253
          186 -> 54
          187 -> 154
          188 -> 228
          189 -> 116
          190 -> 45
          191 -> 135
          192 -> 208
          193 -> 66
          194 -> 50
          195 -> 189
          196 -> 156
          197 -> 188
          198 -> 167
          199 -> 46
          200 -> 55
          201 -> 160
          202 -> 43
          203 -> 231
          204 -> 0
          205 -> 105
          206 -> 32
          207 -> 97
          208 -> 207
          209 -> 147
          210 -> 18
          211 -> 125
          212 -> 241
          213 -> 98
          214 -> 6
          215 -> 73
          216 -> 179
          217 -> 37
          218 -> 42
          219 -> 255
          220 -> 232
          221 -> 70
          222 -> 79
          223 -> 74
          224 -> 64
          225 -> 11
          226 -> 103
          227 -> 124
          228 -> 209
          229 -> 58
          230 -> 195
          231 -> 129
          232 -> 21
          233 -> 30
          234 -> 184
          235 -> 197
          236 -> 170
          237 -> 164
          238 -> 22
          239 -> 152
          240 -> 238
          241 -> 248
          242 -> 62
          243 -> 198
          244 -> 109
          245 -> 151
          246 -> 137
          247 -> 14
          248 -> 123
          249 -> 126
          250 -> 89
          251 -> 53
          252 -> 29
          253 -> 192
          254 -> 85
          else -> 150
        }
        // Two starting keys come from the low and second bytes of keyBits XOR mask, each reduced
        // by shift modulo 256. For example, a low byte of 10 with shift 36 gives -26, corrected to
        // 230.
        val mixed = keyBits xor mask
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even positions use evenKey and odd positions use oddKey. After each character, its key
        // is rotated right by 3 within 8 bits and XORed with the decoded character; for example, a
        // key of 1 rotates to 32. Each key therefore depends on all earlier output of the same
        // parity.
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
        // Interned and cached, so later calls for this index return immediately.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

}

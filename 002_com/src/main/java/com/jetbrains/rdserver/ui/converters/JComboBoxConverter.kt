/*
 * Builds a remote UI model for a Swing JComboBox and keeps the two in step for the given lifetime.
 * convert picks the editable or non-editable builder, then attaches shared tracking to the result.
 * That tracking covers the enabled flag, the default properties, and a validation state taken from
 * a named client property. Each item is drawn through the combo's own renderer, and the drawn
 * component is converted with toBeModel. Selections made on the model side are written back to the
 * Swing selectedIndex between the beforeModelChange and afterModelChange hooks. The property and
 * key strings come from companion tables and are decoded once, then cached.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(
    component: JComboBox<T>,
    trackOptions: TrackOptions,
    lifetime: Lifetime,
  ): BeControl {
    // The editable flag is read only once, at conversion time. Both branches must produce a
    // BeControlWithValidationOnProperty, otherwise the cast throws ClassCastException.
    return (when {
      component.isEditable -> getEditable(component, lifetime, trackOptions)
      else -> getNonEditable(component, lifetime, trackOptions)
    } as BeControlWithValidationOnProperty).run {
      enabled.set(component.isEnabled)

      ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, this, lifetime)
      // The callback maps the property value to a validation state: one value gives an error,
      // another gives a warning, and null gives passed. Any other value falls through the when and
      // leaves validationResult as it was.
      ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component,
                                                                 decodeString(-685406641, 685378738, 14612164136838L.toInt()),
                                                                 trackOptions,
                                                                 lifetime) {
        when (it) {
          decodeString(317891465, -317885269, 71236009683524L.toInt()) -> validationResult.set(ValidationResult(ValidationStates.validationError))
          decodeString(317891462, 317914935, 71236009683524L.toInt()) -> validationResult.set(ValidationResult(ValidationStates.validationWarning))
          null -> validationResult.set(ValidationResult(ValidationStates.validationPassed))
        }
      }

      // The flag counts only when it is exactly Boolean true. A missing value or a non-Boolean
      // value makes the safe cast yield null, so the control is returned without a border.
      val renderer = component.getClientProperty(decodeString(-685406648, 685379119, 14612164136838L.toInt())) as? Boolean
      if (renderer == true) {
        // return@run makes the bordered wrapper, not the bare control, the result of convert.
        return@run withBorder(BeEmptyBorder())
      }
      this
    }
  }

  /**
   * Fills values once from the Swing model. Unlike the non-editable branch, no list listener
   * refreshes the values later.
   */
  private fun getEditable(
    component: JComboBox<T>,
    lifetime: Lifetime,
    trackOptions: TrackOptions,
  ): BeEditorComboBox {
    // Each item is drawn unselected and unfocused into a fresh empty JList. It is converted with a
    // new TrackOptions that shares only the session.
    val list = convertItems(component) { item: T?, index: Int ->
      val listCellRendererComponent = component.renderer.getListCellRendererComponent(JList<T>(), item, index, false, false)!!
      listCellRendererComponent.toBeModel(
        TrackOptions(trackOptions.session, false),
        lifetime
      )
    }

    // The editor component is converted with the caller's full trackOptions, unlike the item
    // snapshots.
    val control = component.editor.editorComponent.toBeModel(trackOptions, lifetime)
    val beEditorComboBox = BeEditorComboBox(control).apply {
      values.addAll(list)
      validationStyle.set(ValidationStyle.Border)
      // Writes every model-side index change straight to the Swing combo. This branch does not
      // check modelChangeTrack.
      selectedIndex.change.advise(lifetime) {
        trackOptions.beforeModelChange?.invoke()
        component.selectedIndex = it
        trackOptions.afterModelChange?.invoke()
      }
    }

    return beEditorComboBox
  }

  @Suppress("UNCHECKED_CAST")
  private fun getNonEditable(
    component: JComboBox<T>,
    lifetime: Lifetime,
    trackOptions: TrackOptions,
  ): BeComboBox {
    // This is a local function so that update() can rebuild the item list with the same rendering.
    fun convertNonEditableItems() = convertItems(component) { item: T?, index: Int ->
      val listCellRendererComponent = component.renderer.getListCellRendererComponent(JList<T>(), item, index, false, false)!!
      listCellRendererComponent.toBeModel(
        TrackOptions(trackOptions.session, false),
        lifetime
      )
    }

    // list is a var because update() replaces it. The selection callback reads the current list
    // through indexOf.
    var list = convertNonEditableItems()
    // Chooses the initial selection in order. For example, selectedIndex -1 gives null from
    // getOrNull, so the first item is used. An empty model instead renders a null item at index 0
    // with the full trackOptions.
    val selected = list.getOrNull(component.selectedIndex)
                   ?: list.firstOrNull()
                   ?: component.renderer.getListCellRendererComponent(JList<T>(), null, 0, false, false).toBeModel(
                     trackOptions,
                     lifetime
                   )
    // The first lambda receives the chosen item model. indexOf finds its position by equality in
    // the current list, and returns -1 when the item is absent.
    val comboBox = lifetime.combobox(list, selected, "", {
      if (trackOptions.modelChangeTrack) {
        trackOptions.beforeModelChange?.invoke()
        (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<T> ?: component).selectedIndex = list.indexOf(it)
        trackOptions.afterModelChange?.invoke()
      }
    }, { it })

    if (trackOptions.componentChangeTrack) {
      // Rebuilds the item list whenever the Swing model changes
      val dataListener = object : ListDataListener {
        override fun intervalAdded(e: ListDataEvent?) = update()
        override fun intervalRemoved(e: ListDataEvent?) = update()
        override fun contentsChanged(e: ListDataEvent?) = update()

        // Every event rebuilds the whole list, whatever interval it names. The values are then
        // cleared and refilled, so the model side sees all items replaced.
        private fun update() {
          list = convertNonEditableItems()
          comboBox.values.clear()
          comboBox.values.addAll(list)
        }
      }
      // The listener is added only while the lifetime is alive, and it is removed when the
      // lifetime terminates.
      lifetime.bracketIfAlive({
        component.model.addListDataListener(dataListener)
      }, {
        component.model.removeListDataListener(dataListener)
      })
    }

    return comboBox
  }

  /**
   * Walks the model indices from 0 to size - 1 and passes each element, which may be null,
   * together with its index. An empty model yields an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T?, Int) -> R): List<R> {
    val size = component.model.size
    val result = mutableListOf<R>()
    for (i in 0 until size) {
      val model = component.model.getElementAt(i)
      result.add(itemConverter(model, i))
    }
    return result
  }

  companion object {
    /**
     * Seven masks, applied in a cycle by j % 7 while unpacking.
     */
    private val STRING_MASKS = intArrayOf(8, 110, 42, 52, 94, 34, 120)

    /**
     * Holds 256 entries and is indexed by the low byte of an encoded string's first char. The
     * entry gives the shift subtracted from both decoding keys.
     */
    private val CHAR_SUBSTITUTION = intArrayOf(
      137, 167, 22, 98, 13, 99, 4, 33, 107, 232,
      208, 88, 207, 133, 128, 202, 78, 134, 59, 123,
      215, 57, 114, 60, 82, 236, 36, 147, 62, 6,
      225, 53, 155, 28, 142, 93, 102, 34, 244, 195,
      55, 113, 169, 122, 92, 152, 233, 89, 189, 185,
      201, 3, 253, 241, 229, 191, 203, 61, 135, 101,
      118, 231, 245, 146, 63, 204, 79, 255, 43, 216,
      77, 103, 219, 148, 162, 130, 154, 190, 226, 81,
      218, 106, 159, 180, 108, 12, 141, 252, 5, 179,
      40, 41, 240, 200, 166, 247, 117, 7, 206, 37,
      160, 181, 46, 95, 47, 249, 150, 199, 76, 151,
      161, 158, 196, 194, 29, 126, 246, 125, 8, 32,
      157, 251, 120, 49, 17, 19, 182, 124, 27, 228,
      50, 80, 163, 175, 20, 174, 75, 177, 73, 149,
      70, 212, 74, 178, 86, 66, 129, 23, 85, 56,
      115, 223, 192, 42, 44, 121, 136, 18, 64, 2,
      35, 45, 234, 104, 21, 9, 224, 197, 210, 71,
      25, 209, 96, 24, 165, 48, 171, 145, 111, 188,
      164, 65, 242, 168, 143, 183, 230, 153, 97, 214,
      105, 10, 11, 221, 54, 110, 52, 235, 94, 217,
      100, 72, 205, 139, 38, 31, 51, 15, 90, 26,
      30, 211, 116, 119, 91, 138, 69, 186, 132, 109,
      184, 156, 131, 222, 84, 172, 58, 0, 112, 248,
      173, 144, 187, 140, 227, 198, 254, 250, 16, 87,
      127, 83, 243, 39, 193, 170, 237, 68, 176, 238,
      67, 14, 213, 220, 1, 239
    )

    // Strings are kept encoded and decoded lazily on first use
    private val encodedStrings: Array<String?>
    /**
     * Works in parallel with encodedStrings over the same 11 slots. A slot stays null until
     * decodeString fills it.
     */
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      // The second call starts at the slot count returned by the first, so both blobs fill one
      // array in sequence.
      val count = unpackStrings("", 9, 16, strings, 0)
      unpackStrings("", 2, 72, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Splits a length-prefixed blob into its parts and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, startIndex: Int): Int {
      // Only the first part's length is passed in. Each later length is read from the single char
      // just before that part. The function returns the next free slot.
      var index = startIndex
      var length = firstLength
      var position = 0
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var j = 0
        do {
          // For example, j = 8 uses STRING_MASKS[1], combined with key.
          chars[j] = (chars[j].code xor (key xor STRING_MASKS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        target[index++] = String(chars).intern()
        position += length
        // Reaching the end of the blob ends the loop. Otherwise the next char holds the following
        // part's length.
        if (position >= packed.length) {
          return index
        }
        length = packed[position].code
        position++
      }
    }

    private fun decodeString(slot: Int, seed: Int, key: Int): String {
      // Takes the cache slot from the low 16 bits of the XORed arguments. Callers must pass values
      // that land within the 11 slots.
      val index = (slot xor key xor 0xffffc9ca.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = CHAR_SUBSTITUTION[chars[0].code and 0xff]
        val combined = seed xor key
        // The even key comes from the low byte of seed xor key, minus the shift and wrapped into
        // 0..255. For example, 10 - 30 = -20 becomes 236. The odd key does the same with the
        // second byte.
        var evenKey = (combined and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3, then mixes in the char just decoded. Each key
            // therefore depends on all earlier decoded chars at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Decoding runs once per slot, and later calls return the cached interned string.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

/*
 * Runs the IDE's console and stack-trace filters on the backend over text sent by a client, and
 * serves two protocol calls on the session's filter provider model. applyFilter turns the filters'
 * result items into highlighter or hyperlink models, each with a fresh id. navigate reruns the
 * same filters on the same text, rebuilds each item's model under the clicked hyperlink's id and
 * opens the first item whose model equals the one received. Both calls go through calculateItems,
 * which runs a composite filter over the text, and createModel, which maps one item to a model or
 * null.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {

  companion object {
    /**
     * Seven-value key that unpack cycles through by character index within each chunk (k % 7).
     */
    private val PACKED_KEYS = intArrayOf(29, 67, 15, 14, 63, 77, 124)

    /**
     * 256-entry table indexed by the low byte of an entry's first encoded character; decodeString
     * subtracts the looked-up value from both of its key bytes.
     */
    private val SHIFTS = intArrayOf(
      121, 107, 17, 91, 232, 78, 30, 114, 236, 153,
      32, 168, 146, 26, 42, 100, 111, 60, 201, 174,
      189, 40, 136, 183, 21, 72, 83, 36, 188, 80,
      0, 181, 54, 142, 184, 167, 8, 99, 101, 131,
      211, 203, 155, 11, 166, 235, 14, 147, 87, 162,
      13, 66, 242, 202, 205, 106, 70, 245, 97, 59,
      231, 61, 132, 120, 2, 47, 216, 204, 249, 212,
      51, 41, 234, 185, 39, 199, 177, 62, 116, 6,
      92, 1, 9, 253, 219, 38, 16, 10, 243, 170,
      27, 65, 133, 108, 18, 94, 75, 118, 12, 74,
      34, 68, 169, 197, 178, 164, 252, 206, 112, 139,
      176, 251, 22, 37, 214, 90, 228, 105, 144, 73,
      57, 5, 55, 200, 172, 53, 149, 49, 223, 215,
      141, 237, 4, 160, 198, 143, 246, 23, 254, 64,
      35, 238, 213, 241, 173, 15, 81, 122, 52, 165,
      88, 229, 102, 113, 126, 222, 130, 230, 67, 145,
      29, 255, 85, 137, 56, 84, 89, 148, 71, 119,
      152, 138, 186, 24, 194, 46, 104, 109, 50, 127,
      157, 25, 98, 7, 182, 3, 248, 192, 117, 140,
      150, 161, 250, 44, 163, 103, 218, 233, 28, 86,
      158, 48, 244, 171, 125, 96, 159, 93, 195, 224,
      217, 156, 154, 33, 247, 134, 20, 45, 239, 193,
      175, 79, 77, 58, 210, 129, 43, 128, 63, 31,
      179, 180, 151, 196, 207, 240, 110, 82, 221, 220,
      69, 187, 124, 123, 76, 115, 190, 135, 226, 225,
      19, 95, 209, 227, 191, 208
    )

    /**
     * Built once when the class loads; cachedStrings has the same 11 slots and keeps each decoded
     * entry so it is decoded at most once.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    private val cachedStrings = arrayOfNulls<String>(11)

    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    // Splits the packed blobs into length-prefixed entries and undoes their per-character XOR.
    private fun unpackStrings(): Array<String?> {
      // count carries over between the two unpack calls, so the second blob's entries fill the
      // slots after the first blob's.
      val table = arrayOfNulls<String>(11)
      var count = 0
      // The caller gives the first chunk's length, and every later chunk's length is the character
      // just before that chunk. Starting at -1, pos lands on 0; with firstLength 7 the chunk is
      // chars 0..6, char 7 holds the next length, and the next chunk starts at 8.
      fun unpack(blob: String, firstLength: Int, key: Int) {
        var chunkLength = firstLength
        var pos = -1
        while (true) {
          pos++
          val chars = blob.substring(pos, pos + chunkLength).toCharArray()
          for (k in chars.indices) {
            // Each character is XORed with the blob key combined with PACKED_KEYS, and the index k
            // restarts at 0 in every chunk.
            chars[k] = (chars[k].code xor (key xor PACKED_KEYS[k % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          pos += chunkLength
          if (pos >= blob.length) break
          chunkLength = blob[pos].code
        }
      }
      unpack("", 7, 64)
      unpack("", 19, 56)
      return table
    }

    // Decodes and caches one entry of the packed string table.
    private fun decodeString(slotKey: Int, streamKey: Int, seed: Int): String {
      // The two arguments and the constant select a slot, and only the low 16 bits are kept. The
      // result must fall in 0..10 to index the tables.
      val slot = (slotKey xor seed xor 0xffffa989.toInt()) and 0xffff
      cachedStrings[slot]?.let { return it }
      val chars = packedStrings[slot]!!.toCharArray()
      // The shift is taken from the first character before it is decoded.
      val shift = SHIFTS[chars[0].code and 0xff]
      val combined = streamKey xor seed
      // Each key byte comes from streamKey xor seed, low byte for even positions and second byte
      // for odd ones, minus the shift and wrapped into 0..255. For example, a low byte of 16 with
      // a shift of 32 gives -16, which becomes 240.
      var evenKey = (combined and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((combined and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and XORs in the decoded character. Each character
          // therefore depends on the decoded characters before it at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        }
        else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      cachedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Source of the ids handed out by applyFilter. navigate does not draw from it and reuses the id
   * carried by the hyperlink instead.
   */
  private var idCounter = 0L

  init {
    // Binding runs on the UI thread and is tied to the service lifetime, so both handlers stop
    // when the service is disposed.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  @Suppress("NAME_SHADOWING")
  internal fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel
    // The computation runs as a non-blocking read action on the app executor and is dropped once
    // the service lifetime ends. Navigation happens on the UI thread under any modality, and when
    // no item matches, nothing happens.
    model.navigate.advise(serviceLifetime) { context: FilterNavigationContext ->
      ReadAction.nonBlocking<Filter.ResultItem?> {
        val items = calculateItems(context.text, context.filterKind)
        items.firstOrNull {
          val model = createModel(it, context.hyperlink.id)
          model == context.hyperlink
        }
      }.expireWhen { serviceLifetime.isNotAlive }.withDocumentsCommitted(session.project).finishOnUiThread(ModalityState.any()) {
        it?.hyperlinkInfo?.navigate(session.project)
      }.submit(AppExecutorUtil.getAppExecutorService())
    }
    // The handler returns the RdTask at once and fills it from the background read action. A
    // thrown exception is logged and answered with an empty list, and items whose model is null
    // are left out.
    model.applyFilter.set { lt, context ->
      val result = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction
        .nonBlocking {
          val list = runCatching {
            calculateItems(context.text, context.filterKind).mapNotNull { item ->
              createModel(item, idCounter++)
            }
          }.getOrLogException(LOG)
          result.set(list ?: emptyList())
        }
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())

      result
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
    // The text is wrapped in a read-only in-memory document so the filters can use line offsets.
    val document = DocumentImpl(text, true).apply {
      setReadOnly(true)
    }
    val items = mutableListOf<Filter.ResultItem>()
    val filter = createFilter(filterKind)
    val calc = { filter: Filter ->
      for (i in 0 until document.lineCount) {
        val start = document.getLineStartOffset(i)
        val lineText = EditorHyperlinkSupport.getLineText(document, i, true)
        // The filter receives the document offset of the line's end, so the offsets it reports are
        // in whole-document coordinates.
        val end = start + lineText.length
        val result = filter.applyFilter(lineText, end)
        if (result != null) {
          items.addAll(result.resultItems)
        }
      }
    }

    calc(filter)
    // The heavy pass runs once over the whole document, after the line-by-line pass, and appends
    // its items after the light ones.
    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(document, 0, 0) {
        items.addAll(it.resultItems)
      }
    }
    return items
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // FilterKind.All turns on both the stack-trace filters and the console filters.
    val isStackTrace = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val isConsole = filterKind == FilterKind.Console || filterKind == FilterKind.All
    val first = if (isStackTrace) {
      AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
    }
    else {
      emptyList()
    }
    val second = if (isConsole) {
      val extensions = ConsoleFilterProvider.FILTER_PROVIDERS.extensionList
      extensions.flatMap { it.getDefaultFilters(project).toList() }
    }
    else {
      emptyList()
    }
    // Stack-trace extension filters come first, followed by every console provider's default
    // filters.
    return CompositeFilter(project, first + second)
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val colorscheme = EditorColorsManager.getInstance().globalScheme

    // An explicit followed style maps to the standard followed-hyperlink key. Otherwise the key is
    // whatever tryRecoverKey returns for the item's highlight attributes, which may be null.
    val configuredFollowedHyperlinkAttributes =
      if (item.followedHyperlinkAttributes != null) {
        CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      }
      else {
        tryRecoverKey(colorscheme, item.highlightAttributes)
      }

    val hyperlinkInfo = item.hyperlinkInfo
    // Set only for items that carry hyperlink info, and falls back to the standard hyperlink key.
    val hyperlinkAttributes = hyperlinkInfo?.let {
      configuredFollowedHyperlinkAttributes ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
    }

    // There are three outcomes: a hyperlink model when the item has hyperlink info, a plain
    // highlighter model when only a key was found, and otherwise a warning and null.
    return if (hyperlinkAttributes != null) {
      FilterHyperlinkModel(
        hyperlinkInfo?.includeInOccurenceNavigation() ?: false,
        hyperlinkAttributes.toModel(),
        id,
        BackendHighlighterRegistrationsHost.createDefaultProperties(hyperlinkAttributes),
        item.highlightStartOffset,
        item.highlightEndOffset
      )
    }
    else if (configuredFollowedHyperlinkAttributes != null) {
      FilterHighlighterModel(
        configuredFollowedHyperlinkAttributes.toModel(),
        id,
        BackendHighlighterRegistrationsHost.createDefaultProperties(configuredFollowedHyperlinkAttributes),
        item.highlightStartOffset,
        item.highlightEndOffset
      )
    }
    else {
      // The warning text is a decoded table entry followed by the item's highlight attributes.
      LOG.warn(decodeString(-737137680 - -4189, 737137680 + 5644, 123549766358465L.toInt()) + item.highlightAttributes)
      null
    }
  }
}

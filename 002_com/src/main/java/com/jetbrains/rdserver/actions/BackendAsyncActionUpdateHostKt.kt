/*
 * Turns the cached results of a suspending action update session into wire models: action
 * presentations, group children and inline actions, each keyed by a resolved action id. Entries
 * are gathered in one pass over the session caches. A second pass computes, concurrently, a
 * presentation for every group that has cached children but no cached presentation. When a target
 * group is given, the result is then checked and gaps are logged. Literal strings used as cache
 * keys, log text and a key name come from a string table that is decoded on demand and cached per
 * slot.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.getServiceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rdserver.actions.BackendActionConverter.Options
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Per-position masks applied to every character while the string table is unpacked
private val segmentMask = intArrayOf(44, 38, 84, 124, 92, 113, 87)

// Key offsets chosen by the first character of an encoded string
private val keyOffsets = intArrayOf(
  167, 32, 53, 6, 134, 83, 210, 204, 176, 177, 100, 81, 97, 205, 78, 158,
  218, 7, 9, 129, 44, 116, 247, 175, 249, 173, 191, 148, 73, 250, 90, 166,
  123, 37, 16, 118, 80, 8, 65, 102, 104, 162, 165, 248, 192, 168, 30, 87,
  157, 152, 225, 88, 120, 216, 92, 181, 34, 236, 214, 251, 41, 84, 237, 215,
  11, 170, 122, 45, 86, 189, 223, 121, 149, 136, 36, 67, 55, 114, 20, 231,
  106, 153, 131, 119, 208, 174, 130, 125, 40, 233, 39, 69, 213, 17, 217, 63,
  25, 24, 48, 117, 22, 113, 145, 219, 147, 199, 254, 211, 182, 91, 245, 135,
  161, 234, 155, 171, 93, 21, 109, 235, 229, 246, 143, 89, 221, 230, 72, 0,
  193, 51, 54, 183, 146, 201, 150, 112, 207, 43, 197, 198, 58, 33, 164, 12,
  255, 180, 226, 108, 111, 60, 142, 68, 59, 212, 194, 2, 19, 82, 220, 14,
  47, 105, 240, 195, 103, 202, 79, 62, 75, 115, 163, 209, 185, 190, 99, 95,
  126, 196, 18, 154, 242, 27, 239, 141, 13, 61, 35, 124, 101, 238, 127, 66,
  188, 26, 144, 222, 15, 169, 159, 70, 179, 94, 172, 140, 3, 178, 42, 206,
  49, 160, 232, 23, 4, 71, 76, 151, 156, 38, 132, 31, 203, 224, 57, 56,
  139, 253, 85, 29, 64, 243, 133, 28, 1, 244, 184, 200, 52, 98, 50, 5,
  138, 186, 74, 77, 128, 252, 107, 187, 10, 241, 110, 46, 228, 96, 137, 227)

/**
 * Top-level initializers run in file order, and unpackStrings reads segmentMask, so this
 * declaration must stay below it.
 */
private val encodedStrings: Array<String> = unpackStrings()

// Strings are decoded on first use and cached
private val decodedStrings = arrayOfNulls<String>(17)

@JvmField val LOG: Logger = Logger.getInstance(BackendAsyncActionHost::class.java)

/**
 * The initializer calls decodeString, which needs encodedStrings, decodedStrings and keyOffsets to
 * be initialized already, so it must stay below all three.
 */
@JvmField val CompositeIdWrapperGroupKey: Key<List<AnAction>> = Key.create(decodeString(-2022595398, 2022599466, 2022577766))


/**
 * Returns presentations, group children and inline actions, in that order; all three are mutable
 * ArrayLists owned by the caller.
 */
suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: Options,
  targetGroup: ActionGroup?
): Triple<MutableList<ActionIdAndPresentationModel>, MutableList<GroupIdAndChildrenModel>, MutableList<GroupIdAndChildrenModel>> {
  val dynamicIdsHolder = session.getServiceAsync<DynamicActionsIdHolder>()
  // presentationSet records ids that got a presentation from the cache, so the fill-in pass skips
  // them; childrenMap maps each group id to its action for that pass and for the target check.
  val presentationSet = HashSet<String>()
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()
  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action: AnAction, key: String, value: Any ->
    if (action is Separator) {
      // Separators, empty actions, composite wrappers and frontend-only actions yield no model, so
      // each of their cache entries is dropped.
      return@visitCaches
    }

    if (action is EmptyAction) {
      return@visitCaches
    }

    if (action is CompositeIdWrapperGroup) return@visitCaches

    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches

    // The first non-null source wins: the provider id, then the merge id, then a dynamic id from
    // the session holder.
    val id = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId ?: dynamicIdsHolder.getOrCreateId(action)

    // The first branch treats its value as a Presentation and the second as a child list; entries
    // under any other key are ignored.
    when (key) {
      decodeString(-975209921, 975212346, 975227111) -> {
        value as Presentation
        val presentation = value.toModel(action, session)
        presentationResult += ActionIdAndPresentationModel(id, presentation)
        // Marks the id as presented so it is not recomputed after the visit.
        presentationSet += id

        value.getClientProperty(ActionUtil.INLINE_ACTIONS)?.let {
          // Children for which the converter returns null are left out.
          inlineActions += GroupIdAndChildrenModel(id, it.mapNotNull { converter.createModel(it, options) })
        }

      }

      decodeString(-975209928, -975231031, 975227111) -> {
        @Suppress("UNCHECKED_CAST") val children = value as List<AnAction>

        // Frontend-only children are filtered here, one by one, because the check at the top only
        // covers the visited action itself.
        childrenResult += GroupIdAndChildrenModel(id, children.mapNotNull {
          if ((it as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@mapNotNull null
          converter.createModel(it, options)
        })
        // A second children entry with the same id overwrites the first one here, although both
        // are still added to childrenResult.
        childrenMap[id] = action
      }
    }
  }

  // Groups whose children were cached without a presentation get it computed here
  coroutineScope {
    // For example, if groups A and B have children but only A has a cached presentation, one async
    // call computes B's presentation and appends it after the cached ones. getValue cannot miss,
    // because each childrenResult id was put into childrenMap.
    childrenResult.filter { !presentationSet.contains(it.id) }.map {
      async {
        val action = childrenMap.getValue(it.id)
        ActionIdAndPresentationModel(it.id, updateSession.presentation(action).toModel(action, session))
      }
    }.awaitAll().toCollection(presentationResult)
  }


  // The check only logs; it never changes the lists being returned.
  if (targetGroup != null) {
    checkResultForTargetGroup(
      targetGroup,
      session,
      presentationResult,
      childrenResult,
      childrenMap)
  }
  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>) {
  // When both lists are empty, nothing was produced. The target's class and id are logged, and the
  // per-group check is skipped.
  if (presentations.isEmpty() && children.isEmpty()) {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decodeString(2083749129, 2083728410, -2083729447) + targetGroup.javaClass.name +
              decodeString(2083749134, -2083739160, -2083729447) + id)
    return
  }

  // A composite wrapper is checked through its wrapped actions; any other group is checked as
  // itself.
  val actions = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  // Only ActionGroup members are checked. A group whose id has no entry in childrenMap counts as
  // missing.
  val missingIds = actions.asSequence().filterIsInstance<ActionGroup>().mapNotNull {
    val id = BackendActionIdProvider.getId(it, session)
    if (childrenMap[id] == null) id else null
  }.joinToString(decodeString(2083749132, -2083722318, -2083729447))
  if (missingIds.isNotEmpty()) {
    LOG.error(decodeString(2083749133, -2083738096, -2083729447) + missingIds)
  }
}

/**
 * Segments are appended in order, so a string's slot in the table is its position across both
 * segments.
 */
private fun unpackStrings(): Array<String> {
  val strings = ArrayList<String>(17)
  unpackSegment("", 'W'.code, 32, strings)
  unpackSegment("", 0x1a, 13, strings)
  return strings.toTypedArray()
}

// Every chunk after the first one is preceded by a character holding its length
private fun unpackSegment(data: String, firstLength: Int, mask: Int, into: MutableList<String>) {
  // Only the first chunk's length comes from the caller; every later length is read from the data.
  var length = firstLength
  var start = 0
  while (true) {
    val chars = data.substring(start, start + length).toCharArray()
    for (i in chars.indices) {
      // The segmentMask entry cycles by position within the chunk and starts again at zero for
      // each chunk.
      chars[i] = (chars[i].code xor (mask xor segmentMask[i % 7])).toChar()
    }
    into += String(chars).intern()
    start += length
    // Reaching the end of the data right after a chunk ends the loop.
    if (start >= data.length) return
    length = data[start].code
    start++
  }
}

private fun decodeString(index: Int, key: Int, seed: Int): String {
  // Only the low 16 bits are kept, and they must land inside the 17-entry tables.
  val slot = (index xor seed xor 0xb2d3) and 0xffff
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot].toCharArray()
  // The low byte of the first encoded character selects the offset subtracted from both keys.
  val offset = keyOffsets[chars[0].code and 0xff]
  val mixed = key xor seed
  // The even key comes from the low byte and the odd key from the second byte of key xor seed.
  // Each is reduced by the offset and wrapped back into 0..255.
  var evenKey = (mixed and 0xff) - offset
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - offset
  if (oddKey < 0) {
    oddKey += 256
  }
  for (i in chars.indices) {
    // Even and odd positions use separate rolling keys. After each character, its key is rotated
    // right by 3 bits within one byte and xored with the decoded character. Each output therefore
    // depends on every earlier character of the same parity.
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // The interned result is stored in its slot, so later calls with the same slot return it without
  // decoding again.
  val decoded = String(chars).intern()
  decodedStrings[slot] = decoded
  return decoded
}

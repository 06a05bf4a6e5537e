/*
 * Shows a warning banner in the header of each tool window whose backend mode reports it as
 * unsupported, but only while the project has followers. The init block takes the local client's
 * project session and subscribes to three things: tool windows being shown, changes to the
 * follower list, and the session being turned off. isShown records whether the banners were
 * already placed for the current followers, so that the full sweep over tool windows runs only
 * when followers appear or all of them leave. Closing a banner sets KEY on the window's decorator,
 * which stops it from being added again until a disabled session clears KEY. KEY and the message
 * keys come from decodeString, which caches each result.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

/**
 * All wiring happens in init, so constructing an instance is enough to start tracking the given
 * project.
 */
class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
    companion object {
        /**
         * Seven values used in turn by character position (j % 7), each combined with the key in
         * unpackStrings.
         */
        private val UNPACK_MASKS = intArrayOf(20, 55, 49, 92, 14, 13, 127)

        /**
         * A table of 256 entries, indexed by the low byte of an entry's first encoded character;
         * the value found there is subtracted from both starting keys in decodeString.
         */
        private val DECODE_SHIFTS = intArrayOf(
            29, 55, 250, 40, 23, 189, 34, 215, 196, 96,
            209, 185, 68, 75, 103, 20, 237, 149, 246, 194,
            15, 114, 10, 175, 240, 228, 135, 82, 18, 19,
            216, 198, 6, 166, 131, 179, 113, 98, 124, 71,
            47, 223, 73, 192, 232, 26, 169, 12, 238, 137,
            100, 210, 182, 168, 217, 133, 218, 121, 191, 3,
            56, 184, 148, 0, 38, 11, 134, 117, 1, 172,
            226, 2, 53, 160, 32, 108, 125, 83, 193, 69,
            248, 59, 50, 181, 66, 171, 93, 252, 233, 45,
            120, 61, 27, 139, 87, 144, 111, 152, 162, 200,
            129, 106, 33, 243, 170, 35, 231, 247, 105, 119,
            43, 84, 42, 176, 70, 211, 222, 16, 206, 115,
            17, 92, 60, 36, 239, 141, 156, 67, 151, 177,
            31, 204, 63, 101, 195, 123, 180, 147, 30, 28,
            197, 150, 221, 213, 54, 253, 90, 164, 188, 86,
            91, 5, 146, 62, 64, 49, 24, 22, 21, 128,
            234, 97, 140, 241, 214, 190, 4, 202, 116, 155,
            145, 249, 80, 199, 167, 244, 109, 95, 201, 219,
            235, 118, 79, 255, 208, 225, 143, 110, 41, 165,
            89, 74, 158, 153, 245, 8, 242, 99, 174, 154,
            187, 205, 77, 58, 212, 178, 138, 112, 88, 122,
            157, 107, 254, 163, 39, 127, 14, 76, 161, 48,
            186, 7, 227, 220, 37, 46, 13, 203, 94, 72,
            224, 183, 229, 51, 104, 44, 78, 236, 159, 81,
            57, 85, 230, 25, 102, 9, 52, 126, 132, 207,
            251, 136, 65, 142, 130, 173
        )

        // Strings are stored encoded and decoded on first use
        private val encodedStrings: Array<String?> = arrayOfNulls<String>(8).also { pool ->
            val count = unpackStrings("", 7, 61, pool, 0)
            unpackStrings("", 30, 125, pool, count)
        }

        /**
         * Cache with the same indices as encodedStrings; once a slot is filled, decodeString
         * returns it without decoding again.
         */
        private val decodedStrings = arrayOfNulls<String>(8)

        /**
         * Must be declared after the arrays above, because companion properties are set up in
         * order and decodeString reads encodedStrings and DECODE_SHIFTS. The property marks a
         * decorator whose banner the user closed.
         */
        val KEY: Key<Boolean> = Key.create(decodeString(-1432070820 - 13772, -1432070820 - 12792, 120088717662680L.toInt()))

        // Each entry is prefixed by its length, except the first whose length is given
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Returns the next free slot, so a second call can continue filling the same pool from
            // where the first one stopped.
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = blob.substring(offset, offset + length).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with the key combined with the mask for its
                    // position; the masks repeat every seven characters.
                    chars[j] = (chars[j].code xor (key xor UNPACK_MASKS[j % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= blob.length) return count
                // The character after each entry holds the length of the next entry.
                length = blob[offset].code
                offset++
            }
        }

        private fun decodeString(id: Int, salt: Int, seed: Int): String {
            // Only the low 16 bits are kept, and the result must fall within 0..7 because both
            // arrays hold eight slots.
            val index = (id xor seed xor 0xffff864e.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            val shift = DECODE_SHIFTS[chars[0].code and 0xff]
            val mixed = salt xor seed
            // Example: if the low byte is 10 and the shift is 30, the result is -20, which wraps
            // to 236. Even and odd positions start from different bytes of salt xor seed.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by three within one byte and then XORed with the
                    // decoded character, so each character depends on the earlier ones at the same
                    // parity. For example, 8 rotates to 1, and 1 rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The string is interned and cached, so later calls with the same index return the
            // same instance.
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }

    // Whether notifications were put on the tool windows for the current followers
    private var isShown = false

    /**
     * Covers windows shown after the follower sweep, including those skipped during the sweep
     * because their content manager did not exist yet.
     */
    private inner class ToolWindowListener(private val session: ClientProjectSession) : ToolWindowManagerListener {
        override fun toolWindowShown(toolWindow: ToolWindow) {
            if (!hasFollowers()) return

            val mode = BackendToolWindowModeProvider
              .getBackendToolWindowMode(toolWindow.id, session)
            if (mode.isUnsupported) {
                addNotification(toolWindow)
            }
        }
    }

    init {
        // Throws if there is no session for the local client, and construction fails with it.
        val session = ClientSessionsManager.getProjectSession(
          project,
          ClientId.localId
        )!!

        project.messageBus.connect()
            .subscribe(
              ToolWindowManagerListener.TOPIC,
              ToolWindowListener(session)
            )

        UserManager.getInstance(project).followers.advise(lifetime = project.lifetime) {
            onFollowersChanged(it, session)
        }

        // Runs when sessionEnabled turns false and clears the closed-banner markers, so banners
        // can appear again in a later session.
        UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
            onSessionDisabled(it)
        }
    }


    private fun onFollowersChanged(it: IViewableList.Event<*>, session: ClientProjectSession) {

        val hasFollowers = hasFollowers()

        // Acts only when the state changes: with followers going 0→1→2, the first event adds
        // banners and the second does nothing because isShown is already true.
        if (hasFollowers && !isShown) {
            isShown = true
            val toolWindowManager = ToolWindowManager.getInstance(project)
            for (id in toolWindowManager.toolWindowIds) {
                // An id can resolve to no window; such ids are skipped.
                val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
                val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session)
                if (mode.isUnsupported) {
                    addNotification(toolWindow)
                }
            }
        }
        else if (!hasFollowers && isShown) {
            isShown = false
            val toolWindowManager = ToolWindowManager.getInstance(project)
            for (id in toolWindowManager.toolWindowIds) {
                val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
                removeNotification(toolWindow)
            }
        }
    }

    private fun onSessionDisabled(it: Lifetime) {
        val toolWindowManager = ToolWindowManager.getInstance(project)
        for (id in toolWindowManager.toolWindowIds) {
            val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
            // Same requirement as in addNotification: a window whose content was never created has
            // no decorator state to clear.
            toolWindow.getContentManagerIfCreated() ?: continue
            val ew = toolWindow as? ToolWindowEx
            val windowDecorator = ew?.decorator as? InternalDecoratorImpl ?: continue
            // Only the marker is removed; any banner still in a header stays there.
            ClientProperty.remove(windowDecorator, KEY)
        }
    }

    private fun hasFollowers() = !UserManager.getInstance(project).followers.isEmpty()


    /**
     * A separate type lets removeNotification and the close action tell this banner apart from
     * header components set by other code.
     */
    private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

    private fun addNotification(window: ToolWindow) {
        // Windows whose content is not created yet are skipped here; toolWindowShown tries them
        // again later.
        window.getContentManagerIfCreated() ?: return
        val ew = window as? ToolWindowEx ?: return
        val decorator = ew.decorator ?: return
        val window = decorator as? InternalDecoratorImpl ?: return
        val headerComponent = window.headerComponent

        // A banner that the user closed is never added back while KEY stays true.
        if (ClientProperty.get(window, KEY) == true) return
        // Only fills an empty header and never replaces a component that is already there.
        if (headerComponent == null) {
            val rootPane = MyNotification().apply {
                text = CodeWithMeBackendBundle.message(decodeString(372894150 + 47310, 372894150 + 47266, 72949646566616L.toInt()))
                toolTipText =
                    CodeWithMeBackendBundle.message(decodeString(372894150 + 47311, -373025220 + 61097, 72949646566616L.toInt()))
                setCloseAction {
                    //check if nobody set another headerComponent
                    if (window.headerComponent !is MyNotification) return@setCloseAction
                    // The marker is set only when the closed banner is still the current header.
                    ClientProperty.put(window, KEY, true)
                    window.headerComponent = null
                }
            }
            window.headerComponent = rootPane
        }
    }

    private fun removeNotification(window: ToolWindow) {
        window.getContentManagerIfCreated() ?: return
        val ew = window as? ToolWindowEx ?: return
        val decorator = ew.decorator ?: return
        val windowDecorator = decorator as? InternalDecoratorImpl ?: return
        // Leaves header components set by other code in place.
        if (windowDecorator.headerComponent !is MyNotification) return
        windowDecorator.headerComponent = null
    }
}

/*
 * Shows error and choice dialogs and supplies the texts, product name and web addresses that those
 * dialogs and their callers need. Nearly all of the work is reflective: an Object[] built by w.a
 * is passed to invoke on a Method obtained from w.d with a long constant and a key. Each
 * InvocationTargetException is unwrapped so the invoked method's own exception surfaces. Text keys
 * come from decodeString, which decrypts entries of the encodedStrings table filled once by the
 * static initializer and keeps each result in stringCache. Dialogs run on the Swing event thread
 * through EdtInvocationManager.invokeAndWaitIfNeeded, and the chosen answer comes back through a
 * one-element array or a Ref. Most methods pass any Throwable to rethrow, which throws it again
 * unchanged without a checked-exception declaration.
 */
package com.intellij.ide.b.J;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.b.U.B1;
import com.intellij.ide.b.U.BG;
import com.intellij.ide.b.U.bo;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements the H contract. Instance state is only the link field, which the constructor sets and
 * several URL-building methods read back. Everything else is static: the two string tables, plus
 * helpers such as decodeString, rethrow and propagate.
 */
public class I implements com.intellij.ide.b.H {
    /**
     * Encrypted resource keys, 48 entries, assigned once at the end of the static initializer.
     * decodeString reads an entry only the first time its slot is requested.
     */
    private static final String[] encodedStrings;
    /**
     * Per-slot cache of decrypted keys, parallel to encodedStrings. A null entry means the slot
     * has not been decoded yet. Once a slot is filled it is never rewritten, so the salt and key
     * from the first request for a slot fix its value for the rest of the run.
     */
    private static final String[] stringCache;
    // Read and written reflectively by name.
    protected bJ b;

    static {
        // Collects the strings decoded from both packed blocks in read order. The count advances
        // once per stored part, so the blocks together must hold at most 48 parts, or the store
        // throws ArrayIndexOutOfBoundsException during class initialization.
        String[] decoded = new String[48];
        int count = 0;
        // Holds the block currently being read. Each block is a run of parts in which every part
        // after the first is a length char followed by that many chars. The first part's length is
        // preset in partLength rather than read from the block.
        String packed = "";
        int length = ""
                .length();
        // Length of the first part of the first block, taken as the numeric code of the char
        // literal. Later lengths are read from the block itself.
        char partLength = '<';
        // Starts one before the block so the increment at the top of the loop lands on index 0 for
        // the first part. For later parts, the same increment skips past the length char.
        int offset = -1;
        // One pass of this labelled loop handles one part of the first block. The default branch
        // of the switch re-enters it with continue for each further part, and the second-block
        // branch leaves it with break once the second block is done.
        l1:
        while (true) {
            // Base XOR value for every char of the first block. The second block switches it to
            // 116 before its first part is read.
            int seed = 38;
            offset++;
            // Cuts out the current part. offset points at its first char and partLength is its
            // length, so a block whose length is shorter than its length chars claim makes
            // substring throw.
            String part = packed.substring(offset, offset + partLength);
            // Selects the switch branch when a part is finished. -1 falls to default, meaning the
            // first block is being read. The second block sets it to 0.
            int pass = -1;
            // Re-entered once per part. passValue is copied from pass here, so a pass change made
            // when moving to the second block takes effect on the next round.
            while (true) {
                int passValue = pass;
                int passCopy = pass;
                // The part's chars are decoded in place in this array, which then becomes the
                // finished string. The other locals below are plain aliases of the same values.
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int pending;
                // A part of at most one char starts straight in the XOR step. Longer parts start
                // with the bound check, which clears pending and then goes to the XOR step. Either
                // way each char is XORed exactly once before the bound check ends the part.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    // With pending set, the loop only checks whether every char has been
                    // processed. With pending clear, it decodes the char at position.
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = xorSeed;
                        limit = limitCopy;
                        // position reaches limit only after the last char has been XORed. At that
                        // point the decoded part is turned into a string and stored.
                        if (limitCopy <= position) {
                            // intern makes equal decoded strings share one instance, so later
                            // identity comparisons of table entries behave like equals.
                            String value = new String(buffer).intern();
                            int limitValue = limit;
                            // Decides what follows a finished part: read the next part of the same
                            // block, switch to the second block, or publish the table.
                            switch (passValue) {
                                case 0:
                                    // Second-block part. If the block has more data, the length
                                    // char at the new offset becomes the next part length and the
                                    // code falls through to read that part. Otherwise the table is
                                    // published.
                                    decoded[count++] = value;
                                    if ((offset += partLength) < length) {
                                        partLength = packed.charAt(offset);
                                        break;
                                    }
                                    // Publishes the decoded table only after both blocks are read.
                                    // decodeString must not run before this, which class
                                    // initialization ensures because decodeString is static in the
                                    // same class.
                                    encodedStrings = decoded;
                                    // The cache has the same 48 slots as the table. Slots are
                                    // filled lazily by decodeString.
                                    stringCache = new String[48];
                                    break l1;
                                default:
                                    // First-block part. If more data follows, the length char is
                                    // read and the outer loop restarts for the next part with seed
                                    // 38 again.
                                    decoded[count++] = value;
                                    if ((offset += partLength) < length) {
                                        partLength = packed.charAt(offset);
                                        continue l1;
                                    }
                                    // The first block is exhausted: load the second block and
                                    // reset the position. From here on, parts are read with pass 0
                                    // and seed 116.
                                    packed = "";
                                    length = ""
                                            .length();
                                    // Preset length of the second block's first part, which again
                                    // carries no length char of its own.
                                    partLength = '\u001c';
                                    offset = -1;
                                    break;
                            }
                            // Second-block seed. The break below leaves only the inner loop, so
                            // the part is decoded with the new pass value on the next round.
                            seed = 116;
                            offset++;
                            part = packed.substring(offset, offset + partLength);
                            pass = 0;
                            break;
                        }
                        // Not finished yet, so drop into the XOR step for the char at position.
                        pending = 0;
                        continue;
                    }
                    int key = xorSeed;
                    char[] target = buffer;
                    int charIndex = position;
                    while (true) {
                        char[] out = target;
                        int outIndex = charIndex;
                        int keyValue = key;
                        char ch = target[charIndex];
                        int mask;
                        // The mask cycles with period 7 over the char position. With seed 38,
                        // position 0 uses 38^24=62, position 1 uses 38^10=44, position 2 uses
                        // 38^16=54, and position 7 starts again at 62.
                        switch (position % 7) {
                            case 0:
                                mask = 24;
                                break;
                            case 1:
                                mask = 10;
                                break;
                            case 2:
                                mask = 16;
                                break;
                            case 3:
                                mask = 31;
                                break;
                            case 4:
                                mask = 2;
                                break;
                            case 5:
                                mask = 77;
                                break;
                            default:
                                mask = 106;
                                break;
                        }
                        // Each char is XORed with seed^mask. Applying the same XOR twice restores
                        // the input, so the same step serves for both encoding and decoding.
                        out[outIndex] = (char) (ch ^ (keyValue ^ mask));
                        position++;
                        // The seed here is 38 or 116, both nonzero, so after each char control
                        // always returns to the bound check. The refill below is therefore not
                        // reached with these seeds.
                        if (xorSeed != 0) {
                            pending = 1;
                            break;
                        }
                        key = xorSeed;
                        target = buffer;
                        charIndex = xorSeed;
                    }
                }
            }
        }
    }

    /**
     * Stores link into this instance by calling set(this, link) on the object that w.c returns for
     * the given constant and key. The methods that build URLs later read it back through get(this)
     * with their own constants.
     */
    public I(long key, bJ link) {
        try {
            // Any Throwable from the w.c lookup or from set, including checked reflection
            // exceptions, is passed to rethrow. The constructor therefore declares no checked
            // exceptions.
            com.jetbrains.codeWithMe.model.w.c(4294542526979803954L, key).set(this, link);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shows a modal error dialog whose message and title are both looked up reflectively. The key
     * and context parameters are not read. Anything thrown, inside or outside the event-thread
     * task, is caught by the outer handler and ends there, so callers always return normally.
     */
    @Override
    public void b(long key, com.intellij.ide.b.i context) {
        try {
            // Runs the dialog on the Swing event thread, directly if the caller is already on it,
            // otherwise by posting the task and waiting for it to finish.
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    // Key for the lookups inside the task, fixed here rather than taken from the
                    // method's key parameter.
                    long seed = 117040100420673L;
                    // Derived key passed with each text id. Changing either constant changes what
                    // the looked-up method receives.
                    long bundleKey = seed ^ 0x2a55c7af5b6L;
                    // The dialog is parented to the shared JOptionPane root frame, not to any
                    // window of the caller.
                    Frame rootFrame = JOptionPane.getRootFrame();
                    // decodeString gives the text id for the message. The empty Object[] means the
                    // text takes no format arguments.
                    Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(2053342620 + 19448,
                            -2053342620 - 4102, (int) seed), bundleKey, new Object[0]);
                    Method messageMethod = com.jetbrains.codeWithMe.model.w.d(3253071823723922239L, seed);
                    String dialogMessage;
                    try {
                        // Static call, hence the null receiver. A cast failure here means the
                        // looked-up method did not return a String.
                        dialogMessage = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so that the method's own exception is
                        // what is thrown, and what the outer handler receives.
                        throw e.getTargetException();
                    }
                    // Title id. It comes from the id next to the message's, with a different salt.
                    Object[] titleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(2053342620 + 19449,
                            2053342620 + 20133, (int) seed), bundleKey, new Object[0]);
                    Method titleMethod = com.jetbrains.codeWithMe.model.w.d(3253071823723922239L, seed);
                    String dialogTitle;
                    try {
                        dialogTitle = (String) titleMethod.invoke(null, titleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Blocks the event thread until the user closes the error dialog.
                    Messages.showMessageDialog(rootFrame, dialogMessage, dialogTitle, Messages.getErrorIcon());
                } catch (Throwable thrown) {
                    // The lambda is a Runnable and cannot throw checked exceptions. rethrow lets
                    // any Throwable leave the task unchanged.
                    throw rethrow(thrown);
                }
            });
        } catch (Throwable e) {}
    }

    /**
     * Shows an error dialog for a failure. It first picks a text from the given exception and its
     * cause, then shows looked-up message and title texts. There is no outer catch, so a failure
     * inside the task is not swallowed here, unlike the overload without the exception.
     */
    @Override
    public void b(long key, com.intellij.ide.b.i context, com.intellij.ide.b.U.b8 exception) {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            try {
                long seed = 121564323668971L;
                long bundleKey = seed ^ 0x6583fb2ba1cL;
                // Only whether this array is null matters below. When null, the normal selection
                // between exception and cause applies.
                com.intellij.ide.b.Z[] markers = bi.b();
                // Read once and reused. If getCause returns null, the selection below falls back
                // to the exception's own message.
                Throwable cause = exception.getCause();
                com.intellij.ide.b.Z[] guard = markers;
                String message;
                // Three outcomes: markers null with a non-null cause takes the cause's message;
                // markers null with a null cause takes the exception's message; non-null markers
                // take the cause's message without a null check.
                l1: {
                    Throwable source;
                    l2: {
                        l3: {
                            com.intellij.b.i.b.U failure;
                            try {
                                // source is the cause in both paths that reach the final
                                // getMessage call.
                                source = cause;
                                if (guard != null) {
                                    break l2;
                                }
                                if (source != null) {
                                    break l3;
                                }
                            } catch (com.intellij.b.i.b.U caught) {
                                try {
                                    // propagate returns its argument, so this throws the caught
                                    // exception itself. The nested catch passes the same object
                                    // out again.
                                    throw propagate(caught);
                                } catch (com.intellij.b.i.b.U rethrown) {
                                    failure = rethrown;
                                    throw propagate(failure);
                                }
                            }
                            try {
                                // Reached only when markers is null and the cause is null.
                                message = exception.getMessage();
                                break l1;
                            } catch (com.intellij.b.i.b.U caught) {
                                failure = caught;
                            }
                            throw propagate(failure);
                        }
                        source = cause;
                    }
                    // Reached for a non-null cause, or whenever markers is non-null. In the second
                    // case a null cause makes this throw NullPointerException inside the task.
                    message = source.getMessage();
                }
                // The chosen text is held here. The dialog below shows looked-up texts instead.
                String errorText = message;
                Frame rootFrame = JOptionPane.getRootFrame();
                // Message id, computed with this method's own fixed seed, independent of the
                // caller's key.
                Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(430696020 - 18456,
                        -430696020 - -12802, (int) seed), bundleKey, new Object[]{});
                // Method obtained once for the message and again, with the same constant, for the
                // title. Both are invoked statically.
                Method messageMethod = com.jetbrains.codeWithMe.model.w.d(7101964870243699861L, seed);
                String dialogMessage;
                try {
                    dialogMessage = (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] titleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(430696020 - 18455,
                        -430696020 - -3896, (int) seed), bundleKey, new Object[0]);
                Method titleMethod = com.jetbrains.codeWithMe.model.w.d(7101964870243699861L, seed);
                String dialogTitle;
                try {
                    dialogTitle = (String) titleMethod.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Modal error dialog parented to the shared root frame, with the platform error
                // icon.
                Messages.showMessageDialog(rootFrame, dialogMessage, dialogTitle, Messages.getErrorIcon());
            } catch (Throwable thrown) {
                // Lets any Throwable, checked or not, leave the Runnable unchanged. With no outer
                // catch, it reaches whatever invokeAndWaitIfNeeded does with task failures.
                throw rethrow(thrown);
            }
        });
    }

    /**
     * Builds the list of text lines for an entry and returns it as a List. An entry of type BG
     * (with markers null) goes through the holder branch, which checks validity and expiry. Any
     * other entry goes through the StringBuilder branch, which joins date and flag texts. Both
     * branches end by passing their result to a static method found by reflection.
     */
    @Override
    public List b(int keyHigh, com.intellij.ide.b.i context, com.intellij.auth.V.N entry, char keyMid, short keyLow) {
        try {
            // Packs the three key parts into one long. For example, keyHigh=1, keyMid=2, keyLow=3
            // give 0x100020003. keyMid fills bits 16–31, and the shifts on keyLow keep only its 16
            // bits, so keyLow=-1 contributes 0xFFFF rather than sign bits.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Each sub-key is the packed key XORed with its own constant. A caller must pass the
            // exact packed key, or every derived argument below changes.
            long holderKey = key ^ 0x70b5e11ab8e1L;
            long nameKey = key ^ 0x3cdd4aee9ca5L;
            // Splits a derived key back into the int, char and short parts that a callee taking
            // three key parts expects. These are the same shifts used to pack it, in reverse.
            int nameKeyHigh = (int) (nameKey >>> 32);
            int nameKeyMid = (int) (nameKey << 32 >>> 48);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long releaseDateKey = key ^ 0x14d6a023838fL;
            long tokenKey = key ^ 0x950c4f4ae20L;
            long lookupKey = key ^ 0x5385bb291534L;
            long bundleKey = key ^ 0x67314f31346cL;
            long dateKey = key ^ 0x36e01ee15267L;
            long periodKey = key ^ 0x219519ac01a1L;
            int periodKeyHigh = (int) (periodKey >>> 32);
            int periodKeyMid = (int) (periodKey << 32 >>> 48);
            int periodKeyLow = (int) (periodKey << 48 >>> 48);
            long textKey = key ^ 0x3aa6e8ee828eL;
            long firstFlagKey = key ^ 0x37d24af18945L;
            long secondFlagKey = key ^ 0x55f8b5b4ae1dL;
            long thirdFlagKey = key ^ 0x1f0b36e9d4c8L;
            // Only the null-ness of this array steers the branches below. With null, the normal
            // routes are taken.
            com.intellij.ide.b.Z[] markers = bi.b();
            // Result lines for the holder branch. The builder branch returns its own result
            // instead and leaves this list empty.
            ArrayList list = new ArrayList<>();
            com.intellij.ide.b.Z[] guard = markers;
            com.intellij.auth.V.N current;
            l1: {
                l2: {
                    com.intellij.b.i.b.U failure;
                    try {
                        // With markers null, the entry's type picks the branch: BG goes to the
                        // holder branch, anything else to the builder branch. With markers
                        // non-null, the entry is treated as BG, and the cast throws
                        // ClassCastException for any other type.
                        current = entry;
                        if (guard != null) {
                            break l1;
                        }
                        if (!(current instanceof BG)) {
                            break l2;
                        }
                    } catch (com.intellij.b.i.b.U caught) {
                        try {
                            throw propagate(caught);
                        } catch (com.intellij.b.i.b.U rethrown) {
                            failure = rethrown;
                            throw propagate(failure);
                        }
                    }
                    try {
                        current = entry;
                        break l1;
                    } catch (com.intellij.b.i.b.U caught) {
                        failure = caught;
                    }
                    throw propagate(failure);
                }
                // Builder branch. Texts are appended in a fixed order: optional status line,
                // optional dated message, optional extra text. An optional separator and the
                // entry's text follow.
                StringBuilder builder = new StringBuilder();
                // Reads a Date from the entry reflectively. A null date skips all date-based lines
                // below.
                Object[] args = com.jetbrains.codeWithMe.model.w.a(dateKey);
                Method getter = com.jetbrains.codeWithMe.model.w.d(-1182707529994213069L, key);
                Date date;
                try {
                    date = (Date) getter.invoke(entry, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                com.intellij.auth.V.N source;
                Object[] callArgs;
                l3: {
                    l4: {
                        l5: {
                            com.intellij.b.i.b.U failure;
                            com.intellij.b.i.b.U caught;
                            l6: {
                                com.intellij.b.i.b.U rethrown;
                                l7: {
                                    l8: {
                                        int kindFlag;
                                        l9: {
                                            com.intellij.b.i.b.U error;
                                            try {
                                                // With keyMid zero or no date, no status line or
                                                // dated message is produced. Control jumps straight
                                                // to the extra-text check.
                                                if (keyMid <= '\0' || date == null) {
                                                    break l8;
                                                }
                                                // With markers null, kind ends up 1 when the entry
                                                // is not a bg and 0 when it is, because the test is
                                                // inverted below.
                                                kindFlag = entry instanceof com.intellij.ide.b.U.bg ? 1 : 0;
                                                if (guard != null) {
                                                    break l9;
                                                }
                                            } catch (com.intellij.b.i.b.U fault) {
                                                try {
                                                    throw propagate(fault);
                                                } catch (com.intellij.b.i.b.U problem) {
                                                    error = problem;
                                                    throw propagate(error);
                                                }
                                            }
                                            try {
                                                kindFlag = kindFlag == 0 ? 1 : 0;
                                                break l9;
                                            } catch (com.intellij.b.i.b.U fault) {
                                                error = fault;
                                            }
                                            throw propagate(error);
                                        }
                                        int kind = kindFlag;
                                        // Text id for the dated message. It takes one parameter,
                                        // the formatted date.
                                        String text = decodeString(1764202200 + 31115, 1764202200 + 29420, (int) key);
                                        Object[] params = new Object[1];
                                        // The date is passed to a static method that returns it as
                                        // text. That text fills the single format slot of the
                                        // dated message.
                                        Object[] values = com.jetbrains.codeWithMe.model.w.a(date);
                                        Method formatter = com.jetbrains.codeWithMe.model.w.d(-1290594458273142516L, key);
                                        String formatted;
                                        try {
                                            formatted = (String) formatter.invoke(null, values);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        params[0] = formatted;
                                        // Resolves the dated message with the formatted date as
                                        // its one argument. It is appended later only if the flag
                                        // chosen below is set.
                                        Object[] inputs = com.jetbrains.codeWithMe.model.w.a(text, bundleKey, params);
                                        Method resolver = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L, key);
                                        String message;
                                        try {
                                            message = (String) resolver.invoke(null, inputs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        com.intellij.ide.b.Z[] check;
                                        l10: {
                                            l11: {
                                                int flag;
                                                l12: {
                                                    com.intellij.b.i.b.U error;
                                                    com.intellij.b.i.b.U fault;
                                                    l13: {
                                                        com.intellij.b.i.b.U problem;
                                                        l14: {
                                                            com.intellij.ide.b.Z[] state;
                                                            l15: {
                                                                l16: {
                                                                    com.intellij.b.i.b.U issue;
                                                                    l17: {
                                                                        com.intellij.b.i.b.U trouble;
                                                                        com.intellij.b.i.b.U defect;
                                                                        l18: {
                                                                            try {
                                                                                // First boolean read from the entry. When true and
                                                                                // keyHigh is positive, a status line is appended
                                                                                // instead of reading the second boolean.
                                                                                Object[] operands = com.jetbrains.codeWithMe.model.w.a(firstFlagKey);
                                                                                Method lookup = com.jetbrains.codeWithMe.model.w.d(-1186165930537428784L,
                                                                                        key);
                                                                                try {
                                                                                    flag = ((Boolean) lookup.invoke(entry, operands))
                                                                                            .booleanValue() ? 1 : 0;
                                                                                } catch (InvocationTargetException e) {
                                                                                    throw e.getTargetException();
                                                                                }
                                                                                state = guard;
                                                                                // Routing: keyMid zero skips to the second-line
                                                                                // logic, non-null markers go through the second
                                                                                // boolean, and a false first boolean reads the
                                                                                // second boolean.
                                                                                if (keyMid <= '\0') {
                                                                                    break l15;
                                                                                }
                                                                                if (state != null) {
                                                                                    break l16;
                                                                                }
                                                                                if (flag == 0) {
                                                                                    break l17;
                                                                                }
                                                                            } catch (com.intellij.b.i.b.U raised) {
                                                                                try {
                                                                                    throw propagate(raised);
                                                                                } catch (com.intellij.b.i.b.U reraised) {
                                                                                    trouble = reraised;
                                                                                    break l18;
                                                                                }
                                                                            }
                                                                            String line;
                                                                            l19: {
                                                                                int index;
                                                                                l20: {
                                                                                    l21: {
                                                                                        try {
                                                                                            try {
                                                                                                // The status line id depends on kind. kind 1 uses
                                                                                                // the fixed id given inline, and kind 0 uses the
                                                                                                // fixed id assigned below. With keyHigh negative,
                                                                                                // kind itself is used as the id.
                                                                                                index = kind;
                                                                                                if (keyHigh < 0) {
                                                                                                    break l20;
                                                                                                }
                                                                                                if (index == 0) {
                                                                                                    break l21;
                                                                                                }
                                                                                            } catch (com.intellij.b.i.b.U raised) {
                                                                                                trouble = raised;
                                                                                                break l18;
                                                                                            }
                                                                                            // Status line for kind 1, resolved with no
                                                                                            // arguments.
                                                                                            Object[] operands = com.jetbrains.codeWithMe.model.w.a(decodeString(1764202200
                                                                                                    + 31116, 1764202200 + (char) -32500,
                                                                                                    (int) key), bundleKey, new Object[]{});
                                                                                            Method lookup = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L,
                                                                                                    key);
                                                                                            try {
                                                                                                line = (String) lookup.invoke(null, operands);
                                                                                                break l19;
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                        } catch (com.intellij.b.i.b.U raised) {
                                                                                            defect = raised;
                                                                                            throw propagate(defect);
                                                                                        }
                                                                                    }
                                                                                    // Id of the status line for kind 0, used by the
                                                                                    // shared lookup that follows.
                                                                                    index = 1764202200 + 31117;
                                                                                }
                                                                                Object[] operands = com.jetbrains.codeWithMe.model.w.a(decodeString(index,
                                                                                        -1764202200 + -(char) -29667, (int) key),
                                                                                        bundleKey, new Object[0]);
                                                                                Method lookup = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L,
                                                                                        key);
                                                                                try {
                                                                                    line = (String) lookup.invoke(null, operands);
                                                                                } catch (InvocationTargetException e) {
                                                                                    throw e.getTargetException();
                                                                                }
                                                                            }
                                                                            try {
                                                                                // Appends the status line. With keyHigh positive and
                                                                                // markers null, control jumps past the dated-message
                                                                                // step, so the dated message is not added after this
                                                                                // line. With keyHigh zero or negative, control jumps
                                                                                // to the check that decides on the extra text.
                                                                                builder.append(line);
                                                                                check = guard;
                                                                                if (keyHigh > 0) {
                                                                                    if (check != null) {
                                                                                        break l17;
                                                                                    }
                                                                                    break l11;
                                                                                }
                                                                                break l10;
                                                                            } catch (com.intellij.b.i.b.U raised) {
                                                                                issue = raised;
                                                                                throw propagate(issue);
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw propagate(trouble);
                                                                        } catch (com.intellij.b.i.b.U raised) {
                                                                            defect = raised;
                                                                        }
                                                                        throw propagate(defect);
                                                                    }
                                                                    try {
                                                                        // Second boolean from the entry. It alone decides
                                                                        // whether the dated message is appended when keyHigh
                                                                        // is zero or negative.
                                                                        Object[] operands = com.jetbrains.codeWithMe.model.w.a(secondFlagKey);
                                                                        Method lookup = com.jetbrains.codeWithMe.model.w.d(-1186691195854627335L,
                                                                                key);
                                                                        try {
                                                                            flag = ((Boolean) lookup.invoke(entry, operands))
                                                                                    .booleanValue() ? 1 : 0;
                                                                            break l16;
                                                                        } catch (InvocationTargetException e) {
                                                                            throw e.getTargetException();
                                                                        }
                                                                    } catch (com.intellij.b.i.b.U trouble) {
                                                                        issue = trouble;
                                                                    }
                                                                    throw propagate(issue);
                                                                }
                                                                try {
                                                                    // With keyHigh zero or negative, the second boolean
                                                                    // goes straight to the dated-message decision
                                                                    // without adding a second status line.
                                                                    if (keyHigh <= 0) {
                                                                        break l12;
                                                                    }
                                                                    state = guard;
                                                                } catch (com.intellij.b.i.b.U issue) {
                                                                    problem = issue;
                                                                    break l14;
                                                                }
                                                            }
                                                            com.intellij.b.i.b.U issue;
                                                            l22: {
                                                                try {
                                                                    // With the second boolean false, flag falls back to
                                                                    // kind, so a non-bg entry still gets its dated
                                                                    // message.
                                                                    if (state != null) {
                                                                        break l12;
                                                                    }
                                                                    if (flag == 0) {
                                                                        break l22;
                                                                    }
                                                                } catch (com.intellij.b.i.b.U trouble) {
                                                                    problem = trouble;
                                                                    break l14;
                                                                }
                                                                String line;
                                                                l23: {
                                                                    int index;
                                                                    l24: {
                                                                        l25: {
                                                                            try {
                                                                                try {
                                                                                    // Same id choice as the first status line but with a
                                                                                    // separate pair of ids: kind 1 uses the inline id,
                                                                                    // kind 0 the id assigned below, and keyMid zero
                                                                                    // leaves kind as the id.
                                                                                    index = kind;
                                                                                    if (keyMid <= '\0') {
                                                                                        break l24;
                                                                                    }
                                                                                    if (index == 0) {
                                                                                        break l25;
                                                                                    }
                                                                                } catch (com.intellij.b.i.b.U trouble) {
                                                                                    error = trouble;
                                                                                    break l13;
                                                                                }
                                                                                Object[] operands = com.jetbrains.codeWithMe.model.w.a(decodeString(1764202200
                                                                                        + 31118, 1764202200 + (char) -26700,
                                                                                        (int) key), bundleKey, new Object[]{});
                                                                                Method lookup = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L,
                                                                                        key);
                                                                                try {
                                                                                    line = (String) lookup.invoke(null, operands);
                                                                                    break l23;
                                                                                } catch (InvocationTargetException e) {
                                                                                    throw e.getTargetException();
                                                                                }
                                                                            } catch (com.intellij.b.i.b.U trouble) {
                                                                                fault = trouble;
                                                                                throw propagate(fault);
                                                                            }
                                                                        }
                                                                        // Id of the second status line for kind 0.
                                                                        index = 1764202200 + 31119;
                                                                    }
                                                                    Object[] operands = com.jetbrains.codeWithMe.model.w.a(decodeString(index,
                                                                            -1764202200 + -(char) -27569, (int) key), bundleKey,
                                                                            new Object[0]);
                                                                    Method lookup = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L,
                                                                            key);
                                                                    try {
                                                                        line = (String) lookup.invoke(null, operands);
                                                                    } catch (InvocationTargetException e) {
                                                                        throw e.getTargetException();
                                                                    }
                                                                }
                                                                try {
                                                                    // Appends the second status line. With markers null,
                                                                    // control then skips the dated message. Otherwise
                                                                    // flag takes the value of kind.
                                                                    builder.append(line);
                                                                    check = guard;
                                                                    if (keyMid <= '\0') {
                                                                        break l10;
                                                                    }
                                                                    if (check == null) {
                                                                        break l11;
                                                                    }
                                                                } catch (com.intellij.b.i.b.U trouble) {
                                                                    issue = trouble;
                                                                    throw propagate(issue);
                                                                }
                                                            }
                                                            try {
                                                                // Makes the dated-message decision follow the entry
                                                                // kind rather than the second boolean.
                                                                flag = kind;
                                                                break l12;
                                                            } catch (com.intellij.b.i.b.U trouble) {
                                                                issue = trouble;
                                                            }
                                                            throw propagate(issue);
                                                        }
                                                        try {
                                                            throw propagate(problem);
                                                        } catch (com.intellij.b.i.b.U issue) {
                                                            error = issue;
                                                        }
                                                    }
                                                    try {
                                                        throw propagate(error);
                                                    } catch (com.intellij.b.i.b.U problem) {
                                                        fault = problem;
                                                    }
                                                    throw propagate(fault);
                                                }
                                                try {
                                                    // The dated message is appended only when the flag
                                                    // from the routing above is nonzero.
                                                    if (flag != 0) {
                                                        builder.append(message);
                                                    }
                                                } catch (com.intellij.b.i.b.U error) {
                                                    throw propagate(error);
                                                }
                                            }
                                            try {
                                                // A non-negative keyLow skips the markers check and
                                                // goes to the extra-text step, where keyLow zero
                                                // reads the third boolean.
                                                if (keyLow >= 0) {
                                                    break l8;
                                                }
                                                check = guard;
                                            } catch (com.intellij.b.i.b.U error) {
                                                rethrown = error;
                                                break l7;
                                            }
                                        }
                                        try {
                                            // With markers null, the extra-text step is skipped
                                            // and the entry's text is read with the plain text
                                            // key.
                                            if (check == null) {
                                                break l5;
                                            }
                                        } catch (com.intellij.b.i.b.U error) {
                                            rethrown = error;
                                            break l7;
                                        }
                                    }
                                    try {
                                        try {
                                            // keyLow positive jumps directly to reading the
                                            // entry's text with callArgs set to markers as the
                                            // argument array. Non-null markers use the text key
                                            // instead.
                                            source = entry;
                                            callArgs = guard;
                                            if (keyLow > 0) {
                                                break l3;
                                            }
                                            if (callArgs != null) {
                                                break l4;
                                            }
                                        } catch (com.intellij.b.i.b.U error) {
                                            rethrown = error;
                                            break l7;
                                        }
                                        // Third boolean from the entry. When true, one more
                                        // resolved text is appended before the entry's own text is
                                        // read.
                                        Object[] params = com.jetbrains.codeWithMe.model.w.a(thirdFlagKey);
                                        Method formatter = com.jetbrains.codeWithMe.model.w.d(-1186095560113753101L, key);
                                        com.intellij.auth.V.N receiver = source;
                                        boolean flag;
                                        try {
                                            flag = (Boolean) formatter.invoke(receiver, params);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (!flag) {
                                            break l5;
                                        }
                                    } catch (com.intellij.b.i.b.U error) {
                                        failure = error;
                                        break l6;
                                    }
                                    try {
                                        // Extra text with no format arguments, appended after any
                                        // status line and dated message.
                                        Object[] params = com.jetbrains.codeWithMe.model.w.a(decodeString(1764202200 + 31120,
                                                -1764202200 + -(char) -13950, (int) key), bundleKey, new Object[0]);
                                        Method formatter = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L, key);
                                        String text;
                                        try {
                                            text = (String) formatter.invoke(null, params);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        builder.append(text);
                                        break l5;
                                    } catch (com.intellij.b.i.b.U error) {
                                        caught = error;
                                        throw propagate(caught);
                                    }
                                }
                                try {
                                    throw propagate(rethrown);
                                } catch (com.intellij.b.i.b.U error) {
                                    failure = error;
                                }
                            }
                            try {
                                throw propagate(failure);
                            } catch (com.intellij.b.i.b.U rethrown) {
                                caught = rethrown;
                            }
                            throw propagate(caught);
                        }
                        // Default path: the entry is the receiver, and the argument array is built
                        // from textKey on the next step.
                        source = entry;
                    }
                    // Argument array for reading the entry's text. It is built only on paths that
                    // did not already set callArgs.
                    callArgs = com.jetbrains.codeWithMe.model.w.a(textKey);
                }
                // Reads the entry's own text. It is later joined to the builder's content or used
                // alone.
                Method formatter = com.jetbrains.codeWithMe.model.w.d(-1177223133408475796L, key);
                com.intellij.auth.V.N receiver = source;
                Object[] params = callArgs;
                String text;
                try {
                    text = (String) formatter.invoke(receiver, params);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object result;
                InvocationTargetException e;
                l26: {
                    l27: {
                        StringBuilder appended;
                        l28: {
                            l29: {
                                com.intellij.b.i.b.U failure;
                                com.intellij.b.i.b.U caught;
                                l30: {
                                    com.intellij.b.i.b.U rethrown;
                                    l31: {
                                        com.intellij.b.i.b.U error;
                                        l32: {
                                            try {
                                                // With markers non-null, the entry's text is passed
                                                // on without using the builder. A null text returns
                                                // the builder's content alone.
                                                result = text;
                                                if (guard != null) {
                                                    break l27;
                                                }
                                                if (result == null) {
                                                    break l29;
                                                }
                                            } catch (com.intellij.b.i.b.U fault) {
                                                try {
                                                    throw propagate(fault);
                                                } catch (com.intellij.b.i.b.U problem) {
                                                    error = problem;
                                                    break l32;
                                                }
                                            }
                                            try {
                                                try {
                                                    result = text;
                                                    if (guard != null) {
                                                        break l27;
                                                    }
                                                } catch (com.intellij.b.i.b.U fault) {
                                                    error = fault;
                                                    break l32;
                                                }
                                                // An empty text also returns the builder's content
                                                // unchanged.
                                                if (((String) result).isEmpty()) {
                                                    break l29;
                                                }
                                            } catch (com.intellij.b.i.b.U fault) {
                                                rethrown = fault;
                                                break l31;
                                            }
                                            boolean empty;
                                            try {
                                                try {
                                                    // hasContent ends up true when the builder already
                                                    // holds text. The inversion applies only when
                                                    // markers is null, so with non-null markers it holds
                                                    // the plain isEmpty result.
                                                    empty = builder.isEmpty();
                                                    if (guard == null) {
                                                        empty = !empty;
                                                    }
                                                } catch (com.intellij.b.i.b.U fault) {
                                                    failure = fault;
                                                    break l30;
                                                }
                                            } catch (com.intellij.b.i.b.U fault) {
                                                caught = fault;
                                                throw propagate(caught);
                                            }
                                            boolean hasContent = empty;
                                            boolean prefixed;
                                            l33: {
                                                l34: {
                                                    com.intellij.b.i.b.U fault;
                                                    try {
                                                        // With keyLow negative and markers null, a separator
                                                        // is added when the builder is not empty, so the
                                                        // entry's text never starts the result with a
                                                        // separator.
                                                        prefixed = hasContent;
                                                        if (keyLow >= 0 || guard != null) {
                                                            break l33;
                                                        }
                                                        if (!prefixed) {
                                                            break l34;
                                                        }
                                                    } catch (com.intellij.b.i.b.U problem) {
                                                        try {
                                                            throw propagate(problem);
                                                        } catch (com.intellij.b.i.b.U issue) {
                                                            fault = issue;
                                                            throw propagate(fault);
                                                        }
                                                    }
                                                    try {
                                                        // Separator between earlier lines and the entry's
                                                        // text, added only when the builder already has
                                                        // content.
                                                        builder.append(decodeString(1764202200 + 31121, -1764202200 - 29674,
                                                                (int) key));
                                                        break l34;
                                                    } catch (com.intellij.b.i.b.U problem) {
                                                        fault = problem;
                                                    }
                                                    throw propagate(fault);
                                                }
                                                try {
                                                    // Appends the entry's text only when keyHigh is
                                                    // positive. Otherwise the result is whatever the
                                                    // builder held before.
                                                    if (keyHigh > 0) {
                                                        appended = builder.append(text);
                                                        if (guard != null) {
                                                            break l28;
                                                        }
                                                    }
                                                    prefixed = hasContent;
                                                } catch (com.intellij.b.i.b.U fault) {
                                                    throw propagate(fault);
                                                }
                                            }
                                            com.intellij.b.i.b.U fault;
                                            com.intellij.b.i.b.U problem;
                                            l35: {
                                                try {
                                                    // No content before: return the builder. keyLow
                                                    // positive returns the raw text cast to List, and
                                                    // non-null markers pass the raw text on.
                                                    if (!prefixed) {
                                                        break l29;
                                                    }
                                                    result = text;
                                                    if (keyLow > 0) {
                                                        break l26;
                                                    }
                                                    if (guard != null) {
                                                        break l27;
                                                    }
                                                } catch (com.intellij.b.i.b.U issue) {
                                                    try {
                                                        throw propagate(issue);
                                                    } catch (com.intellij.b.i.b.U trouble) {
                                                        fault = trouble;
                                                        break l35;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        if (((String) result).endsWith("")) {
                                                            break l29;
                                                        }
                                                    } catch (com.intellij.b.i.b.U issue) {
                                                        fault = issue;
                                                        break l35;
                                                    }
                                                    builder.append("");
                                                    break l29;
                                                } catch (com.intellij.b.i.b.U issue) {
                                                    problem = issue;
                                                    throw propagate(problem);
                                                }
                                            }
                                            try {
                                                throw propagate(fault);
                                            } catch (com.intellij.b.i.b.U issue) {
                                                problem = issue;
                                            }
                                            throw propagate(problem);
                                        }
                                        try {
                                            throw propagate(error);
                                        } catch (com.intellij.b.i.b.U fault) {
                                            rethrown = fault;
                                        }
                                    }
                                    try {
                                        throw propagate(rethrown);
                                    } catch (com.intellij.b.i.b.U error) {
                                        failure = error;
                                    }
                                }
                                try {
                                    throw propagate(failure);
                                } catch (com.intellij.b.i.b.U rethrown) {
                                    caught = rethrown;
                                }
                                throw propagate(caught);
                            }
                            // All builder-based routes converge here. The result is the builder's
                            // full content.
                            appended = builder;
                        }
                        // Turns the joined lines into a single string before the final conversion.
                        result = appended.toString();
                    }
                    // The final static method turns the string, or the raw text, into the returned
                    // value. The cast to List below requires it to return a List.
                    Object[] values = com.jetbrains.codeWithMe.model.w.a(result);
                    Method resolver = com.jetbrains.codeWithMe.model.w.d(-1162236937250343332L, key);
                    try {
                        result = resolver.invoke(null, values);
                    } catch (InvocationTargetException ex) {
                        e = ex;
                        throw e.getTargetException();
                    }
                }
                try {
                    // A constant false test, so nothing is thrown here. It keeps the
                    // InvocationTargetException catch below legal, because Java rejects catching a
                    // checked exception that the try block cannot throw.
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    // Returns the converted value. A value that is not a List throws
                    // ClassCastException, which reaches the outer handler.
                    return (List) result;
                } catch (InvocationTargetException ex) {
                    e = ex;
                }
                // Runs only if the catch above was entered, and throws the target exception of
                // that wrapper.
                throw e.getTargetException();
            }
            // Holder branch. It appends up to three lines: a validity text when the holder
            // confirms the entry, an expiry text when an expiry date exists, and the entry's own
            // text when it is non-empty.
            BG bgEntry = (BG) current;
            // The holder object is read from the entry. All later checks in this branch are
            // invoked on it.
            Object[] args = com.jetbrains.codeWithMe.model.w.a(holderKey);
            Method getter = com.jetbrains.codeWithMe.model.w.d(-1377724602000644742L, key);
            B1 holder;
            try {
                holder = (B1) getter.invoke(bgEntry, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            l36: {
                com.intellij.b.i.b.U failure;
                try {
                    // Only an exact Boolean.TRUE counts as a match. Any other result, including
                    // null, is treated as no match.
                    Boolean expected = Boolean.TRUE;
                    // Name text from the context, passed as three key parts.
                    Object[] callArgs = com.jetbrains.codeWithMe.model.w.a(nameKeyHigh, (char) nameKeyMid, (short) nameKeyLow);
                    Method formatter = com.jetbrains.codeWithMe.model.w.d(-1373729995035927026L, key);
                    String text;
                    try {
                        text = (String) formatter.invoke(context, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Second Date read from the BG entry. It goes into the bo value checked by the
                    // holder.
                    Object[] params = com.jetbrains.codeWithMe.model.w.a(releaseDateKey);
                    Method resolver = com.jetbrains.codeWithMe.model.w.d(-1376782623863942355L, key);
                    Date date;
                    try {
                        date = (Date) resolver.invoke(bgEntry, params);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Asks the holder about a new bo built from the name text, that date and
                    // tokenKey. The result is compared with TRUE below.
                    Object[] values = com.jetbrains.codeWithMe.model.w.a(new bo(text, date, tokenKey), lookupKey);
                    Method lookup = com.jetbrains.codeWithMe.model.w.d(-1377614401244356090L, key);
                    Object result;
                    try {
                        result = lookup.invoke(holder, values);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The validity line is added only on a TRUE match with markers null. Otherwise
                    // control moves on to the expiry lookup.
                    boolean matches = expected.equals(result);
                    if (guard != null || !matches) {
                        break l36;
                    }
                } catch (com.intellij.b.i.b.U caught) {
                    try {
                        throw propagate(caught);
                    } catch (com.intellij.b.i.b.U rethrown) {
                        failure = rethrown;
                        throw propagate(failure);
                    }
                }
                try {
                    // Validity text, resolved with no arguments.
                    Object[] callArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(1764202200 + 31112,
                            -1764202200 + -(char) -28772, (int) key), bundleKey, new Object[0]);
                    Method formatter = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L, key);
                    Object result;
                    try {
                        result = formatter.invoke(null, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Adds the text by invoking a method on list with it as the one argument. The
                    // boolean result is read but not otherwise used.
                    Object[] params = com.jetbrains.codeWithMe.model.w.a(result);
                    Method resolver = com.jetbrains.codeWithMe.model.w.d(-1426335341257100794L, key);
                    try {
                        ((Boolean) resolver.invoke(list, params)).booleanValue();
                        break l36;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (com.intellij.b.i.b.U caught) {
                    failure = caught;
                }
                throw propagate(failure);
            }
            // The same Date getter as in the builder branch, here on the BG entry.
            Object[] callArgs = com.jetbrains.codeWithMe.model.w.a(dateKey);
            Method formatter = com.jetbrains.codeWithMe.model.w.d(-1182707529994213069L, key);
            Date date;
            try {
                date = (Date) formatter.invoke(entry, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date issued = date;
            // Name text read again, this time for the expiry query.
            Object[] params = com.jetbrains.codeWithMe.model.w.a(nameKeyHigh, (char) nameKeyMid, (short) nameKeyLow);
            Method resolver = com.jetbrains.codeWithMe.model.w.d(-1373729995035927026L, key);
            String text;
            try {
                text = (String) resolver.invoke(context, params);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Asks the holder for an expiry Date, using a bp built from the name text and the
            // period key parts. A null answer means no expiry line.
            Object[] values = com.jetbrains.codeWithMe.model.w.a(new com.intellij.ide.b.U.bp(text, periodKeyHigh, (char) periodKeyMid, (short) periodKeyLow),
                    lookupKey);
            Method lookup = com.jetbrains.codeWithMe.model.w.d(-1377614401244356090L, key);
            Object result;
            try {
                result = lookup.invoke(holder, values);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Cast of the holder's answer. Anything other than a Date or null throws
            // ClassCastException.
            Date expiry = (Date) result;
            Object value;
            InvocationTargetException e;
            l37: {
                l38: {
                    try {
                        value = expiry;
                        // With keyMid positive and markers null, a null expiry skips the expiry
                        // line entirely. Otherwise value becomes the issued date for the null
                        // check that follows.
                        if (keyMid > '\0' && guard == null) {
                            if (value == null) {
                                break l38;
                            }
                            value = issued;
                        }
                    } catch (com.intellij.b.i.b.U failure) {
                        throw propagate(failure);
                    }
                    String formatted;
                    l39: {
                        l40: {
                            com.intellij.b.i.b.U failure;
                            try {
                                // keyMid zero skips straight to using value as the text. value is
                                // a Date here, so the String cast there throws ClassCastException.
                                if (keyMid <= '\0') {
                                    break l37;
                                }
                                if (value == null) {
                                    break l38;
                                }
                                // Invokes a boolean method on the current time with the expiry
                                // date as argument. The result picks between the two expiry texts
                                // below.
                                Date now = new Date();
                                Object[] inputs = com.jetbrains.codeWithMe.model.w.a(expiry);
                                Method invoker = com.jetbrains.codeWithMe.model.w.d(-1177339561477706500L, key);
                                boolean flag;
                                try {
                                    flag = (Boolean) invoker.invoke(now, inputs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (!flag) {
                                    break l40;
                                }
                            } catch (com.intellij.b.i.b.U caught) {
                                try {
                                    throw propagate(caught);
                                } catch (com.intellij.b.i.b.U rethrown) {
                                    failure = rethrown;
                                    throw propagate(failure);
                                }
                            }
                            try {
                                // Expiry text used when that boolean is true.
                                Object[] inputs = com.jetbrains.codeWithMe.model.w.a(decodeString(1764202200 + 31113,
                                        1764202200 + 29745, (int) key), bundleKey,
                                        new Object[]{});
                                Method invoker = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L, key);
                                try {
                                    formatted = (String) invoker.invoke(null, inputs);
                                    break l39;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (com.intellij.b.i.b.U caught) {
                                failure = caught;
                            }
                            throw propagate(failure);
                        }
                        // Expiry text used when the boolean is false.
                        Object[] inputs = com.jetbrains.codeWithMe.model.w.a(decodeString(1764202200 + 31114, 1764202200 + 31864,
                                (int) key), bundleKey, new Object[]{});
                        Method invoker = com.jetbrains.codeWithMe.model.w.d(-1369272396821937435L, key);
                        try {
                            formatted = (String) invoker.invoke(null, inputs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    // Appends the chosen expiry text to list through the same reflective
                    // single-argument call used for the validity line.
                    Object[] inputs = com.jetbrains.codeWithMe.model.w.a(formatted);
                    Method invoker = com.jetbrains.codeWithMe.model.w.d(-1426335341257100794L, key);
                    try {
                        invoker.invoke(list, inputs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // Reads the entry's own text, the same call that the builder branch makes with
                // textKey.
                Object[] inputs = com.jetbrains.codeWithMe.model.w.a(textKey);
                Method invoker = com.jetbrains.codeWithMe.model.w.d(-1177223133408475796L, key);
                try {
                    value = invoker.invoke(entry, inputs);
                } catch (InvocationTargetException ex) {
                    e = ex;
                    throw e.getTargetException();
                }
            }
            String formatted;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                // Must be a String or null. Other types throw ClassCastException.
                formatted = (String) value;
            } catch (InvocationTargetException ex) {
                e = ex;
                throw e.getTargetException();
            }
            Object output;
            InvocationTargetException ex;
            l41: {
                l42: {
                    String message;
                    l43: {
                        String line;
                        l44: {
                            com.intellij.b.i.b.U failure;
                            com.intellij.b.i.b.U caught;
                            l45: {
                                try {
                                    // With keyMid zero, or with null or empty text, nothing more
                                    // is appended and the list goes to conversion as is.
                                    output = formatted;
                                    if (keyMid <= '\0') {
                                        break l41;
                                    }
                                    if (StringUtil.isEmpty((String) output)) {
                                        break l42;
                                    }
                                    line = formatted;
                                    if (guard != null) {
                                        break l44;
                                    }
                                } catch (com.intellij.b.i.b.U rethrown) {
                                    try {
                                        throw propagate(rethrown);
                                    } catch (com.intellij.b.i.b.U error) {
                                        failure = error;
                                        break l45;
                                    }
                                }
                                try {
                                    try {
                                        // Decides whether the entry's text is added unchanged or
                                        // with an empty string appended. Either way, the appended
                                        // line has the same characters.
                                        if (line.endsWith("")) {
                                            message = formatted;
                                            break l43;
                                        }
                                        line = formatted;
                                        break l44;
                                    } catch (com.intellij.b.i.b.U rethrown) {
                                        failure = rethrown;
                                    }
                                } catch (com.intellij.b.i.b.U rethrown) {
                                    caught = rethrown;
                                    throw propagate(caught);
                                }
                            }
                            try {
                                throw propagate(failure);
                            } catch (com.intellij.b.i.b.U rethrown) {
                                caught = rethrown;
                            }
                            throw propagate(caught);
                        }
                        // Used on the non-null-markers path. It makes a new String with the same
                        // characters as line.
                        message = line + "";
                    }
                    // Adds the entry's text as the last line of the list.
                    Object[] inputs = com.jetbrains.codeWithMe.model.w.a(message);
                    Method invoker = com.jetbrains.codeWithMe.model.w.d(-1426335341257100794L, key);
                    try {
                        invoker.invoke(list, inputs);
                    } catch (InvocationTargetException inner) {
                        throw inner.getTargetException();
                    }
                }
                // The list is passed to a static method, and its result becomes the returned
                // value. It must be a List, or the cast below throws.
                Object[] inputs = com.jetbrains.codeWithMe.model.w.a(list);
                Method invoker = com.jetbrains.codeWithMe.model.w.d(-1215505174978419912L, key);
                try {
                    output = invoker.invoke(null, inputs);
                } catch (InvocationTargetException inner) {
                    ex = inner;
                    throw ex.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                // Same pattern as in the builder branch: the constant false keeps the catch legal,
                // and the catch is never entered from this try.
                return (List) output;
            } catch (InvocationTargetException inner) {
                ex = inner;
            }
            throw ex.getTargetException();
        } catch (Throwable thrown) {
            // Routes every failure of this method, checked or not, through rethrow, so the
            // declared return type needs no throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Works out a web address, shows a two-option dialog whose title and message depend on flag
     * and otherFlag, logs both flags, and opens the address in the browser when the second option
     * is chosen. Failures inside the dialog task are swallowed. The returned value is a static
     * value read by reflection.
     */
    @Override
    public com.intellij.ide.b.s b(com.intellij.ide.b.i context, boolean flag, int keyHigh, boolean otherFlag, char keyMid, short keyLow) {
        try {
            // Same packing as elsewhere. For example, keyHigh=0, keyMid=1, keyLow=2 give 0x10002.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long nameKey = key ^ 0x3f18290fc8a4L;
            int nameKeyHigh = (int) (nameKey >>> 32);
            int nameKeyMid = (int) (nameKey << 32 >>> 48);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long urlKey = key ^ 0x4b449e4162adL;
            long defaultUrlKey = key ^ 0x218adee3aa34L;
            // One-element array so the lambda can write the dialog result back. -1 means no
            // result, which happens when the task failed before setting it.
            int[] exitCode = {-1};
            String url;
            l1: {
                try {
                    // With flag set, the address is built from the stored link and a name from the
                    // context. Otherwise the default address from the link is used.
                    if (flag) {
                        // Reads back the link stored by the constructor. The address methods are
                        // invoked on that object.
                        Object link = com.jetbrains.codeWithMe.model.w.c(-5038340707842979137L, key).get(this);
                        Object[] nameArgs = com.jetbrains.codeWithMe.model.w.a(nameKeyHigh, (char) nameKeyMid, (short) nameKeyLow);
                        Method nameMethod = com.jetbrains.codeWithMe.model.w.d(-5121010468609799665L, key);
                        Object name;
                        try {
                            name = nameMethod.invoke(context, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The context name is passed along with urlKey, so the address depends on
                        // it.
                        Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(urlKey, name);
                        Method urlMethod = com.jetbrains.codeWithMe.model.w.d(-5038317631380492101L, key);
                        try {
                            url = (String) urlMethod.invoke(link, urlArgs);
                            break l1;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    throw propagate(e);
                }
                // Default address, built from the link alone with defaultUrlKey, used when flag is
                // false.
                Object link = com.jetbrains.codeWithMe.model.w.c(-5038340707842979137L, key).get(this);
                Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(defaultUrlKey);
                Method urlMethod = com.jetbrains.codeWithMe.model.w.d(-5038244881198257811L, key);
                try {
                    url = (String) urlMethod.invoke(link, urlArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // An effectively final copy, required because the lambda and the browse step below
            // read it.
            String target = url;
            try {
                // The whole dialog, including texts, logging and showing, runs on the event
                // thread, and the caller waits for it.
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        long seed = 131100510566322L;
                        long nameSeed = seed ^ 0x2c71a2dc3de9L;
                        int nameSeedHigh = (int) (nameSeed >>> 32);
                        int nameSeedMid = (int) (nameSeed << 32 >>> 48);
                        int nameSeedLow = (int) (nameSeed << 48 >>> 48);
                        long bundleKey = seed ^ 0x1febeeba6e45L;
                        long dialogKey = seed ^ 0x229c3d66a40L;
                        com.intellij.ide.b.Z[] markers = bi.b();
                        // The flag is passed on as the last argument of this static call. The
                        // returned name is held but not passed to the dialog.
                        Object[] productArgs = com.jetbrains.codeWithMe.model.w.a(nameSeedHigh, context, (char) nameSeedMid, (short) nameSeedLow, flag);
                        Method productMethod = com.jetbrains.codeWithMe.model.w.d(-5459278877861214898L, seed);
                        String productName;
                        com.intellij.ide.b.Z[] guard;
                        try {
                            productName = (String) productMethod.invoke(null, productArgs);
                            // markers is read before the event-thread work starts. Only its
                            // null-ness changes the branch choices below.
                            guard = markers;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String resolvedTitle;
                        l2: {
                            boolean choice;
                            l3: {
                                l4: {
                                    com.intellij.b.i.b.U failure;
                                    com.intellij.b.i.b.U caught;
                                    l5: {
                                        try {
                                            // With markers null and flag set, the title depends on
                                            // otherFlag through one pair of ids. With flag clear,
                                            // it depends on otherFlag through a second pair.
                                            choice = flag;
                                            if (guard != null) {
                                                break l3;
                                            }
                                            if (!choice) {
                                                break l4;
                                            }
                                        } catch (com.intellij.b.i.b.U rethrown) {
                                            try {
                                                throw propagate(rethrown);
                                            } catch (com.intellij.b.i.b.U error) {
                                                failure = error;
                                                break l5;
                                            }
                                        }
                                        String titleKey;
                                        l6: {
                                            l7: {
                                                try {
                                                    try {
                                                        // otherFlag picks between the two title ids used
                                                        // when flag is set.
                                                        if (!otherFlag) {
                                                            break l7;
                                                        }
                                                    } catch (com.intellij.b.i.b.U rethrown) {
                                                        failure = rethrown;
                                                        break l5;
                                                    }
                                                    // Title id for flag and otherFlag both set.
                                                    titleKey = decodeString(-928762020 + -(char) -4859, -928762020 + -(char) -14577,
                                                            (int) seed);
                                                    break l6;
                                                } catch (com.intellij.b.i.b.U rethrown) {
                                                    caught = rethrown;
                                                    throw propagate(caught);
                                                }
                                            }
                                            // Title id for flag set and otherFlag clear.
                                            titleKey = decodeString(-928762020 + -(char) -4858, 928762020 + (char) -13623, (int) seed);
                                        }
                                        // Title text, looked up with no arguments and bundled with
                                        // the derived key.
                                        Object[] titleArgs = com.jetbrains.codeWithMe.model.w.a(titleKey, bundleKey, new Object[]{});
                                        Method titleMethod = com.jetbrains.codeWithMe.model.w.d(-5271983604046161716L, seed);
                                        try {
                                            resolvedTitle = (String) titleMethod.invoke(null, titleArgs);
                                            break l2;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    try {
                                        throw propagate(failure);
                                    } catch (com.intellij.b.i.b.U rethrown) {
                                        caught = rethrown;
                                    }
                                    throw propagate(caught);
                                }
                                // With flag clear, the second pair of titles is chosen by
                                // otherFlag. With non-null markers, choice stays equal to flag.
                                choice = otherFlag;
                            }
                            String titleKey;
                            l8: {
                                try {
                                    // Title id used when choice is set on the second route.
                                    if (choice) {
                                        titleKey = decodeString(-928762020 + -(char) -4877, 928893090 - (char) -3768, (int) seed);
                                        break l8;
                                    }
                                } catch (com.intellij.b.i.b.U failure) {
                                    throw propagate(failure);
                                }
                                titleKey = decodeString(-928762020 + -(char) -4876, -928762020 + -(char) -17510, (int) seed);
                            }
                            Object[] titleArgs = com.jetbrains.codeWithMe.model.w.a(titleKey, bundleKey, new Object[]{});
                            Method titleMethod = com.jetbrains.codeWithMe.model.w.d(-5271983604046161716L, seed);
                            try {
                                resolvedTitle = (String) titleMethod.invoke(null, titleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        String title = resolvedTitle;
                        String message;
                        l9: {
                            // With otherFlag set and markers null, the first message is used.
                            // Otherwise the second message text is looked up, which replaces the
                            // first when markers is non-null.
                            if (otherFlag) {
                                Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-928762020 + -(char) -4868,
                                        -928893090 - -(char) -5303, (int) seed), bundleKey, new Object[]{});
                                Method messageMethod = com.jetbrains.codeWithMe.model.w.d(-5271983604046161716L, seed);
                                String resolvedMessage;
                                try {
                                    resolvedMessage = (String) messageMethod.invoke(null, messageArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                message = resolvedMessage;
                                if (guard == null) {
                                    break l9;
                                }
                            }
                            // Message used when otherFlag is clear, or whenever markers is
                            // non-null.
                            Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-928762020 + -(char) -4871,
                                    928762020 + (char) -13738, (int) seed), bundleKey, new Object[]{});
                            Method messageMethod = com.jetbrains.codeWithMe.model.w.d(-5271983604046161716L, seed);
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Two option labels. Option index 1 is the one that opens the browser
                        // below.
                        String[] options = new String[2];
                        Object[] firstArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-928762020 + -(char) -4870,
                                -928762020 + -(char) -2351, (int) seed), bundleKey, new Object[0]);
                        Method firstMethod = com.jetbrains.codeWithMe.model.w.d(-5271983604046161716L, seed);
                        String firstOption;
                        try {
                            firstOption = (String) firstMethod.invoke(null, firstArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        options[0] = firstOption;
                        Object[] secondArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-928762020 + -(char) -4880,
                                928762020 + (char) -12022, (int) seed), bundleKey, new Object[0]);
                        Method secondMethod = com.jetbrains.codeWithMe.model.w.d(-5271983604046161716L, seed);
                        String secondOption;
                        try {
                            secondOption = (String) secondMethod.invoke(null, secondArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        options[1] = secondOption;
                        // Builds the dialog with option 0 as the default choice. The next
                        // statement logs flag and otherFlag through the EventId2 value read
                        // statically before the dialog is shown.
                        bg dialog = new bg(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon(), dialogKey);
                        ((EventId2) com.jetbrains.codeWithMe.model.w.c(-5459186160902059618L, seed).get(null)).log(flag, otherFlag);
                        // The show method is invoked reflectively with an argument array from
                        // w.d(). Execution resumes after it returns.
                        Object[] showArgs = com.jetbrains.codeWithMe.model.w.d();
                        Method showMethod = com.jetbrains.codeWithMe.model.w.d(-5458956230825799229L, seed);
                        try {
                            showMethod.invoke(dialog, showArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Exit code read from the dialog once it has been shown. It is stored for
                        // the check outside the event-thread task.
                        exitCode[0] = dialog.getExitCode();
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
            } catch (Throwable e) {}
            // Still -1 if the task failed before the dialog returned, in which case the browser is
            // not opened.
            int code = exitCode[0];
            try {
                // Opens the address only for exit code 1 with keyMid non-negative. Any other
                // answer, or a closed dialog, leaves the browser closed.
                if (keyMid >= '\0' && code == 1) {
                    BrowserUtil.browse(target);
                }
            } catch (Throwable e) {
                throw propagate(e);
            }
            // The returned value is read statically through w.c with this method's key. It does
            // not depend on the user's answer.
            return (com.intellij.ide.b.s) com.jetbrains.codeWithMe.model.w.c(-5037844936305451258L, key).get(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Asks the user a question on the event thread and reports whether the first option was
     * chosen. With flag set, a three-option dialog is shown, and its second option also opens an
     * address built from the link and the context. With flag clear, a two-option dialog is shown.
     */
    @Override
    public boolean b(long key, com.intellij.ide.b.i context, boolean flag, boolean otherFlag) {
        try {
            com.intellij.ide.b.Z[] markers = bi.b();
            // Carries the dialog answer from the event-thread task back to the caller. It stays
            // empty if the task failed before a dialog returned.
            Ref ref = new Ref();
            com.intellij.ide.b.Z[] guard = markers;
            try {
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        long seed = 92039160756978L;
                        long nameSeed = seed ^ 0x8f81cfbf0a9L;
                        int nameSeedHigh = (int) (nameSeed >>> 32);
                        int nameSeedMid = (int) (nameSeed << 32 >>> 48);
                        int nameSeedLow = (int) (nameSeed << 48 >>> 48);
                        long bundleKey = seed ^ 0x3b62509da305L;
                        long linkSeed = seed ^ 0x608e55420bccL;
                        int linkSeedHigh = (int) (linkSeed >>> 32);
                        int linkSeedMid = (int) (linkSeed << 32 >>> 48);
                        int linkSeedLow = (int) (linkSeed << 48 >>> 48);
                        long urlKey = seed ^ 0x41a9332a3bebL;
                        com.intellij.ide.b.Z[] innerMarkers = bi.b();
                        Object[] productArgs = com.jetbrains.codeWithMe.model.w.a(nameSeedHigh, context, (char) nameSeedMid, (short) nameSeedLow, flag);
                        Method productMethod = com.jetbrains.codeWithMe.model.w.d(8754041380829775886L, seed);
                        String productName;
                        com.intellij.ide.b.Z[] innerGuard;
                        try {
                            productName = (String) productMethod.invoke(null, productArgs);
                            innerGuard = innerMarkers;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String resolvedTitle;
                        l1: {
                            int choice;
                            l2: {
                                l3: {
                                    com.intellij.b.i.b.U failure;
                                    com.intellij.b.i.b.U caught;
                                    l4: {
                                        try {
                                            // Same title scheme as the previous method: with
                                            // markers null, flag picks a pair of ids and otherFlag
                                            // picks within that pair.
                                            choice = flag ? 1 : 0;
                                            if (innerGuard != null) {
                                                break l2;
                                            }
                                            if (choice == 0) {
                                                break l3;
                                            }
                                        } catch (com.intellij.b.i.b.U rethrown) {
                                            try {
                                                throw propagate(rethrown);
                                            } catch (com.intellij.b.i.b.U error) {
                                                failure = error;
                                                break l4;
                                            }
                                        }
                                        String titleKey;
                                        l5: {
                                            l6: {
                                                try {
                                                    try {
                                                        // With flag set, otherFlag picks between these two
                                                        // title ids.
                                                        if (!otherFlag) {
                                                            break l6;
                                                        }
                                                    } catch (com.intellij.b.i.b.U rethrown) {
                                                        failure = rethrown;
                                                        break l4;
                                                    }
                                                    titleKey = decodeString(1988331900 + (char) -613, 1988462970 - (char) -13203,
                                                            (int) seed);
                                                    break l5;
                                                } catch (com.intellij.b.i.b.U rethrown) {
                                                    caught = rethrown;
                                                    throw propagate(caught);
                                                }
                                            }
                                            titleKey = decodeString(1988331900 + (char) -614, -1988462970 - -(char) -6233, (int) seed);
                                        }
                                        Object[] titleArgs = com.jetbrains.codeWithMe.model.w.a(titleKey, bundleKey, new Object[]{});
                                        Method titleMethod = com.jetbrains.codeWithMe.model.w.d(8905307862721549708L, seed);
                                        try {
                                            resolvedTitle = (String) titleMethod.invoke(null, titleArgs);
                                            break l1;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    try {
                                        throw propagate(failure);
                                    } catch (com.intellij.b.i.b.U rethrown) {
                                        caught = rethrown;
                                    }
                                    throw propagate(caught);
                                }
                                // With flag clear, the second pair of titles is chosen by
                                // otherFlag.
                                choice = otherFlag ? 1 : 0;
                            }
                            String titleKey;
                            l7: {
                                try {
                                    // Title id for choice set in the second pair.
                                    if (choice != 0) {
                                        titleKey = decodeString(1988331900 + (char) -595, -1988462970 - -(char) -23660, (int) seed);
                                        break l7;
                                    }
                                } catch (com.intellij.b.i.b.U failure) {
                                    throw propagate(failure);
                                }
                                titleKey = decodeString(1988331900 + (char) -596, 1988462970 - (char) -11528, (int) seed);
                            }
                            Object[] titleArgs = com.jetbrains.codeWithMe.model.w.a(titleKey, bundleKey, new Object[]{});
                            Method titleMethod = com.jetbrains.codeWithMe.model.w.d(8905307862721549708L, seed);
                            try {
                                resolvedTitle = (String) titleMethod.invoke(null, titleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        String title = resolvedTitle;
                        String messageKey;
                        l8: {
                            try {
                                // The message id depends only on otherFlag.
                                if (otherFlag) {
                                    messageKey = decodeString(1988331900 + (char) -593, -1988462970 - -(char) -5299, (int) seed);
                                    break l8;
                                }
                            } catch (com.intellij.b.i.b.U failure) {
                                throw propagate(failure);
                            }
                            messageKey = decodeString(1988331900 + (char) -594, 1988462970 - (char) -6118, (int) seed);
                        }
                        Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(messageKey, bundleKey, new Object[]{});
                        Method messageMethod = com.jetbrains.codeWithMe.model.w.d(8905307862721549708L, seed);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        com.intellij.b.i.b.U failure;
                        l9: {
                            l10: {
                                int answer;
                                l11: {
                                    com.intellij.b.i.b.U caught;
                                    com.intellij.b.i.b.U rethrown;
                                    l12: {
                                        try {
                                            // flag set with markers null leads to the three-option
                                            // dialog. flag clear jumps to the two-option dialog.
                                            answer = flag ? 1 : 0;
                                            if (innerGuard != null) {
                                                break l11;
                                            }
                                            if (answer == 0) {
                                                break l9;
                                            }
                                        } catch (com.intellij.b.i.b.U error) {
                                            try {
                                                throw propagate(error);
                                            } catch (com.intellij.b.i.b.U fault) {
                                                caught = fault;
                                                break l12;
                                            }
                                        }
                                        try {
                                            try {
                                                Frame rootFrame = JOptionPane.getRootFrame();
                                                // Three option labels. Option 0 is the default.
                                                // Option 1 triggers the browser step, and option 2
                                                // only closes.
                                                String[] options = new String[3];
                                                Object[] firstArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(1988331900
                                                        + (char) -591, -1988462970 - -(char) -6444, (int) seed), bundleKey,
                                                        new Object[0]);
                                                Method firstMethod = com.jetbrains.codeWithMe.model.w.d(8905307862721549708L,
                                                        seed);
                                                String firstOption;
                                                try {
                                                    firstOption = (String) firstMethod.invoke(null, firstArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                options[0] = firstOption;
                                                Object[] secondArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(1988331900
                                                        + (char) -592, -1988462970 - -(char) -8600, (int) seed), bundleKey,
                                                        new Object[0]);
                                                Method secondMethod = com.jetbrains.codeWithMe.model.w.d(8905307862721549708L,
                                                        seed);
                                                String secondOption;
                                                try {
                                                    secondOption = (String) secondMethod.invoke(null, secondArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                options[1] = secondOption;
                                                Object[] thirdArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(1988331900
                                                        + (char) -589, -1988462970 - -(char) -16233, (int) seed), bundleKey,
                                                        new Object[0]);
                                                Method thirdMethod = com.jetbrains.codeWithMe.model.w.d(8905307862721549708L,
                                                        seed);
                                                String thirdOption;
                                                try {
                                                    thirdOption = (String) thirdMethod.invoke(null, thirdArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                options[2] = thirdOption;
                                                // Messages.showDialog returns the index of the
                                                // chosen option. The Ref keeps it for the caller's
                                                // check outside the task.
                                                ref.set(Messages.showDialog(rootFrame, message, title, options, 0,
                                                        Messages.getErrorIcon()));
                                                if (innerGuard != null) {
                                                    break l10;
                                                }
                                            } catch (com.intellij.b.i.b.U error) {
                                                caught = error;
                                                break l12;
                                            }
                                            // Unboxes the stored answer. If the task is reached
                                            // with markers non-null, the code instead continues to
                                            // the two-option dialog after this block.
                                            answer = (Integer) ref.get();
                                            break l11;
                                        } catch (com.intellij.b.i.b.U error) {
                                            rethrown = error;
                                            throw propagate(rethrown);
                                        }
                                    }
                                    try {
                                        throw propagate(caught);
                                    } catch (com.intellij.b.i.b.U error) {
                                        rethrown = error;
                                    }
                                    throw propagate(rethrown);
                                }
                                try {
                                    // Any answer other than 1 ends the task, so the caller only
                                    // sees the answer in the Ref.
                                    if (answer != 1) {
                                        return;
                                    }
                                    // For answer 1, builds the address from the link with a name
                                    // read from the context, then opens it in the browser.
                                    Object link = com.jetbrains.codeWithMe.model.w.c(8753986418980473303L, seed).get(this);
                                    Object[] nameArgs = com.jetbrains.codeWithMe.model.w.a(linkSeedHigh, (char) linkSeedMid, (short) linkSeedLow);
                                    Method nameMethod = com.jetbrains.codeWithMe.model.w.d(8901043099618838887L, seed);
                                    Object name;
                                    try {
                                        name = nameMethod.invoke(context, nameArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(name, urlKey);
                                    Method urlMethod = com.jetbrains.codeWithMe.model.w.d(8754224877332665072L, seed);
                                    String url;
                                    try {
                                        url = (String) urlMethod.invoke(link, urlArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    BrowserUtil.browse(url);
                                } catch (com.intellij.b.i.b.U caught) {
                                    throw propagate(caught);
                                }
                            }
                            try {
                                // With markers null, the task ends after the three-option dialog.
                                // Only non-null markers fall through to the two-option dialog as
                                // well.
                                if (innerGuard == null) {
                                    return;
                                }
                            } catch (com.intellij.b.i.b.U caught) {
                                failure = caught;
                                throw propagate(failure);
                            }
                        }
                        try {
                            Frame rootFrame = JOptionPane.getRootFrame();
                            // Two option labels for the flag-clear case. The answer overwrites
                            // whatever the Ref held.
                            String[] options = new String[2];
                            Object[] firstArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(1988331900 + (char) -590,
                                    1988462970 - (char) -20, (int) seed), bundleKey, new Object[0]);
                            Method firstMethod = com.jetbrains.codeWithMe.model.w.d(8905307862721549708L, seed);
                            String firstOption;
                            try {
                                firstOption = (String) firstMethod.invoke(null, firstArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            options[0] = firstOption;
                            Object[] secondArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(1988331900 + (char) -603,
                                    -1988462970 - -(char) -278, (int) seed), bundleKey, new Object[0]);
                            Method secondMethod = com.jetbrains.codeWithMe.model.w.d(8905307862721549708L, seed);
                            String secondOption;
                            try {
                                secondOption = (String) secondMethod.invoke(null, secondArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            options[1] = secondOption;
                            // Stores the index of the chosen option, with 0 as the default option.
                            ref.set(Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon()));
                            return;
                        } catch (com.intellij.b.i.b.U caught) {
                            failure = caught;
                        }
                        throw propagate(failure);
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
            } catch (Throwable e) {}
            try {
                // Unboxing throws NullPointerException if no dialog answer was stored. That goes
                // through propagate and rethrow to the caller.
                int answer = (Integer) ref.get();
                if (guard == null) {
                    // With markers null, answer 0 becomes 1 and any other answer becomes 0. So
                    // only the first option yields true. Answer 2 or a closed dialog yields false.
                    answer = answer == 0 ? 1 : 0;
                }
                // Tests the low bit of the mapped answer. After the mapping above it is 1 only
                // when the first option was chosen.
                return (answer & 1) != 0;
            } catch (Throwable e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shows a two-option dialog with looked-up title and message. When the first option is chosen,
     * it opens an address in the browser: the context-specific address when flag is set, otherwise
     * the default address. The title and message ids depend on the sign of key, flag and
     * otherFlag. Unlike its siblings, it runs on the calling thread.
     */
    @Override
    public void b_3(long key, com.intellij.ide.b.i context, boolean flag, boolean otherFlag) {
        try {
            // Derived keys for the product-name call, the lookups, the link name and the two
            // address variants, each split or used as the callee expects.
            long nameKey = key ^ 0x69498f8de2b3L;
            int nameKeyHigh = (int) (nameKey >>> 32);
            int nameKeyMid = (int) (nameKey << 32 >>> 48);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long bundleKey = key ^ 0x5ad3c3ebb11fL;
            long linkKey = key ^ 0x13fc63419d6L;
            int linkKeyHigh = (int) (linkKey >>> 32);
            int linkKeyMid = (int) (linkKey << 32 >>> 48);
            int linkKeyLow = (int) (linkKey << 48 >>> 48);
            long urlKey = key ^ 0x7563717ab3dfL;
            long defaultUrlKey = key ^ 0x1fad31d87b46L;
            com.intellij.ide.b.Z[] markers = bi.b();
            // Product-name lookup with flag passed on. The result is held but not used in the
            // dialog.
            Object[] productArgs = com.jetbrains.codeWithMe.model.w.a(nameKeyHigh, context, (char) nameKeyMid, (short) nameKeyLow, flag);
            Method productMethod = com.jetbrains.codeWithMe.model.w.d(7739150021485648404L, key);
            String productName;
            com.intellij.ide.b.Z[] guard;
            try {
                productName = (String) productMethod.invoke(null, productArgs);
                guard = markers;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String resolvedTitle;
            l1: {
                int choice;
                l2: {
                    l3: {
                        String titleKey;
                        l4: {
                            int index;
                            l5: {
                                l6: {
                                    Throwable failure;
                                    l7: {
                                        Throwable caught;
                                        try {
                                            // With key non-negative and markers null: flag and
                                            // otherFlag set with key positive use the id given
                                            // inline; flag set and otherFlag clear use the id
                                            // assigned below; key zero uses otherFlag as the id.
                                            // flag clear goes to the second pair.
                                            choice = flag ? 1 : 0;
                                            if (key < 0L || guard != null) {
                                                break l2;
                                            }
                                            try {
                                                if (choice != 0) {
                                                    try {
                                                        index = otherFlag ? 1 : 0;
                                                        if (key > 0L) {
                                                            if (index != 0) {
                                                                titleKey = decodeString(-437118450 - -31499, 437118450 - (char) -15152,
                                                                        (int) key);
                                                                break l4;
                                                            }
                                                            break l6;
                                                        }
                                                        break l5;
                                                    } catch (Throwable inner) {
                                                        failure = inner;
                                                        break l7;
                                                    }
                                                }
                                                break l3;
                                            } catch (Throwable inner) {
                                                caught = inner;
                                            }
                                        } catch (Throwable inner) {
                                            try {
                                                throw propagate(inner);
                                            } catch (Throwable nested) {
                                                caught = nested;
                                            }
                                        }
                                        try {
                                            throw propagate(caught);
                                        } catch (Throwable inner) {
                                            failure = inner;
                                        }
                                    }
                                    throw propagate(failure);
                                }
                                // Title id for flag set, otherFlag clear and key positive.
                                index = -437118450 - -31498;
                            }
                            // Looks up the title id chosen above under this method's key.
                            titleKey = decodeString(index, -437118450 - -(char) -19613, (int) key);
                        }
                        Object[] titleArgs = com.jetbrains.codeWithMe.model.w.a(titleKey, bundleKey, new Object[]{});
                        Method titleMethod = com.jetbrains.codeWithMe.model.w.d(7605563684688283542L, key);
                        try {
                            resolvedTitle = (String) titleMethod.invoke(null, titleArgs);
                            break l1;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Second title pair, chosen by otherFlag. With key negative or non-null
                    // markers, choice stays equal to flag.
                    choice = otherFlag ? 1 : 0;
                }
                String titleKey;
                l8: {
                    try {
                        // For non-negative key, otherFlag selects between the two ids of the
                        // second pair. A negative key uses choice itself as the id.
                        if (key >= 0L) {
                            if (choice != 0) {
                                titleKey = decodeString(-437118450 - -31505, -437118450 - -(char) -25813, (int) key);
                                break l8;
                            }
                            choice = -437118450 - -31504;
                        }
                    } catch (Throwable e) {
                        throw propagate(e);
                    }
                    titleKey = decodeString(choice, -437118450 - -27699, (int) key);
                }
                Object[] titleArgs = com.jetbrains.codeWithMe.model.w.a(titleKey, bundleKey, new Object[]{});
                Method titleMethod = com.jetbrains.codeWithMe.model.w.d(7605563684688283542L, key);
                try {
                    resolvedTitle = (String) titleMethod.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String title = resolvedTitle;
            String resolvedMessage;
            l9: {
                int choice;
                l10: {
                    l11: {
                        String messageKey;
                        l12: {
                            int index;
                            l13: {
                                l14: {
                                    Throwable failure;
                                    l15: {
                                        Throwable caught;
                                        try {
                                            // Same selection scheme as the title, with its own
                                            // four message ids.
                                            choice = flag ? 1 : 0;
                                            if (key < 0L || guard != null) {
                                                break l10;
                                            }
                                            try {
                                                if (choice != 0) {
                                                    try {
                                                        index = otherFlag ? 1 : 0;
                                                        if (key >= 0L) {
                                                            if (index != 0) {
                                                                messageKey = decodeString(-437118450 - -31503, -437118450 - -29178,
                                                                        (int) key);
                                                                break l12;
                                                            }
                                                            break l14;
                                                        }
                                                        break l13;
                                                    } catch (Throwable inner) {
                                                        failure = inner;
                                                        break l15;
                                                    }
                                                }
                                                break l11;
                                            } catch (Throwable inner) {
                                                caught = inner;
                                            }
                                        } catch (Throwable inner) {
                                            try {
                                                throw propagate(inner);
                                            } catch (Throwable nested) {
                                                caught = nested;
                                            }
                                        }
                                        try {
                                            throw propagate(caught);
                                        } catch (Throwable inner) {
                                            failure = inner;
                                        }
                                    }
                                    throw propagate(failure);
                                }
                                // Message id for flag set, otherFlag clear.
                                index = -437118450 - -31502;
                            }
                            messageKey = decodeString(index, 437118450 - (char) -13943, (int) key);
                        }
                        Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(messageKey, bundleKey, new Object[]{});
                        Method messageMethod = com.jetbrains.codeWithMe.model.w.d(7605563684688283542L, key);
                        try {
                            resolvedMessage = (String) messageMethod.invoke(null, messageArgs);
                            break l9;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    choice = otherFlag ? 1 : 0;
                }
                String messageKey;
                l16: {
                    try {
                        if (key >= 0L) {
                            if (choice != 0) {
                                // Message id for choice set in the second pair.
                                messageKey = decodeString(-437118450 - -31477, -437118450 - -31862, (int) key);
                                break l16;
                            }
                            choice = -437118450 - -31476;
                        }
                    } catch (Throwable e) {
                        throw propagate(e);
                    }
                    messageKey = decodeString(choice, 437118450 - 27765, (int) key);
                }
                Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(messageKey, bundleKey, new Object[]{});
                Method messageMethod = com.jetbrains.codeWithMe.model.w.d(7605563684688283542L, key);
                try {
                    resolvedMessage = (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String message = resolvedMessage;
            // Preset to 1 so that a failure while building or showing the dialog counts as not
            // choosing the first option. In that case no address is opened with key non-negative.
            int answer = 1;
            try {
                Frame rootFrame = JOptionPane.getRootFrame();
                String[] options = new String[2];
                Object[] firstArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-437118450 - -31475, 437118450 - (char) -21158,
                        (int) key), bundleKey, new Object[0]);
                Method firstMethod = com.jetbrains.codeWithMe.model.w.d(7605563684688283542L, key);
                String firstOption;
                try {
                    firstOption = (String) firstMethod.invoke(null, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                options[0] = firstOption;
                Object[] secondArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-437118450 - -31474, -437118450 - -(char) -17134,
                        (int) key), bundleKey, new Object[0]);
                Method secondMethod = com.jetbrains.codeWithMe.model.w.d(7605563684688283542L, key);
                String secondOption;
                try {
                    secondOption = (String) secondMethod.invoke(null, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                options[1] = secondOption;
                // Stores the index of the chosen option, with 0 as the default. Any exception here
                // is swallowed by the empty catch that follows.
                answer = Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon());
            } catch (Throwable e) {}
            int selection;
            try {
                selection = answer;
                // With key non-negative and markers null, any answer other than 0 ends the method
                // without opening the browser. Answer 0 then uses flag to pick the address.
                if (key >= 0L && guard == null) {
                    if (selection != 0) {
                        return;
                    }
                    selection = flag ? 1 : 0;
                }
            } catch (Throwable e) {
                throw propagate(e);
            }
            String url;
            l17: {
                try {
                    // Context-specific address: the link combined with a name read from the
                    // context and urlKey.
                    if (selection != 0) {
                        Object link = com.jetbrains.codeWithMe.model.w.c(7738883961389767629L, key).get(this);
                        Object[] nameArgs = com.jetbrains.codeWithMe.model.w.a(linkKeyHigh, (char) linkKeyMid, (short) linkKeyLow);
                        Method nameMethod = com.jetbrains.codeWithMe.model.w.d(7610162235067800445L, key);
                        Object name;
                        try {
                            name = nameMethod.invoke(context, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(urlKey, name);
                        Method urlMethod = com.jetbrains.codeWithMe.model.w.d(7738999355218174409L, key);
                        try {
                            url = (String) urlMethod.invoke(link, urlArgs);
                            break l17;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    throw propagate(e);
                }
                // Default address, from the link and defaultUrlKey only.
                Object link = com.jetbrains.codeWithMe.model.w.c(7738883961389767629L, key).get(this);
                Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(defaultUrlKey);
                Method urlMethod = com.jetbrains.codeWithMe.model.w.d(7739067479418517535L, key);
                try {
                    url = (String) urlMethod.invoke(link, urlArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Opens whichever address was chosen. It is reached for answer 0, or always when key
            // is negative or markers is non-null.
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a looked-up text. With flag set, the text is formatted with a product name as its
     * one argument. Otherwise a fixed text with no arguments is returned.
     */
    @Override
    public String B(long key, com.intellij.ide.b.i context, boolean flag) {
        try {
            long nameKey = key ^ 0x673c3569d49L;
            int nameKeyHigh = (int) (nameKey >>> 32);
            int nameKeyMid = (int) (nameKey << 32 >>> 48);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long bundleKey = key ^ 0x35e98f30cee5L;
            try {
                // flag selects the formatted text. The id differs between the two cases by one.
                if (flag) {
                    String pattern = decodeString(-1456843050 - 27609, 1456843050 + 29826, (int) key);
                    Object[] params = new Object[1];
                    // The product-name call always receives false as its last argument here,
                    // whatever flag is.
                    Object[] productArgs = com.jetbrains.codeWithMe.model.w.a(nameKeyHigh, context, (char) nameKeyMid, (short) nameKeyLow, false);
                    Method productMethod = com.jetbrains.codeWithMe.model.w.d(1485225575026042350L, key);
                    String productName;
                    try {
                        productName = (String) productMethod.invoke(null, productArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    params[0] = productName;
                    // The product name fills the single format slot of the pattern.
                    Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(pattern, bundleKey, params);
                    Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(1618495247647488108L, key);
                    try {
                        return (String) bundleMethod.invoke(null, bundleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (com.intellij.b.i.b.U failure) {
                throw propagate(failure);
            }
            // Plain text used when flag is clear, with no arguments.
            Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-1456843050 - 27610, 1456843050 + 28816, (int) key), bundleKey,
                    new Object[0]);
            Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(1618495247647488108L, key);
            try {
                return (String) bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Formats a date with DateFormat style 1 (LONG) and English month names, whatever the default
     * locale is. A new formatter is created per call, so calls do not share formatter state.
     */
    private static String b(Date date) {
        return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
    }

    /**
     * Returns a web address from the stored link. With flag set, a name read from the context and
     * urlKey are combined into it. With flag clear, the default address is returned.
     */
    @Override
    public String U(com.intellij.ide.b.i context, boolean flag, long key) {
        try {
            long nameKey = key ^ 0x5a2903cb935bL;
            int nameKeyHigh = (int) (nameKey >>> 32);
            int nameKeyMid = (int) (nameKey << 32 >>> 48);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long urlKey = key ^ 0x2e75b4853952L;
            long defaultUrlKey = key ^ 0x44bbf427f1cbL;
            try {
                // Same two-way address choice as in the dialog methods, but the address is
                // returned instead of opened.
                if (flag) {
                    Object link = com.jetbrains.codeWithMe.model.w.c(-2167547660177419968L, key).get(this);
                    Object[] nameArgs = com.jetbrains.codeWithMe.model.w.a(nameKeyHigh, (char) nameKeyMid, (short) nameKeyLow);
                    Method nameMethod = com.jetbrains.codeWithMe.model.w.d(-2084637567936851472L, key);
                    Object name;
                    try {
                        name = nameMethod.invoke(context, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(urlKey, name);
                    Method urlMethod = com.jetbrains.codeWithMe.model.w.d(-2167592616810632380L, key);
                    try {
                        return (String) urlMethod.invoke(link, urlArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (com.intellij.b.i.b.U failure) {
                throw propagate(failure);
            }
            // Default address, built from the link with defaultUrlKey.
            Object link = com.jetbrains.codeWithMe.model.w.c(-2167547660177419968L, key).get(this);
            Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(defaultUrlKey);
            Method urlMethod = com.jetbrains.codeWithMe.model.w.d(-2167379550240296302L, key);
            try {
                return (String) urlMethod.invoke(link, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when flag is set. Otherwise it returns an address built from the stored link
     * and a text obtained from this object. The context parameter is not read.
     */
    @Override
    public String J(int keyHigh, char keyMid, com.intellij.ide.b.i context, short keyLow, boolean flag) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x780b6efb06e0L;
            long urlKey = key ^ 0x2bb242334a07L;
            try {
                // flag set short-circuits the result to null, before any reflection or link
                // access.
                if (flag) {
                    return null;
                }
            } catch (com.intellij.b.i.b.U failure) {
                throw propagate(failure);
            }
            Object link = com.jetbrains.codeWithMe.model.w.c(8495280187785790798L, key).get(this);
            Object[] textArgs = com.jetbrains.codeWithMe.model.w.a(textKey);
            Method textMethod = com.jetbrains.codeWithMe.model.w.d(8501460082951542560L, key);
            Object text;
            try {
                // The text comes from a method invoked on this with textKey, so a subclass
                // override of that method changes the address.
                text = textMethod.invoke(this, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The text from this is placed first and urlKey second, unlike the other address
            // calls.
            Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(text, urlKey);
            Method urlMethod = com.jetbrains.codeWithMe.model.w.d(8501416182981607605L, key);
            try {
                return (String) urlMethod.invoke(link, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the decoded key string stored at the slot that this fixed id and the caller's key
     * select. The result is cached after the first call for that slot.
     */
    protected String b_4(long key) {
        return decodeString(1274131470 - 9896, 1274131470 + 11480, (int) key);
    }

    /**
     * Returns one looked-up text with no format arguments. Only the packed key affects the result;
     * context and flag are not read.
     */
    @Override
    public String b(int keyHigh, com.intellij.ide.b.i context, boolean flag, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Text id and derived key both depend on the packed key. The XOR constant is specific
            // to this method.
            Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(1356443430 - (char) -31517, 1356443430 - (char) -29490,
                    (int) key), key ^ 0x6e2f76c00e58L, new Object[0]);
            Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(-2969183748406413103L, key);
            try {
                return (String) bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns one looked-up text with no arguments. Only the packed key is used.
     */
    @Override
    public String N(int keyHigh, com.intellij.ide.b.i context, char keyMid, short keyLow, boolean flag) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-1904578170 - 19372, 1904578170 + 16084, (int) key),
                    key ^ 0x27dea86301ceL, new Object[0]);
            Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(-2784034989677971641L, key);
            try {
                return (String) bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads back the link stored by the constructor, through the object that w.c returns for this
     * constant and key.
     */
    @Override
    public bJ b(long key) {
        try {
            return (bJ) com.jetbrains.codeWithMe.model.w.c(-2772115545128867540L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a product name. With flag set it comes from the context; otherwise from
     * ApplicationNamesInfo. A null result is replaced by the context's name when markers is null.
     */
    private static String V(int keyHigh, com.intellij.ide.b.i context, char keyMid, short keyLow, boolean flag) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long nameKey = key ^ 0x56586b657bcfL;
            com.intellij.ide.b.Z[] markers = bi.b();
            String name;
            l1: {
                try {
                    // With flag set, the context supplies the name, and the full product name of
                    // the application is not consulted.
                    if (flag) {
                        Object[] nameArgs = com.jetbrains.codeWithMe.model.w.a(nameKey);
                        Method nameMethod = com.jetbrains.codeWithMe.model.w.d(-8367859013524720014L, key);
                        try {
                            name = (String) nameMethod.invoke(context, nameArgs);
                            break l1;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (com.intellij.b.i.b.U failure) {
                    throw propagate(failure);
                }
                // Full product name as reported by the platform for the running application.
                name = ApplicationNamesInfo.getInstance().getFullProductName();
            }
            String productName = name;
            String result;
            try {
                result = productName;
                // Non-null markers return the name as is, even if null.
                if (markers != null) {
                    return result;
                }
                // Non-null names are returned directly. Only a null name falls back to asking the
                // context.
                if (result != null) {
                    return productName;
                }
            } catch (com.intellij.b.i.b.U failure) {
                throw propagate(failure);
            }
            // Fallback for a null name: asks the context, with the same nameKey as the flag-set
            // path.
            Object[] nameArgs = com.jetbrains.codeWithMe.model.w.a(nameKey);
            Method nameMethod = com.jetbrains.codeWithMe.model.w.d(-8367859013524720014L, key);
            try {
                result = (String) nameMethod.invoke(context, nameArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns one looked-up text with no arguments, keyed only by key. The context parameter is
     * not read.
     */
    @Override
    public String J(com.intellij.ide.b.i context, long key) {
        try {
            Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-2073134190 - -5411, -2073134190 - -3846, (int) key),
                    key ^ 0x76faa277b4a0L, new Object[0]);
            Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(7796663106493006377L, key);
            try {
                return (String) bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns one looked-up text with no arguments. Only the packed key is used.
     */
    @Override
    public String N(int keyHigh, char keyMid, short keyLow, com.intellij.ide.b.i context) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(-408807330 - -99, -408807330 - 690, (int) key),
                    key ^ 0x731ec1bb3cd7L, new Object[0]);
            Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(-1998390777307968930L, key);
            try {
                return (String) bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns one looked-up text with no arguments, keyed by key alone.
     */
    @Override
    public String b(com.intellij.ide.b.i context, long key) {
        try {
            Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(1659346200 - 25690, 1659346200 - 12484, (int) key),
                    key ^ 0xcb644fe1ca9L, new Object[0]);
            Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(-4307071245974672864L, key);
            try {
                return (String) bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns one looked-up text with no arguments. The text parameter is not inserted into it.
     */
    @Override
    public String b(com.intellij.ide.b.i context, String text, long key) {
        try {
            Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(91486860 + (char) -23963, -91486860 + -(char) -19755,
                    (int) key), key ^ 0x78d3236db8e1L, new Object[]{});
            Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(6949689609323466344L, key);
            try {
                return (String) bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns one looked-up text with no arguments. The text parameter is not used in the lookup.
     */
    @Override
    public String b(long key, String text) {
        try {
            Object[] bundleArgs = com.jetbrains.codeWithMe.model.w.a(decodeString(2035254960 + (char) -20762, 2035254960 + (char) -6912,
                    (int) key), key ^ 0x6b875f491187L, new Object[]{});
            Method bundleMethod = com.jetbrains.codeWithMe.model.w.d(-3957447237040707826L, key);
            try {
                return (String) bundleMethod.invoke(null, bundleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged. throw propagate(x) therefore throws x itself, with its
     * original type and stack trace.
     */
    private static Throwable propagate(Throwable e) {
        return e;
    }

    // Decrypts the string stored at the slot selected by id and key, caching the result.
    private static String decodeString(int id, int salt, int key) {
        // Selects one of the 48 table slots. For example, id 0xfdfa with key 1 gives 0xfdfb, and
        // XOR with 0xfffffdfb masked to 16 bits gives slot 0. Any slot of 48 or more throws
        // ArrayIndexOutOfBoundsException.
        int slot = (id ^ key ^ 0xfffffdfb) & 0xffff;
        // Only the first request for a slot decodes. Later requests return the cached string,
        // whatever their salt and key. There is no lock, so two threads may decode the same slot
        // at once.
        if (I.stringCache[slot] == null) {
            // Works on a copy of the table entry's chars. The table itself is never modified.
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            // The low byte of the entry's first char selects an offset from a fixed 256-entry
            // table. The default branch covers 255.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 115;
                    break;
                case 1:
                    shift = 36;
                    break;
                case 2:
                    shift = 225;
                    break;
                case 3:
                    shift = 113;
                    break;
                case 4:
                    shift = 217;
                    break;
                case 5:
                    shift = 9;
                    break;
                case 6:
                    shift = 15;
                    break;
                case 7:
                    shift = 81;
                    break;
                case 8:
                    shift = 252;
                    break;
                case 9:
                    shift = 212;
                    break;
                case 10:
                    shift = 166;
                    break;
                case 11:
                    shift = 165;
                    break;
                case 12:
                    shift = 188;
                    break;
                case 13:
                    shift = 199;
                    break;
                case 14:
                    shift = 70;
                    break;
                case 15:
                    shift = 13;
                    break;
                case 16:
                    shift = 34;
                    break;
                case 17:
                    shift = 168;
                    break;
                case 18:
                    shift = 189;
                    break;
                case 19:
                    shift = 242;
                    break;
                case 20:
                    shift = 155;
                    break;
                case 21:
                    shift = 63;
                    break;
                case 22:
                    shift = 196;
                    break;
                case 23:
                    shift = 57;
                    break;
                case 24:
                    shift = 65;
                    break;
                case 25:
                    shift = 1;
                    break;
                case 26:
                    shift = 123;
                    break;
                case 27:
                    shift = 175;
                    break;
                case 28:
                    shift = 114;
                    break;
                case 29:
                    shift = 186;
                    break;
                case 30:
                    shift = 55;
                    break;
                case 31:
                    shift = 85;
                    break;
                case 32:
                    shift = 254;
                    break;
                case 33:
                    shift = 73;
                    break;
                case 34:
                    shift = 111;
                    break;
                case 35:
                    shift = 47;
                    break;
                case 36:
                    shift = 232;
                    break;
                case 37:
                    shift = 213;
                    break;
                case 38:
                    shift = 233;
                    break;
                case 39:
                    shift = 71;
                    break;
                case 40:
                    shift = 80;
                    break;
                case 41:
                    shift = 19;
                    break;
                case 42:
                    shift = 181;
                    break;
                case 43:
                    shift = 10;
                    break;
                case 44:
                    shift = 96;
                    break;
                case 45:
                    shift = 161;
                    break;
                case 46:
                    shift = 66;
                    break;
                case 47:
                    shift = 167;
                    break;
                case 48:
                    shift = 135;
                    break;
                case 49:
                    shift = 104;
                    break;
                case 50:
                    shift = 62;
                    break;
                case 51:
                    shift = 119;
                    break;
                case 52:
                    shift = 182;
                    break;
                case 53:
                    shift = 219;
                    break;
                case 54:
                    shift = 125;
                    break;
                case 55:
                    shift = 243;
                    break;
                case 56:
                    shift = 124;
                    break;
                case 57:
                    shift = 205;
                    break;
                case 58:
                    shift = 8;
                    break;
                case 59:
                    shift = 18;
                    break;
                case 60:
                    shift = 106;
                    break;
                case 61:
                    shift = 69;
                    break;
                case 62:
                    shift = 40;
                    break;
                case 63:
                    shift = 48;
                    break;
                case 64:
                    shift = 147;
                    break;
                case 65:
                    shift = 100;
                    break;
                case 66:
                    shift = 139;
                    break;
                case 67:
                    shift = 201;
                    break;
                case 68:
                    shift = 162;
                    break;
                case 69:
                    shift = 142;
                    break;
                case 70:
                    shift = 2;
                    break;
                case 71:
                    shift = 160;
                    break;
                case 72:
                    shift = 128;
                    break;
                case 73:
                    shift = 211;
                    break;
                case 74:
                    shift = 25;
                    break;
                case 75:
                    shift = 183;
                    break;
                case 76:
                    shift = 244;
                    break;
                case 77:
                    shift = 90;
                    break;
                case 78:
                    shift = 107;
                    break;
                case 79:
                    shift = 222;
                    break;
                case 80:
                    shift = 156;
                    break;
                case 81:
                    shift = 38;
                    break;
                case 82:
                    shift = 103;
                    break;
                case 83:
                    shift = 224;
                    break;
                case 84:
                    shift = 198;
                    break;
                case 85:
                    shift = 240;
                    break;
                case 86:
                    shift = 247;
                    break;
                case 87:
                    shift = 151;
                    break;
                case 88:
                    shift = 116;
                    break;
                case 89:
                    shift = 118;
                    break;
                case 90:
                    shift = 99;
                    break;
                case 91:
                    shift = 136;
                    break;
                case 92:
                    shift = 154;
                    break;
                case 93:
                    shift = 60;
                    break;
                case 94:
                    shift = 216;
                    break;
                case 95:
                    shift = 78;
                    break;
                case 96:
                    shift = 143;
                    break;
                case 97:
                    shift = 184;
                    break;
                case 98:
                    shift = 22;
                    break;
                case 99:
                    shift = 231;
                    break;
                case 100:
                    shift = 209;
                    break;
                case 101:
                    shift = 191;
                    break;
                case 102:
                    shift = 185;
                    break;
                case 103:
                    shift = 93;
                    break;
                case 104:
                    shift = 190;
                    break;
                case 105:
                    shift = 200;
                    break;
                case 106:
                    shift = 58;
                    break;
                case 107:
                    shift = 68;
                    break;
                case 108:
                    shift = 101;
                    break;
                case 109:
                    shift = 172;
                    break;
                case 110:
                    shift = 28;
                    break;
                case 111:
                    shift = 31;
                    break;
                case 112:
                    shift = 229;
                    break;
                case 113:
                    shift = 245;
                    break;
                case 114:
                    shift = 51;
                    break;
                case 115:
                    shift = 249;
                    break;
                case 116:
                    shift = 83;
                    break;
                case 117:
                    shift = 246;
                    break;
                case 118:
                    shift = 178;
                    break;
                case 119:
                    shift = 170;
                    break;
                case 120:
                    shift = 112;
                    break;
                case 121:
                    shift = 129;
                    break;
                case 122:
                    shift = 195;
                    break;
                case 123:
                    shift = 159;
                    break;
                case 124:
                    shift = 64;
                    break;
                case 125:
                    shift = 46;
                    break;
                case 126:
                    shift = 30;
                    break;
                case 127:
                    shift = 173;
                    break;
                case 128:
                    shift = 223;
                    break;
                case 129:
                    shift = 105;
                    break;
                case 130:
                    shift = 67;
                    break;
                case 131:
                    shift = 108;
                    break;
                case 132:
                    shift = 120;
                    break;
                case 133:
                    shift = 192;
                    break;
                case 134:
                    shift = 150;
                    break;
                case 135:
                    shift = 239;
                    break;
                case 136:
                    shift = 253;
                    break;
                case 137:
                    shift = 35;
                    break;
                case 138:
                    shift = 14;
                    break;
                case 139:
                    shift = 158;
                    break;
                case 140:
                    shift = 180;
                    break;
                case 141:
                    shift = 44;
                    break;
                case 142:
                    shift = 176;
                    break;
                case 143:
                    shift = 61;
                    break;
                case 144:
                    shift = 109;
                    break;
                case 145:
                    shift = 26;
                    break;
                case 146:
                    shift = 75;
                    break;
                case 147:
                    shift = 208;
                    break;
                case 148:
                    shift = 49;
                    break;
                case 149:
                    shift = 145;
                    break;
                case 150:
                    shift = 241;
                    break;
                case 151:
                    shift = 133;
                    break;
                case 152:
                    shift = 130;
                    break;
                case 153:
                    shift = 121;
                    break;
                case 154:
                    shift = 236;
                    break;
                case 155:
                    shift = 206;
                    break;
                case 156:
                    shift = 202;
                    break;
                case 157:
                    shift = 255;
                    break;
                case 158:
                    shift = 140;
                    break;
                case 159:
                    shift = 117;
                    break;
                case 160:
                    shift = 59;
                    break;
                case 161:
                    shift = 169;
                    break;
                case 162:
                    shift = 203;
                    break;
                case 163:
                    shift = 43;
                    break;
                case 164:
                    shift = 24;
                    break;
                case 165:
                    shift = 53;
                    break;
                case 166:
                    shift = 76;
                    break;
                case 167:
                    shift = 228;
                    break;
                case 168:
                    shift = 84;
                    break;
                case 169:
                    shift = 227;
                    break;
                case 170:
                    shift = 221;
                    break;
                case 171:
                    shift = 39;
                    break;
                case 172:
                    shift = 4;
                    break;
                case 173:
                    shift = 79;
                    break;
                case 174:
                    shift = 207;
                    break;
                case 175:
                    shift = 134;
                    break;
                case 176:
                    shift = 234;
                    break;
                case 177:
                    shift = 127;
                    break;
                case 178:
                    shift = 235;
                    break;
                case 179:
                    shift = 0;
                    break;
                case 180:
                    shift = 215;
                    break;
                case 181:
                    shift = 56;
                    break;
                case 182:
                    shift = 230;
                    break;
                case 183:
                    shift = 92;
                    break;
                case 184:
                    shift = 41;
                    break;
                case 185:
                    shift = 149;
                    break;
                case 186:
                    shift = 214;
                    break;
                case 187:
                    shift = 32;
                    break;
                case 188:
                    shift = 177;
                    break;
                case 189:
                    shift = 122;
                    break;
                case 190:
                    shift = 16;
                    break;
                case 191:
                    shift = 21;
                    break;
                case 192:
                    shift = 6;
                    break;
                case 193:
                    shift = 3;
                    break;
                case 194:
                    shift = 251;
                    break;
                case 195:
                    shift = 157;
                    break;
                case 196:
                    shift = 144;
                    break;
                case 197:
                    shift = 138;
                    break;
                case 198:
                    shift = 45;
                    break;
                case 199:
                    shift = 12;
                    break;
                case 200:
                    shift = 137;
                    break;
                case 201:
                    shift = 5;
                    break;
                case 202:
                    shift = 163;
                    break;
                case 203:
                    shift = 29;
                    break;
                case 204:
                    shift = 102;
                    break;
                case 205:
                    shift = 17;
                    break;
                case 206:
                    shift = 131;
                    break;
                case 207:
                    shift = 23;
                    break;
                case 208:
                    shift = 153;
                    break;
                case 209:
                    shift = 94;
                    break;
                case 210:
                    shift = 164;
                    break;
                case 211:
                    shift = 226;
                    break;
                case 212:
                    shift = 33;
                    break;
                case 213:
                    shift = 54;
                    break;
                case 214:
                    shift = 237;
                    break;
                case 215:
                    shift = 174;
                    break;
                case 216:
                    shift = 152;
                    break;
                case 217:
                    shift = 50;
                    break;
                case 218:
                    shift = 97;
                    break;
                case 219:
                    shift = 74;
                    break;
                case 220:
                    shift = 187;
                    break;
                case 221:
                    shift = 141;
                    break;
                case 222:
                    shift = 179;
                    break;
                case 223:
                    shift = 98;
                    break;
                case 224:
                    shift = 77;
                    break;
                case 225:
                    shift = 52;
                    break;
                case 226:
                    shift = 88;
                    break;
                case 227:
                    shift = 7;
                    break;
                case 228:
                    shift = 89;
                    break;
                case 229:
                    shift = 91;
                    break;
                case 230:
                    shift = 220;
                    break;
                case 231:
                    shift = 87;
                    break;
                case 232:
                    shift = 197;
                    break;
                case 233:
                    shift = 193;
                    break;
                case 234:
                    shift = 250;
                    break;
                case 235:
                    shift = 37;
                    break;
                case 236:
                    shift = 210;
                    break;
                case 237:
                    shift = 72;
                    break;
                case 238:
                    shift = 148;
                    break;
                case 239:
                    shift = 27;
                    break;
                case 240:
                    shift = 132;
                    break;
                case 241:
                    shift = 20;
                    break;
                case 242:
                    shift = 95;
                    break;
                case 243:
                    shift = 86;
                    break;
                case 244:
                    shift = 82;
                    break;
                case 245:
                    shift = 146;
                    break;
                case 246:
                    shift = 194;
                    break;
                case 247:
                    shift = 248;
                    break;
                case 248:
                    shift = 126;
                    break;
                case 249:
                    shift = 204;
                    break;
                case 250:
                    shift = 110;
                    break;
                case 251:
                    shift = 11;
                    break;
                case 252:
                    shift = 42;
                    break;
                case 253:
                    shift = 171;
                    break;
                case 254:
                    shift = 238;
                    break;
                default:
                    shift = 218;
                    break;
            }
            // The offset is subtracted from both starting keys below.
            int offset = shift;
            int mixed;
            // The low byte of salt^key minus the offset, wrapped into 0–255, becomes the key for
            // even positions. For example, mixed 0x1234 with offset 0x10 gives 0x24. With offset
            // 0x40 it gives 0x34-0x40=-12, plus 256, which is 244.
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            // Wraps a negative difference back into 0–255 so the key stays one byte.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Bits 8–15 of salt^key minus the offset give the key for odd positions. For example,
            // mixed 0x1234 with offset 0x10 gives 0x12-0x10=0x02.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. Each key is updated from the char it has
            // just decoded, so a wrong salt or key garbles every char after the first.
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int position = i;
                char c = chars[position];
                if (parity == 0) {
                    // Only the low byte of the char changes, because the key never exceeds 0xff.
                    chars[position] = (char) (c ^ evenKey);
                    // Rotates the 8-bit key right by 3 and mixes in the decoded char. For example,
                    // key 0x24 rotates to 0x84, which is then XORed with the char's low byte.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // intern makes repeated decodes of equal text share one instance.
            I.stringCache[slot] = new String(chars).intern();
        }
        // Returns the cached value, which may have been decoded under a different salt and key on
        // an earlier call.
        return I.stringCache[slot];
    }

    /**
     * Rethrows any Throwable without declaring it. At call sites T is inferred as
     * RuntimeException, so checked exceptions pass through methods that declare none. The return
     * type lets callers write throw rethrow(x), so the compiler treats the statement as ending the
     * method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never throws ClassCastException, and the
        // original exception object is thrown as is.
        throw (T) thrown;
    }
}

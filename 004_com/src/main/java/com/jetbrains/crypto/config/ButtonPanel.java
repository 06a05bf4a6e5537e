/*
 * Parses a DOM node list into an immutable panel record of four strings plus a list of ConfigItem
 * entries, and exposes them through getters keyed by a long. fromXml walks the elements once. It
 * matches each tag name, compared case-insensitively, against strings from decodeString, and
 * passes the element or its children to a method located with ReflectionHelper.findMethod. The
 * results are collected in locals, checked for presence in a fixed order, and handed to the
 * private constructor. Behaviour depends on the sign of the key and on whether
 * ControlFlags.current() returns an array, and parseItems, readText and fromXml each make that
 * call on their own.
 */
package com.jetbrains.crypto.config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ButtonPanel {
    /**
     * Each field is set once in the constructor. The public getters read a field found through
     * ReflectionHelper.findField on this instance rather than these names directly.
     */
    private final String id;
    private final String version;
    private final String path;
    private final String url;
    private final List<ConfigItem> items;

    /**
     * Only fromXml creates instances, after its presence checks have passed.
     */
    private ButtonPanel(String id, String version, String path, String url, List<ConfigItem> items) {
        this.id = id;
        this.version = version;
        this.path = path;
        this.url = url;
        // The list is wrapped, so callers holding the stored reference cannot add or remove
        // entries. If fromXml saw no items tag, items is null here, Collections.unmodifiableList
        // throws NullPointerException, and fromXml's catch passes it on unchanged.
        this.items = Collections.unmodifiableList(items);
    }

    /**
     * With a positive key, five tag names are recognised and id, version, path and url must all be
     * present. With a zero key only three are recognised. Any Throwable, including one unwrapped
     * from a reflective call, leaves through rethrow exactly as it was thrown, without being
     * wrapped.
     */
    @SuppressWarnings("unchecked")
    public static ButtonPanel fromXml(long deslashifiedQueryId, NodeList nodes) throws Exception {
        try {
            // Both derived keys are the query id XORed with fixed constants, so a zero id yields
            // the constants themselves. The element key goes with calls that take an Element, and
            // the node-list key with the call that takes child nodes.
            long elementArgsKey = deslashifiedQueryId ^ 0x7986794e8aa4L;
            long nodeListArgsKey = deslashifiedQueryId ^ 0x24c0003863d4L;
            // When this is non-null, the loop stops at the first node before reading it, so
            // nothing is parsed and only the final null check can apply.
            String[] flags = ControlFlags.current();
            String id = null, version = null, path = null, url = null;
            List<ConfigItem> items = null;
            // This can only become true when flags are set and the key is positive, and it then
            // makes the later check look at version instead of id.
            boolean skipIdCheck = false;

            int i = 0;
            // The index advances only at the bottom of the body, so any break or continue before
            // that skips the increment. An empty node list never enters the loop.
            while (i < nodes.getLength()) {
                Node node = nodes.item(i);
                if (flags != null) {
                    skipIdCheck = deslashifiedQueryId > 0L;
                    break;
                }
                // a negative key never advances past the current node
                if (deslashifiedQueryId < 0L) continue;
                // Text, comment and other non-element nodes match nothing but still reach the
                // increment.
                if (node instanceof Element) {
                    Element element = (Element) node;
                    String tagName = element.getTagName();

                    // Each recognised tag overwrites its variable, so with duplicate tags the last
                    // one wins. Slots differ by the first argument only, and because (char) of a
                    // negative int is 65536 minus its magnitude, (char) -337 is 65199 and the
                    // offset becomes -2100921030 - 65199.
                    if (deslashifiedQueryId > 0L) {
                        if (decodeString(-2100921030 + -(char) -337, -2101052100 - -(char) -3515, (int) deslashifiedQueryId).equalsIgnoreCase(tagName)) {
                            // The element is packed with the element key, the located method is
                            // invoked statically with a null receiver, and its result is cast to
                            // String.
                            Object[] args = ReflectionHelper.packArgs(elementArgsKey, element);
                            Method method = ReflectionHelper.findMethod(-6433742975881866727L, deslashifiedQueryId);
                            try {
                                id = (String) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                // Unwrapping makes the caller see the exception thrown inside the
                                // invoked method, not the reflection wrapper.
                                throw e.getTargetException();
                            }
                        } else if (decodeString(-2100921030 + -(char) -336, 2101052100 - (char) -9859, (int) deslashifiedQueryId).equalsIgnoreCase(tagName)) {
                            Object[] args = ReflectionHelper.packArgs(elementArgsKey, element);
                            Method method = ReflectionHelper.findMethod(-6433742975881866727L, deslashifiedQueryId);
                            try {
                                version = (String) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } else if (decodeString(-2100921030 + -(char) -331, -2100921030 + -(char) -424, (int) deslashifiedQueryId).equalsIgnoreCase(tagName)) {
                            Object[] args = ReflectionHelper.packArgs(elementArgsKey, element);
                            Method method = ReflectionHelper.findMethod(-6433742975881866727L, deslashifiedQueryId);
                            try {
                                path = (String) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } else if (decodeString(-2100921030 + -(char) -330, -2101052100 - -(char) -24175, (int) deslashifiedQueryId).equalsIgnoreCase(tagName)) {
                            Object[] args = ReflectionHelper.packArgs(elementArgsKey, element);
                            Method method = ReflectionHelper.findMethod(-6433742975881866727L, deslashifiedQueryId);
                            try {
                                url = (String) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } else if (decodeString(-2100921030 + -(char) -333, -2101052100 - -(char) -12831, (int) deslashifiedQueryId).equalsIgnoreCase(tagName)) {
                            // Unlike the four string tags, this one passes the element's child
                            // nodes under the node-list key and uses a different method id. The
                            // result is cast unchecked to List<ConfigItem>, which the method-level
                            // @SuppressWarnings covers.
                            Object[] args = ReflectionHelper.packArgs(nodeListArgsKey, element.getChildNodes());
                            Method method = ReflectionHelper.findMethod(-6433774527369193455L, deslashifiedQueryId);
                            try {
                                items = (List<ConfigItem>) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } else {
                        // a zero key stores the first tag's text as the path and skips the second and third tags
                        if (decodeString(-2100921030 + -(char) -337, -2101052100 - -(char) -3515, (int) deslashifiedQueryId).equalsIgnoreCase(tagName)) {
                            Object[] args = ReflectionHelper.packArgs(elementArgsKey, element);
                            Method method = ReflectionHelper.findMethod(-6433742975881866727L, deslashifiedQueryId);
                            try {
                                path = (String) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } else if (decodeString(-2100921030 + -(char) -330, -2101052100 - -(char) -24175, (int) deslashifiedQueryId).equalsIgnoreCase(tagName)) {
                            // These arguments match the url tag of the positive branch, so both
                            // modes read url from the same tag.
                            Object[] args = ReflectionHelper.packArgs(elementArgsKey, element);
                            Method method = ReflectionHelper.findMethod(-6433742975881866727L, deslashifiedQueryId);
                            try {
                                url = (String) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } else if (decodeString(-2100921030 + -(char) -333, -2101052100 - -(char) -12831, (int) deslashifiedQueryId).equalsIgnoreCase(tagName)) {
                            // Same items tag and same method id as the positive branch.
                            Object[] args = ReflectionHelper.packArgs(nodeListArgsKey, element.getChildNodes());
                            Method method = ReflectionHelper.findMethod(-6433774527369193455L, deslashifiedQueryId);
                            try {
                                items = (List<ConfigItem>) method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    }
                }
                i++;
            }

            // Trace: a positive key without flags requires id, then version, then path at the next
            // check, and finally url. A zero key starts from id, which only the positive branch
            // assigns.
            String required = skipIdCheck ? version : id;
            // Only a positive key checks id and version here, each with its own message.
            if (deslashifiedQueryId > 0L && flags == null) {
                if (id == null) throw new Exception(decodeString(-2100921030 + -(char) -332, 2101052100 - (char) -7404, (int) deslashifiedQueryId));
                if (version == null) throw new Exception(decodeString(-2100921030 + -(char) -327, 2101052100 - (char) -9231, (int) deslashifiedQueryId));
                required = path;
            }
            // Without flags, the candidate from above is checked and then replaced by url for the
            // last check.
            if (flags == null) {
                if (required == null) throw new Exception(decodeString(-2100921030 + -(char) -326, 2101052100 - (char) -18955, (int) deslashifiedQueryId));
                required = url;
            }
            // When flags were set the loop parsed nothing, so both candidates are null and this
            // check throws.
            if (required == null) throw new Exception(decodeString(-2100921030 + -(char) -329, -2101052100 - -(char) -7932, (int) deslashifiedQueryId));

            // path and url are non-null when this is reached without flags. items may still be
            // null.
            return new ButtonPanel(id, version, path, url, items);
        } catch (Throwable thrown) {
            // rethrow never returns; writing it as a throw tells the compiler this path ends.
            throw rethrow(thrown);
        }
    }

    /**
     * The field is located by a fixed constant together with the caller's key and read with
     * Field.get on this. Any reflective failure is passed on unchanged through rethrow. The other
     * string getters follow the same pattern, each with its own constant.
     */
    public String getId(long deslashifiedQueryId) {
        try {
            return (String) ReflectionHelper.findField(8033601456904751718L, deslashifiedQueryId).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getVersion(long deslashifiedQueryId) {
        try {
            return (String) ReflectionHelper.findField(-3033040844249951213L, deslashifiedQueryId).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getPath(long deslashifiedQueryId) {
        try {
            return (String) ReflectionHelper.findField(7840686788918034995L, deslashifiedQueryId).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getUrl(long deslashifiedQueryId) {
        try {
            return (String) ReflectionHelper.findField(-1133024767734710701L, deslashifiedQueryId).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    public List<ConfigItem> getItems(int keyHigh, char keyMid, short keyLow) {
        try {
            // The three parts are packed into one long. keyHigh fills bits 32 to 63. keyMid,
            // zero-extended as a char, is moved to the top and back down into bits 16 to 31.
            // keyLow is sign-extended, but the shift by 48 up and then down keeps only its 16 bits
            // in bits 0 to 15. For example, 1, 2 and -1 give 0x00000001_0002FFFF. Shifts bind
            // tighter than |, so the ORs join the finished pieces.
            return (List<ConfigItem>) ReflectionHelper.findField(-7500912364142489802L,
                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only the first child is read. For a DOM Element child the node value is null, and an element
     * with no children also yields null when flags are absent.
     */
    private static String readText(long deslashifiedQueryId, Element element) {
        String[] flags = ControlFlags.current();
        Node child = element.getFirstChild();
        String value = child != null || flags != null ? child.getNodeValue() : null;
        // With flags set the raw value is returned untrimmed. Without them, surrounding whitespace
        // is removed.
        if (flags != null) return value;
        return value != null ? value.trim() : null;
    }

    /**
     * Collects one ConfigItem per child element with the matching tag name and skips every other
     * node. With flags set, the loop breaks at once and an empty list is returned.
     */
    private static List<ConfigItem> parseItems(long deslashifiedQueryId, NodeList nodes) {
        String[] flags = ControlFlags.current();
        List<ConfigItem> list = new ArrayList<>();
        int i = 0;
        while (i < nodes.getLength()) {
            Node node = nodes.item(i);
            if (flags != null) break;
            if (node instanceof Element) {
                Element element = (Element) node;
                if (decodeString(-2097382140 - -(char) -24491, 2097382140 - (char) -14754, (int) deslashifiedQueryId).equalsIgnoreCase(element.getTagName())) {
                    // Element.getAttribute returns an empty string, not null, for an attribute
                    // that is absent, so a missing marker arrives here as empty.
                    String enabled = element.getAttribute(decodeString(-2097382140 - -(char) -24492, 2097382140 - (char) -13394, (int) deslashifiedQueryId));
                    String id = enabled;
                    // an absent, empty or "true" marker takes the id from another attribute; any other value skips the element
                    if (enabled == null || deslashifiedQueryId >= 0L && (enabled.isEmpty() || deslashifiedQueryId > 0L && Boolean.parseBoolean(enabled))) {
                        id = element.getAttribute(decodeString(-2097382140 - -(char) -24489, 2097382140 - (char) -12579, (int) deslashifiedQueryId));
                    } else if (deslashifiedQueryId > 0L) {
                        // The bottom increment is bypassed by continue, so the index must advance
                        // here or the same element would be read again.
                        i++;
                        continue;
                    }
                    String url = element.getAttribute(decodeString(-2097382140 - -(char) -24490, -2097382140 - -(char) -15241, (int) deslashifiedQueryId));
                    // a negative key never advances past the current node
                    if (deslashifiedQueryId < 0L) continue;
                    // Because absent attributes come back empty, elements lacking id or url still
                    // pass this check and are kept with empty values.
                    if (id != null && url != null) {
                        String title = element.getAttribute(decodeString(-2097382140 - -(char) -24487, 2097382140 - (char) -8224, (int) deslashifiedQueryId));
                        String icon = element.getAttribute(decodeString(-2097382140 - -(char) -24488, 2097382140 - (char) -2093, (int) deslashifiedQueryId));
                        // ConfigItem takes its values in the order id, title, icon, url, which
                        // differs from the order the attributes are read in.
                        list.add(new ConfigItem(id, title, icon, url));
                    }
                }
            }
            i++;
        }
        // The list is a plain mutable ArrayList and may be empty.
        return list;
    }

    /**
     * Maps offset and key to a table slot, decodes that stored string on first use and caches the
     * interned result. Later calls for the same slot return the cached string without decoding.
     * The slot depends on the low 16 bits of the key, so the same offset can select different
     * slots for different keys.
     */
    private static String decodeString(int offset, int index, int key) {
        // Masking with 0xffff limits the slot to the range 0 to 65535 before it indexes the
        // tables.
        int cacheKey = (offset ^ key ^ 0xffffdd56) & 0xffff;

        if (ButtonPanel.decodedCache[cacheKey] == null) {
            char[] data = stringTable[cacheKey].toCharArray();
            int v1;
            // The low byte of the stored string's first char selects a starting value from this
            // fixed table. That char is then decoded along with the rest.
            switch (data[0] & 0xff) {
                case 0 -> v1 = 153;
                case 1 -> v1 = 63;
                case 2 -> v1 = 239;
                case 3 -> v1 = 119;
                case 4 -> v1 = 76;
                case 5 -> v1 = 160;
                case 6 -> v1 = 88;
                case 7 -> v1 = 193;
                case 8 -> v1 = 8;
                case 9 -> v1 = 94;
                case 10 -> v1 = 158;
                case 11 -> v1 = 114;
                case 12 -> v1 = 100;
                case 13 -> v1 = 168;
                case 14 -> v1 = 196;
                case 15 -> v1 = 233;
                case 16 -> v1 = 244;
                case 17 -> v1 = 70;
                case 18 -> v1 = 92;
                case 19 -> v1 = 0;
                case 20 -> v1 = 170;
                case 21 -> v1 = 55;
                case 22 -> v1 = 181;
                case 23 -> v1 = 131;
                case 24 -> v1 = 205;
                case 25 -> v1 = 20;
                case 26 -> v1 = 124;
                case 27 -> v1 = 185;
                case 28 -> v1 = 90;
                case 29 -> v1 = 129;
                case 30 -> v1 = 161;
                case 31 -> v1 = 246;
                case 32 -> v1 = 199;
                case 33 -> v1 = 190;
                case 34 -> v1 = 7;
                case 35 -> v1 = 18;
                case 36 -> v1 = 198;
                case 37 -> v1 = 71;
                case 38 -> v1 = 176;
                case 39 -> v1 = 69;
                case 40 -> v1 = 224;
                case 41 -> v1 = 40;
                case 42 -> v1 = 225;
                case 43 -> v1 = 77;
                case 44 -> v1 = 49;
                case 45 -> v1 = 163;
                case 46 -> v1 = 24;
                case 47 -> v1 = 64;
                case 48 -> v1 = 127;
                case 49 -> v1 = 36;
                case 50 -> v1 = 85;
                case 51 -> v1 = 53;
                case 52 -> v1 = 17;
                case 53 -> v1 = 177;
                case 54 -> v1 = 195;
                case 55 -> v1 = 86;
                case 56 -> v1 = 67;
                case 57 -> v1 = 102;
                case 58 -> v1 = 155;
                case 59 -> v1 = 229;
                case 60 -> v1 = 75;
                case 61 -> v1 = 141;
                case 62 -> v1 = 197;
                case 63 -> v1 = 253;
                case 64 -> v1 = 96;
                case 65 -> v1 = 51;
                case 66 -> v1 = 14;
                case 67 -> v1 = 207;
                case 68 -> v1 = 135;
                case 69 -> v1 = 61;
                case 70 -> v1 = 250;
                case 71 -> v1 = 115;
                case 72 -> v1 = 99;
                case 73 -> v1 = 118;
                case 74 -> v1 = 29;
                case 75 -> v1 = 204;
                case 76 -> v1 = 104;
                case 77 -> v1 = 232;
                case 78 -> v1 = 194;
                case 79 -> v1 = 117;
                case 80 -> v1 = 166;
                case 81 -> v1 = 110;
                case 82 -> v1 = 200;
                case 83 -> v1 = 218;
                case 84 -> v1 = 210;
                case 85 -> v1 = 123;
                case 86 -> v1 = 83;
                case 87 -> v1 = 220;
                case 88 -> v1 = 30;
                case 89 -> v1 = 248;
                case 90 -> v1 = 235;
                case 91 -> v1 = 171;
                case 92 -> v1 = 58;
                case 93 -> v1 = 89;
                case 94 -> v1 = 91;
                case 95 -> v1 = 128;
                case 96 -> v1 = 249;
                case 97 -> v1 = 162;
                case 98 -> v1 = 3;
                case 99 -> v1 = 22;
                case 100 -> v1 = 111;
                case 101 -> v1 = 26;
                case 102 -> v1 = 81;
                case 103 -> v1 = 167;
                case 104 -> v1 = 79;
                case 105 -> v1 = 211;
                case 106 -> v1 = 217;
                case 107 -> v1 = 43;
                case 108 -> v1 = 203;
                case 109 -> v1 = 213;
                case 110 -> v1 = 60;
                case 111 -> v1 = 254;
                case 112 -> v1 = 109;
                case 113 -> v1 = 98;
                case 114 -> v1 = 154;
                case 115 -> v1 = 206;
                case 116 -> v1 = 120;
                case 117 -> v1 = 15;
                case 118 -> v1 = 151;
                case 119 -> v1 = 227;
                case 120 -> v1 = 251;
                case 121 -> v1 = 74;
                case 122 -> v1 = 116;
                case 123 -> v1 = 59;
                case 124 -> v1 = 38;
                case 125 -> v1 = 73;
                case 126 -> v1 = 23;
                case 127 -> v1 = 133;
                case 128 -> v1 = 10;
                case 129 -> v1 = 182;
                case 130 -> v1 = 84;
                case 131 -> v1 = 174;
                case 132 -> v1 = 226;
                case 133 -> v1 = 140;
                case 134 -> v1 = 240;
                case 135 -> v1 = 137;
                case 136 -> v1 = 52;
                case 137 -> v1 = 134;
                case 138 -> v1 = 201;
                case 139 -> v1 = 11;
                case 140 -> v1 = 65;
                case 141 -> v1 = 101;
                case 142 -> v1 = 39;
                case 143 -> v1 = 147;
                case 144 -> v1 = 180;
                case 145 -> v1 = 144;
                case 146 -> v1 = 237;
                case 147 -> v1 = 169;
                case 148 -> v1 = 148;
                case 149 -> v1 = 145;
                case 150 -> v1 = 234;
                case 151 -> v1 = 87;
                case 152 -> v1 = 164;
                case 153 -> v1 = 106;
                case 154 -> v1 = 27;
                case 155 -> v1 = 103;
                case 156 -> v1 = 2;
                case 157 -> v1 = 42;
                case 158 -> v1 = 48;
                case 159 -> v1 = 31;
                case 160 -> v1 = 107;
                case 161 -> v1 = 179;
                case 162 -> v1 = 231;
                case 163 -> v1 = 28;
                case 164 -> v1 = 138;
                case 165 -> v1 = 80;
                case 166 -> v1 = 19;
                case 167 -> v1 = 245;
                case 168 -> v1 = 223;
                case 169 -> v1 = 45;
                case 170 -> v1 = 212;
                case 171 -> v1 = 142;
                case 172 -> v1 = 125;
                case 173 -> v1 = 189;
                case 174 -> v1 = 252;
                case 175 -> v1 = 202;
                case 176 -> v1 = 188;
                case 177 -> v1 = 136;
                case 178 -> v1 = 62;
                case 179 -> v1 = 41;
                case 180 -> v1 = 97;
                case 181 -> v1 = 150;
                case 182 -> v1 = 46;
                case 183 -> v1 = 152;
                case 184 -> v1 = 243;
                case 185 -> v1 = 139;
                case 186 -> v1 = 192;
                case 187 -> v1 = 95;
                case 188 -> v1 = 54;
                case 189 -> v1 = 105;
                case 190 -> v1 = 230;
                case 191 -> v1 = 37;
                case 192 -> v1 = 241;
                case 193 -> v1 = 183;
                case 194 -> v1 = 66;
                case 195 -> v1 = 143;
                case 196 -> v1 = 122;
                case 197 -> v1 = 186;
                case 198 -> v1 = 157;
                case 199 -> v1 = 172;
                case 200 -> v1 = 13;
                case 201 -> v1 = 93;
                case 202 -> v1 = 159;
                case 203 -> v1 = 214;
                case 204 -> v1 = 187;
                case 205 -> v1 = 9;
                case 206 -> v1 = 130;
                case 207 -> v1 = 156;
                case 208 -> v1 = 165;
                case 209 -> v1 = 216;
                case 210 -> v1 = 191;
                case 211 -> v1 = 6;
                case 212 -> v1 = 215;
                case 213 -> v1 = 255;
                case 214 -> v1 = 16;
                case 215 -> v1 = 33;
                case 216 -> v1 = 184;
                case 217 -> v1 = 1;
                case 218 -> v1 = 72;
                case 219 -> v1 = 108;
                case 220 -> v1 = 34;
                case 221 -> v1 = 4;
                case 222 -> v1 = 219;
                case 223 -> v1 = 247;
                case 224 -> v1 = 35;
                case 225 -> v1 = 208;
                case 226 -> v1 = 21;
                case 227 -> v1 = 25;
                case 228 -> v1 = 113;
                case 229 -> v1 = 5;
                case 230 -> v1 = 175;
                case 231 -> v1 = 121;
                case 232 -> v1 = 228;
                case 233 -> v1 = 78;
                case 234 -> v1 = 126;
                case 235 -> v1 = 56;
                case 236 -> v1 = 236;
                case 237 -> v1 = 50;
                case 238 -> v1 = 68;
                case 239 -> v1 = 82;
                case 240 -> v1 = 44;
                case 241 -> v1 = 32;
                case 242 -> v1 = 47;
                case 243 -> v1 = 132;
                case 244 -> v1 = 221;
                case 245 -> v1 = 209;
                case 246 -> v1 = 146;
                case 247 -> v1 = 173;
                case 248 -> v1 = 178;
                case 249 -> v1 = 112;
                case 250 -> v1 = 238;
                case 251 -> v1 = 242;
                case 252 -> v1 = 149;
                case 253 -> v1 = 222;
                case 254 -> v1 = 12;
                default -> v1 = 57;
            }

            // Two lane seeds come from the low and second bytes of key XOR index, each minus the
            // table value and wrapped into 0 to 255. For example, 10 minus 20 gives -10, which
            // becomes 246.
            int v2 = ((key ^ index) & 0xff) - v1;
            if (v2 < 0) v2 += 256;

            int v3 = (((key ^ index) & 0xffff) >>> 8) - v1;
            if (v3 < 0) v3 += 256;

            // Even positions use the first lane and odd positions the second. After each char is
            // decoded, its lane value becomes the decoded char XOR the old value rotated left by 5
            // within 8 bits. Each mask therefore depends on the previous decoded char in the same
            // lane, so chars must be processed in order.
            for (int ci = 0; ci < data.length; ci++) {
                switch (ci % 2) {
                    case 0 -> {
                        data[ci] ^= v2;
                        v2 = (data[ci] ^ (v2 << 5 | v2 >>> 3)) & 0xff;
                    }
                    case 1 -> {
                        data[ci] ^= v3;
                        v3 = (data[ci] ^ (v3 << 5 | v3 >>> 3)) & 0xff;
                    }
                }
            }

            // Interning lets equal decoded strings share one instance. The cache makes the decode
            // above run at most once per slot.
            ButtonPanel.decodedCache[cacheKey] = new String(data).intern();
        }

        return ButtonPanel.decodedCache[cacheKey];
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the encoded string for each slot, filled once by the static initialiser.
     */
    private static final String[] stringTable;
    /**
     * Decoded strings by slot, filled lazily by decodeString. It has the same length as the
     * encoded table.
     */
    private static final String[] decodedCache;

    static {
        String[] table = new String[15];
        int tableIdx = 0;
        // The encoded text is split into chunks. The first chunk's length is fixed, and each later
        // length is read from the single char just after the previous chunk.
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = 8;
        int offset = -1;
        int seed = 71;
        boolean secondPart = false;
        // each length-prefixed chunk is XOR-decoded with the seed and a mask chosen by position
        while (true) {
            // The offset starts at -1 and first reads from 0, so an 8-char chunk covers positions
            // 0 to 7. The offset then lands on the length char at 8, and this increment moves the
            // next read to 9.
            offset++;
            char[] chunk = encoded.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0 -> mask = 24;
                    case 1 -> mask = 44;
                    case 2 -> mask = 66;
                    case 3 -> mask = 14;
                    case 4 -> mask = 42;
                    case 5 -> mask = 62;
                    default -> mask = 5;
                }
                // Each char is XORed with the seed combined with a mask that repeats every seven
                // positions.
                chunk[pos] = (char) (chunk[pos] ^ (seed ^ mask));
                pos++;
            } while (pos < chunk.length);
            table[tableIdx++] = new String(chunk).intern();
            // When text remains, the char at the new offset gives the next chunk's length.
            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            // After the second text runs out the loop ends. Before that, the state is reset for
            // the second text with its own initial length and seed.
            if (secondPart) break;
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = 37;
            offset = -1;
            seed = 29;
            secondPart = true;
        }
        // Both arrays have 15 slots, matching the number of table entries the initialiser can
        // fill.
        stringTable = table;
        decodedCache = new String[15];
    }
}

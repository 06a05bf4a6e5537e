package com.intellij.ide.codewithme.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.browser.ExpandArrowLabel;
import com.intellij.ide.remote.proxy.ConnectionModel;
import com.intellij.ide.remote.proxy.OptionItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class CollapsibleOptionsPanel extends JBPanel<CollapsibleOptionsPanel> {
    @NotNull
    private final AtomicBoolean expanded = new AtomicBoolean(false);

    @Nullable
    private ExpandArrowLabel arrowLabel;

    @Nullable
    private JEditorPane descriptionPane;

    final CodeWithMePanel codeWithMePanel;

    private static final String[] encryptedStrings;
    private static final String[] stringCache;

    // decodes the packed string table in two blocks with different keys
    static {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '=';
        int position = -1;
        int xorKey = 82;
        boolean secondBlock = false;
        while (true) {
            char[] chars = packed.substring(++position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 73;
                        break;
                    case 1:
                        mask = 28;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 51;
                        break;
                    case 5:
                        mask = 22;
                        break;
                    default:
                        mask = 114;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            partLength = '\u0006';
            position = -1;
            xorKey = 100;
            secondBlock = true;
        }
        encryptedStrings = decoded;
        stringCache = new String[7];
    }

    CollapsibleOptionsPanel(@NotNull CodeWithMePanel codeWithMePanel,
                            ConnectionModel connectionModel,
                            final long key) {
        super(new GridBagLayout());
        this.codeWithMePanel = codeWithMePanel;

        if (connectionModel == null) {
            fail(0);
        }

        long setupKey = key ^ 0x346cae09fb55L;
        long listenerKey = key ^ 0x28354dca4484L;
        try {
            Object[] setupArgs = ReflectionHelper.args(this, setupKey);
            Method setupMethod = ReflectionHelper.method(-2494993813224891241L, key);
            try {
                setupMethod.invoke(null, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listenerArgs = ReflectionHelper.args(ReflectionHelper.field(-2529876211178004101L, key).get(null),
                    ReflectionHelper.field(-2529825141382660416L, key).get(null), listenerKey,
                    (Consumer<Pair>) minimal -> reloadContent(connectionModel, minimal));
            Method listenerMethod = ReflectionHelper.method(-2493276409173610618L, key);
            try {
                listenerMethod.invoke(connectionModel, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void fail(int index) {
        long key = 93762735627082L;
        boolean disabled = FeatureFlags.isDisabled();
        String template;
        Object[] args;
        try {
            template = decryptString(-695457420 - -22380, -695457420 - -(char) -11271, (int) key);
            args = new Object[3];
            args[0] = decryptString(-695457420 - -22381, 695457420 - (char) -21070, (int) key);
            args[1] = decryptString(-695457420 - -22386, -695457420 - -31794, (int) key);
            if (!disabled) {
                switch (index) {
                    case 1:
                        args[2] = decryptString(-695457420 - -22384, -695457420 - -(char) -14172, (int) key);
                        break;
                    default:
                        args[2] = decryptString(-695457420 - -22387, 695457420 - 24080, (int) key);
                        break;
                }
            }
        } catch (IllegalArgumentException exc) {
            throw asRuntime(exc);
        }
        String content = String.format(template, args);
        throw new IllegalArgumentException(content);
    }

    private void reloadContent(ConnectionModel connectionModel, Pair minimal) {
        long key = 140011771548606L;
        long internal = key ^ 0xbe7705abf39L;
        List optionItems = (List) minimal.first;
        Boolean expanded = (Boolean) minimal.second;
        removeAll();
        populateItems(connectionModel, internal, optionItems, Boolean.TRUE.equals(expanded));
        codeWithMePanel.revalidate();
        codeWithMePanel.repaint();
    }

    private void populateItems(@NotNull ConnectionModel connectionModel,
                               final long key,
                               List optionItems,
                               boolean expanded) {
        try {
            long headerKey = key ^ 0x542db90560b4L;
            long panelCallKey = key ^ 0x3416815c83c7L;
            long checkBoxKey = key ^ 0x3e6ce87c130cL;
            long selectionKey = key ^ 0x7979f7940922L;
            long messageKey = key ^ 0x1c67ae543570L;
            long paneKey = key ^ 0x4da5593bcd6fL;
            long arrowKey = key ^ 0x167495e89aa4L;
            int arrowKeyHigh = (int) (arrowKey >>> 32);
            int arrowKeyMiddle = (int) (arrowKey << 32 >>> 48);
            int arrowKeyLow = (int) (arrowKey << 48 >>> 48);
            boolean enabled = FeatureFlags.isEnabled();

            try {
                if (connectionModel == null) {
                    fail(1);
                }
            } catch (IllegalArgumentException exc) {
                throw asRuntime(exc);
            }
            GridBag defaultInsets = new GridBag()
                    .setDefaultAnchor(GridBagConstraints.NORTHWEST)
                    .setDefaultWeightX(1.0)
                    .setDefaultFill(GridBagConstraints.HORIZONTAL);

            boolean condition = expanded;
            boolean active = enabled;
            if (key >= 0L) {
                if (active) {
                    if (condition) {
                        Object[] headerArgs = ReflectionHelper.args(headerKey);
                        Method headerMethod = ReflectionHelper.method(-1169480837949304199L, key);
                        JPanel header;
                        try {
                            header = (JPanel) headerMethod.invoke(codeWithMePanel, headerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        add(header, defaultInsets.nextLine().insetBottom(20));
                    }
                    condition = optionItems.isEmpty();
                }
                active = enabled;
            }
            if (active && condition) {
                Object[] panelArgs = ReflectionHelper.args(
                        ReflectionHelper.field(-1169278872567797753L, key).get(codeWithMePanel), panelCallKey);
                Method panelMethod = ReflectionHelper.method(-1263061820997037769L, key);
                try {
                    panelMethod.invoke(codeWithMePanel, panelArgs);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            int index = condition ? 1 : 0;
            int labelKey;
            while (true) {
                Object current;
                if (index < optionItems.size()) {
                    current = optionItems.get(index);
                } else {
                    current = this;
                    if (key > 0L) {
                        Object[] descriptionArgs = ReflectionHelper.args(
                                decryptString(2008254540 - (char) -12003, 2008254540 - (char) -26851, (int) key),
                                messageKey, new Object[0]);
                        Method descriptionMessageMethod = ReflectionHelper.method(-1305158422625565703L, key);
                        Object descriptionText;
                        try {
                            descriptionText = descriptionMessageMethod.invoke(null, descriptionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] descriptionPaneArgs = ReflectionHelper.args(paneKey, descriptionText, JBUI.Fonts.label());
                        Method descriptionPaneMethod = ReflectionHelper.method(-1169408644988344333L, key);
                        try {
                            descriptionPane = (JEditorPane) descriptionPaneMethod.invoke(null, descriptionPaneArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        descriptionPane.addHyperlinkListener(new BrowserHyperlinkListener());
                        descriptionPane.setVisible(false);
                        this.expanded.set(false);
                        labelKey = 2008254540 - (char) -12002;
                        break;
                    }
                }
                OptionItem item = (OptionItem) current;
                Method labelMethod = ReflectionHelper.method(-1169773651249443525L, key);
                Object label;
                try {
                    label = labelMethod.invoke(item, ReflectionHelper.noArgs());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] checkBoxArgs = ReflectionHelper.args(label, checkBoxKey);
                Method checkBoxMethod = ReflectionHelper.method(-1287502354852220324L, key);
                JCheckBox created;
                try {
                    created = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                final JCheckBox checkBox = created;
                Method idMethod = ReflectionHelper.method(-1183629189584303030L, key);
                Object id;
                try {
                    id = idMethod.invoke(item, ReflectionHelper.noArgs());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] selectionArgs = ReflectionHelper.args(selectionKey, id);
                Method selectionMethod = ReflectionHelper.method(-1169099375395987519L, key);
                boolean selected;
                try {
                    selected = (Boolean) selectionMethod.invoke(connectionModel, selectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                checkBox.setSelected(selected);
                checkBox.addActionListener(event -> onItemToggled(connectionModel, item, checkBox, event));
                GridBag constraints = defaultInsets.nextLine();
                if (key < 0L) {
                    labelKey = enabled ? 1 : 0;
                    break;
                }
                if (!enabled) {
                    labelKey = 2008254540 - (char) -12002;
                    break;
                }
                if (key > 0L) {
                    if (index != optionItems.size() - 1) {
                        constraints = constraints.insetBottom(4);
                    }
                    add(checkBox, constraints);
                }
                if (index == 0) {
                    Object[] panelArgs = ReflectionHelper.args(checkBox, panelCallKey);
                    Method panelMethod = ReflectionHelper.method(-1263061820997037769L, key);
                    try {
                        panelMethod.invoke(codeWithMePanel, panelArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                index++;
            }

            Object[] labelArgs = ReflectionHelper.args(
                    decryptString(labelKey, 2008254540 - (char) -24918, (int) key), messageKey, new Object[0]);
            Method labelMessageMethod = ReflectionHelper.method(-1305158422625565703L, key);
            Object labelText;
            try {
                labelText = labelMessageMethod.invoke(null, labelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] paneArgs = ReflectionHelper.args(paneKey, labelText, JBUI.Fonts.label());
            Method paneMethod = ReflectionHelper.method(-1169408644988344333L, key);
            JEditorPane descriptionPaneTextLabel;
            try {
                descriptionPaneTextLabel = (JEditorPane) paneMethod.invoke(null, paneArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            descriptionPaneTextLabel.addHyperlinkListener(new PanelHyperlinkHandler(this));
            descriptionPaneTextLabel.setFont(JBUI.Fonts.smallFont());

            Object[] arrowArgs = ReflectionHelper.args(arrowKeyHigh, null, AllIcons.General.ArrowRight,
                    (char) arrowKeyMiddle, (short) arrowKeyLow, (Runnable) this::onHeaderClicked);
            Method arrowMethod = ReflectionHelper.method(-1169012761722079720L, key);
            try {
                arrowLabel = (ExpandArrowLabel) arrowMethod.invoke(null, arrowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Box h = JBBox.createHorizontalBox();
            h.add(arrowLabel);
            h.add(descriptionPaneTextLabel);

            add(h, defaultInsets.nextLine().insetTop(15));
            add(descriptionPane, defaultInsets.nextLine().insetTop(10));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void refreshExpansion(final long key) {
        boolean enabled = FeatureFlags.isEnabled();
        AtomicBoolean state = expanded;
        boolean value = expanded.get();
        if (enabled) {
            value = !value;
        }
        state.set(value);
        if (key > 0L && enabled && descriptionPane != null) {
            descriptionPane.setVisible(expanded.get());
        }
        if (enabled) {
            Object target = arrowLabel;
            if (key > 0L) {
                if (arrowLabel != null) {
                    arrowLabel.setIcon(expanded.get() ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight);
                }
                target = codeWithMePanel;
            }
            ((CodeWithMePanel) target).revalidate();
        }
        codeWithMePanel.repaint();
    }

    private void onHeaderClicked() {
        long key = 135675549481553L;
        refreshExpansion(key ^ 0x6850dc7a3304L);
    }

    private static void onItemToggled(ConnectionModel connectionModel,
                                      OptionItem item,
                                      JCheckBox checkBox,
                                      final ActionEvent event) {
        try {
            long key = 15152850679102L;
            long selectionKey = key ^ 0x126fea41d699L;
            int selectionKeyHigh = (int) (selectionKey >>> 32);
            int selectionKeyMiddle = (int) (selectionKey << 32 >>> 48);
            int selectionKeyLow = (int) (selectionKey << 48 >>> 48);
            Object[] idArgs = ReflectionHelper.noArgs();
            Method idMethod = ReflectionHelper.method(3903388313841669619L, key);
            Object id;
            try {
                id = idMethod.invoke(item, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] selectionArgs = ReflectionHelper.args(selectionKeyHigh, id, (char) selectionKeyMiddle,
                    (short) selectionKeyLow, checkBox.isSelected());
            Method selectionMethod = ReflectionHelper.method(3925543445034288688L, key);
            try {
                selectionMethod.invoke(connectionModel, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static IllegalArgumentException asRuntime(IllegalArgumentException obj) {
        return obj;
    }

    private static String decryptString(int lengths, int mode, int zoneIndex) {
        int index = (lengths ^ zoneIndex ^ 0x5ba8) & 0xffff;
        if (stringCache[index] == null) {
            char[] key = encryptedStrings[index].toCharArray();
            int state = initSeed(key[0]);
            int xor = mode ^ zoneIndex;
            int endIndex = (xor & 0xff) - state;
            if (endIndex < 0) {
                endIndex += 256;
            }
            int startIndex = ((xor & 0xffff) >>> 8) - state;
            if (startIndex < 0) {
                startIndex += 256;
            }
            for (int i = 0; i < key.length; i++) {
                if (i % 2 != 0) {
                    key[i] ^= startIndex;
                    startIndex = (key[i] ^ (startIndex << 5 | startIndex >>> 3)) & 255;
                    continue;
                }
                key[i] ^= endIndex;
                endIndex = (key[i] ^ (endIndex << 5 | endIndex >>> 3)) & 255;
            }
            stringCache[index] = new String(key).intern();
        }
        return stringCache[index];
    }

    private static int initSeed(char input) {
        switch (((int) input) & 255) {
            case 0:
                return 135;
            case 1:
                return 252;
            case 2:
                return 1;
            case 3:
                return 203;
            case 4:
                return 248;
            case 5:
                return 165;
            case 6:
                return 224;
            case 7:
                return 235;
            case 8:
                return 187;
            case 9:
                return 20;
            case 10:
                return 70;
            case 11:
                return 196;
            case 12:
                return 161;
            case 13:
                return 28;
            case 14:
                return 66;
            case 15:
                return 188;
            case 16:
                return 101;
            case 17:
                return 98;
            case 18:
                return 198;
            case 19:
                return 246;
            case 20:
                return 212;
            case 21:
                return 202;
            case 22:
                return 162;
            case 23:
                return 94;
            case 24:
                return 90;
            case 25:
                return 193;
            case 26:
                return 222;
            case 27:
                return 143;
            case 28:
                return 48;
            case 29:
                return 77;
            case 30:
                return 96;
            case 31:
                return 240;
            case 32:
                return 44;
            case 33:
                return 3;
            case 34:
                return 227;
            case 35:
                return 133;
            case 36:
                return 249;
            case 37:
                return 71;
            case 38:
                return 148;
            case 39:
                return 154;
            case 40:
                return 54;
            case 41:
                return 33;
            case 42:
                return 76;
            case 43:
                return 53;
            case 44:
                return 236;
            case 45:
                return 150;
            case 46:
                return 13;
            case 47:
                return 60;
            case 48:
                return 122;
            case 49:
                return 40;
            case 50:
                return 243;
            case 51:
                return 83;
            case 52:
                return 68;
            case 53:
                return 65;
            case 54:
                return 254;
            case 55:
                return 213;
            case 56:
                return 126;
            case 57:
                return 132;
            case 58:
                return 209;
            case 59:
                return 200;
            case 60:
                return 170;
            case 61:
                return 139;
            case 62:
                return 72;
            case 63:
                return 4;
            case 64:
                return 164;
            case 65:
                return 6;
            case 66:
                return 155;
            case 67:
                return 145;
            case 68:
                return 9;
            case 69:
                return 81;
            case 70:
                return 62;
            case 71:
                return 169;
            case 72:
                return 56;
            case 73:
                return 51;
            case 74:
                return 176;
            case 75:
                return 2;
            case 76:
                return 204;
            case 77:
                return 201;
            case 78:
                return 185;
            case 79:
                return 181;
            case 80:
                return 171;
            case 81:
                return 57;
            case 82:
                return 231;
            case 83:
                return 159;
            case 84:
                return 75;
            case 85:
                return 146;
            case 86:
                return 250;
            case 87:
                return 229;
            case 88:
                return 58;
            case 89:
                return 216;
            case 90:
                return 36;
            case 91:
                return 142;
            case 92:
                return 153;
            case 93:
                return 136;
            case 94:
                return 173;
            case 95:
                return 127;
            case 96:
                return 149;
            case 97:
                return 190;
            case 98:
                return 95;
            case 99:
                return 199;
            case 100:
                return 43;
            case 101:
                return 144;
            case 102:
                return 210;
            case 103:
                return 253;
            case 104:
                return 32;
            case 105:
                return 230;
            case 106:
                return 64;
            case 107:
                return 163;
            case 108:
                return 5;
            case 109:
                return 25;
            case 110:
                return 37;
            case 111:
                return 80;
            case 112:
                return 247;
            case 113:
                return 92;
            case 114:
                return 78;
            case 115:
                return 52;
            case 116:
                return 234;
            case 117:
                return 237;
            case 118:
                return 84;
            case 119:
                return 67;
            case 120:
                return 219;
            case 121:
                return 91;
            case 122:
                return 88;
            case 123:
                return 118;
            case 124:
                return 47;
            case 125:
                return 111;
            case 126:
                return 129;
            case 127:
                return 26;
            case 128:
                return 14;
            case 129:
                return 107;
            case 130:
                return 22;
            case 131:
                return 11;
            case 132:
                return 137;
            case 133:
                return 31;
            case 134:
                return 74;
            case 135:
                return 24;
            case 136:
                return 130;
            case 137:
                return 221;
            case 138:
                return 35;
            case 139:
                return 208;
            case 140:
                return 18;
            case 141:
                return 79;
            case 142:
                return 166;
            case 143:
                return 69;
            case 144:
                return 172;
            case 145:
                return 7;
            case 146:
                return 125;
            case 147:
                return 189;
            case 148:
                return 117;
            case 149:
                return 178;
            case 150:
                return 156;
            case 151:
                return 225;
            case 152:
                return 218;
            case 153:
                return 194;
            case 154:
                return 179;
            case 155:
                return 138;
            case 156:
                return 41;
            case 157:
                return 105;
            case 158:
                return 238;
            case 159:
                return 89;
            case 160:
                return 195;
            case 161:
                return 152;
            case 162:
                return 226;
            case 163:
                return 116;
            case 164:
                return 242;
            case 165:
                return 50;
            case 166:
                return 147;
            case 167:
                return 85;
            case 168:
                return 245;
            case 169:
                return 100;
            case 170:
                return 232;
            case 171:
                return 182;
            case 172:
                return 207;
            case 173:
                return 175;
            case 174:
                return 112;
            case 175:
                return 158;
            case 176:
                return 255;
            case 177:
                return 192;
            case 178:
                return 23;
            case 179:
                return 215;
            case 180:
                return 108;
            case 181:
                return 17;
            case 182:
                return 123;
            case 183:
                return 87;
            case 184:
                return 197;
            case 185:
                return 55;
            case 186:
                return 211;
            case 187:
                return 134;
            case 188:
                return 63;
            case 189:
                return 29;
            case 190:
                return 30;
            case 191:
                return 15;
            case 192:
                return 239;
            case 193:
                return 177;
            case 194:
                return 121;
            case 195:
                return 10;
            case 196:
                return 12;
            case 197:
                return 103;
            case 198:
                return 174;
            case 199:
                return 38;
            case 200:
                return 220;
            case 201:
                return 16;
            case 202:
                return 99;
            case 203:
                return 49;
            case 204:
                return 206;
            case 205:
                return 45;
            case 206:
                return 183;
            case 207:
                return 102;
            case 208:
                return 186;
            case 209:
                return 119;
            case 210:
                return 120;
            case 211:
                return 46;
            case 212:
                return 244;
            case 213:
                return 228;
            case 214:
                return 93;
            case 215:
                return 131;
            case 216:
                return 223;
            case 217:
                return 82;
            case 218:
                return 114;
            case 219:
                return 214;
            case 220:
                return 8;
            case 221:
                return 124;
            case 222:
                return 167;
            case 223:
                return 27;
            case 224:
                return 19;
            case 225:
                return 110;
            case 226:
                return 34;
            case 227:
                return 128;
            case 228:
                return 217;
            case 229:
                return 42;
            case 230:
                return 251;
            case 231:
                return 191;
            case 232:
                return 97;
            case 233:
                return 106;
            case 234:
                return 59;
            case 235:
                return 73;
            case 236:
                return 140;
            case 237:
                return 109;
            case 238:
                return 151;
            case 239:
                return 233;
            case 240:
                return 39;
            case 241:
                return 104;
            case 242:
                return 180;
            case 243:
                return 241;
            case 244:
                return 141;
            case 245:
                return 160;
            case 246:
                return 113;
            case 247:
                return 157;
            case 248:
                return 0;
            case 249:
                return 86;
            case 250:
                return 184;
            case 251:
                return 21;
            case 252:
                return 168;
            case 253:
                return 115;
            case 254:
                return 61;
            default:
                return 205;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

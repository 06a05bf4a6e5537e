package com.intellij.ide.b.J.B;

import com.intellij.ide.b.J.b.y;
import com.intellij.ide.b.J.bF;
import com.intellij.ide.b.V.m;
import com.intellij.ui.components.JBPanel;
import com.jetbrains.codeWithMe.model.w;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class X<T extends JBPanel<?>> extends Q<y> {
    private @NotNull
    final T u;
    private @NotNull
    final JComponent D;
    private @Nullable
    final JComponent K;
    private final @Nullable
    Consumer<com.intellij.ide.b.J.b.T<m>> i;
    private final boolean Z;

    X(
            @NotNull bF environment,
            @NotNull long key,
            @NotNull y node,
            @NotNull JBPanel panel,
            @NotNull
            @Nullable JComponent placeholder,
            @Nullable JComponent current,
            @Nullable Consumer onChange,
            boolean animated
    ) {
        super(node, (key ^ 0x57a84bab5db6L));
        if (environment == null) {
            B(0);
        }
        if (node == null) {
            B(1);
        }
        if (panel == null) {
            B(2);
        }
        if (placeholder == null) {
            B(3);
        }
        this.u = (T) panel;
        this.D = placeholder;
        this.K = current;
        this.i = onChange;
        this.Z = animated;
    }

    @NotNull
    JBPanel getPanel(long key) {
        try {
            JBPanel panel = (JBPanel) w.c(7586855390189794871L, key).get(this);
            if (key >= 0L && panel == null) {
                Object[] args = w.a(4);
                Method method = w.d(7599592135063867721L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    void B(int keyHigh, char keyMiddle, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | ((long) keyMiddle << 48) >>> 32 | ((long) keyLow << 48) >>> 48;
            long ownerKey = key ^ 0x1f45e424385eL;
            boolean flag = Q.B();
            CardLayout cards = new CardLayout();
            setLayout(cards);
            add(((m) w.c(-4598580493808968658L, key).get(null)).name(),
                    (JBPanel) w.c(-4146138258395981557L, key).get(this));
            if (!flag && w.c(-4146248559184272051L, key).getBoolean(this)) {
                JComponent component = (JComponent) w.c(-4158406504713126638L, key).get(this);
                if (keyMiddle >= '\0') {
                    if (component != (JBPanel) w.c(-4146138258395981557L, key).get(this)) {
                        add(((m) w.c(-4598376394325894763L, key).get(null)).name(),
                                (JComponent) w.c(-4158406504713126638L, key).get(this));
                    }
                    if (keyHigh <= 0) {
                        return;
                    }
                    component = (JComponent) w.c(-4158452717695649356L, key).get(this);
                }
                if (keyMiddle >= '\0' && component != null) {
                    add(encodeString(-284684040 - 32459, -284684040 - 4831, (int) key),
                            (JComponent) w.c(-4158452717695649356L, key).get(this));
                }
            }

            y owner = (y) w.c(-4543329224836959429L, key).get(this);
            Object[] args = w.a(w.c(-4605975683003933075L, key).get(null),
                    (Consumer<com.intellij.ide.b.J.b.T>) event -> {
                        try {
                            long eventKey = 140067175126747L;
                            long checkKey = eventKey ^ 0x1db71468e5caL;
                            long showKey = eventKey ^ 0x6849d507c0ceL;
                            long kindKey = eventKey ^ 0x121fcae7e878L;
                            int kindHigh = (int) (kindKey >>> 32);
                            int kindMiddle = (int) ((kindKey << 32) >>> 48);
                            int kindLow = (int) ((kindKey << 48) >>> 48);
                            boolean active = Q.N();

                            handled:
                            {
                                Object result = event;
                                if (active) {
                                    Object[] checkArgs = w.a(checkKey);
                                    Method check = w.d(-3122511824312093014L, eventKey);
                                    boolean matched;
                                    try {
                                        matched = (Boolean) check.invoke(event, checkArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (matched) {
                                        if ((JComponent) w.c(-3243947845563306747L, eventKey).get(this) != null) {
                                            Object[] showArgs = w.a(this, cards,
                                                    encodeString(-298315320 + -(char) -29909, 298315320 + 29197,
                                                            (int) eventKey), showKey,
                                                    w.c(-3243947845563306747L, eventKey).get(this),
                                                    w.c(-3259327186826907140L, eventKey).getBoolean(this));
                                            Method show = w.d(-3243780411036170744L, eventKey);
                                            try {
                                                show.invoke(null, showArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            break handled;
                                        }
                                        Object[] showArgs = w.a(this, cards,
                                                ((m) w.c(-3125616125316314977L, eventKey).get(null)).name(), showKey,
                                                w.c(-3259217521662325318L, eventKey).get(this),
                                                w.c(-3259327186826907140L, eventKey).getBoolean(this));
                                        Method show = w.d(-3243780411036170744L, eventKey);
                                        try {
                                            show.invoke(null, showArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        break handled;
                                    }
                                    Object[] kindArgs = w.a(kindHigh, (char) kindMiddle, (short) kindLow);
                                    Method kindMethod = w.d(-3122310871158953446L, eventKey);
                                    try {
                                        result = kindMethod.invoke(event, kindArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }

                                m decision = (m) result;
                                if (decision == null) {
                                    break handled;
                                }
                                switch (((int[]) w.c(-3243849028858799686L, eventKey).get(null))[decision.ordinal()]) {
                                    case 1: {
                                        Object[] showArgs = w.a(this, cards,
                                                ((m) w.c(-3125616125316314977L, eventKey).get(null)).name(), showKey,
                                                w.c(-3259217521662325318L, eventKey).get(this),
                                                w.c(-3259327186826907140L, eventKey).getBoolean(this));
                                        Method show = w.d(-3243780411036170744L, eventKey);
                                        try {
                                            show.invoke(null, showArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (active) {
                                            break handled;
                                        }
                                    }
                                    // fall through
                                    case 2: {
                                        if (active && (JComponent) w.c(-3243923760250197597L, eventKey).get(this)
                                                != (JBPanel) w.c(-3259217521662325318L, eventKey).get(this)) {
                                            Object[] showArgs = w.a(this, cards,
                                                    ((m) w.c(-3125969976409076444L, eventKey).get(null)).name(), showKey,
                                                    w.c(-3243923760250197597L, eventKey).get(this),
                                                    w.c(-3259327186826907140L, eventKey).getBoolean(this));
                                            Method show = w.d(-3243780411036170744L, eventKey);
                                            try {
                                                show.invoke(null, showArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            break handled;
                                        }
                                        Object[] showArgs = w.a(this, cards,
                                                ((m) w.c(-3125616125316314977L, eventKey).get(null)).name(), showKey,
                                                w.c(-3259217521662325318L, eventKey).get(this),
                                                w.c(-3259327186826907140L, eventKey).getBoolean(this));
                                        Method show = w.d(-3243780411036170744L, eventKey);
                                        try {
                                            show.invoke(null, showArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        break handled;
                                    }
                                    default:
                                        break;
                                }
                            }

                            Consumer consumer = (Consumer) w.c(-3244145159528086813L, eventKey).get(this);
                            if (active) {
                                if (consumer == null) {
                                    return;
                                }
                                consumer = (Consumer) w.c(-3244145159528086813L, eventKey).get(this);
                            }
                            Object[] acceptArgs = w.a(event);
                            Method accept = w.d(-2905076545928057871L, eventKey);
                            try {
                                accept.invoke(consumer, acceptArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, ownerKey);
            Method method = w.d(-4607971436299600164L, key);
            try {
                method.invoke(owner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Shows the card through the layout, or replaces the panel's content with it.
    private static void b(
            @NotNull JComponent panel,
            @NotNull CardLayout cards,
            @NotNull String name,
            @NotNull long key,
            @NotNull JComponent card,
            boolean animated
    ) {
        try {
            boolean flag = Q.B();
            if (key >= 0L && panel == null) {
                Object[] args = w.a(5);
                Method method = w.d(1311751082401196554L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key > 0L && cards == null) {
                Object[] args = w.a(6);
                Method method = w.d(1311751082401196554L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key > 0L && name == null) {
                Object[] args = w.a(7);
                Method method = w.d(1311751082401196554L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key > 0L && card == null) {
                Object[] args = w.a(8);
                Method method = w.d(1311751082401196554L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            if (key < 0L) {
                return;
            }

            if (animated) {
                cards.show(panel, name);
                if (!flag) {
                    return;
                }
            }
            panel.removeAll();
            panel.add(name, card);

            panel.revalidate();
            panel.repaint();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the error for a null argument; code 4 reports a null result as IllegalStateException.
    private static void B(int code) {
        long key = 20798138978011L;
        boolean flag = Q.N();
        String format;
        switch (code) {
            case 4:
                format = encodeString(1907330640 + 20559, 1907330640 + 3274, (int) key);
                break;
            default:
                format = encodeString(1907330640 + 20558, -1907330640 - 7275, (int) key);
        }
        int size = code;
        if (flag) {
            size = code == 4 ? 2 : 3;
        }
        Object[] args = new Object[size];

        if (flag) {
            switch (code) {
                case 1:
                    args[0] = encodeString(1907330640 + 20553, 1907330640 - 400, (int) key);
                    break;
                case 2:
                    args[0] = encodeString(1907330640 + 20554, -1907330640 - -1600, (int) key);
                    break;
                case 3:
                    args[0] = encodeString(1907330640 + 20555, 1907330640 + 7547, (int) key);
                    break;
                case 4:
                    args[0] = encodeString(1907330640 + 20548, 1907330640 + 28784, (int) key);
                    break;
                case 5:
                    args[0] = encodeString(1907330640 + 20549, -1907330640 - 17879, (int) key);
                    break;
                case 6:
                    args[0] = encodeString(1907330640 + 20550, 1907330640 + 10249, (int) key);
                    break;
                case 7:
                    args[0] = encodeString(1907330640 + 20551, 1907330640 + 9226, (int) key);
                    break;
                case 8:
                    args[0] = encodeString(1907330640 + 20544, 1907330640 + 17054, (int) key);
                    break;
                default:
                    args[0] = encodeString(1907330640 + 20552, -1907330640 - 10810, (int) key);
                    break;
            }
        }

        secondArg:
        {
            if (code != 4) {
                args[1] = encodeString(1907330640 + 20545, 1907330640 + 25319, (int) key);
                if (flag) {
                    break secondArg;
                }
            }
            args[1] = encodeString(1907330640 + 20546, 1907330640 - 2729, (int) key);
        }

        thirdArg:
        {
            switch (code) {
                case 4:
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    args[2] = encodeString(1907330640 + 20540, -1907330640 - 18147, (int) key);
                    break thirdArg;
                default:
                    args[2] = encodeString(1907330640 + 20547, -1907330640 - 797, (int) key);
                    break;
            }
            if (!flag) {
                args[2] = encodeString(1907330640 + 20540, -1907330640 - 18147, (int) key);
            }
        }

        String message = String.format(format, args);
        RuntimeException exception;
        switch (code) {
            case 4:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
        }
        throw exception;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decrypts and caches the string table entry selected by the keys.
    private static String encodeString(int id, int seed, int key) {
        int i = (id ^ key ^ 0x5047) & 0xffff;
        if (decodedStrings[i] != null) return decodedStrings[i];
        char[] chars = encodedStrings[i].toCharArray();
        int k = chars[0] & 0xff;
        switch (k) {
            case 0:
                k = 179;
                break;
            case 1:
                k = 17;
                break;
            case 2:
                k = 218;
                break;
            case 3:
                k = 226;
                break;
            case 4:
                k = 82;
                break;
            case 5:
                k = 171;
                break;
            case 6:
                k = 254;
                break;
            case 7:
                k = 189;
                break;
            case 8:
                k = 225;
                break;
            case 9:
                k = 69;
                break;
            case 10:
                k = 132;
                break;
            case 11:
                k = 221;
                break;
            case 12:
                k = 242;
                break;
            case 13:
                k = 166;
                break;
            case 14:
                k = 8;
                break;
            case 15:
                k = 180;
                break;
            case 16:
                k = 113;
                break;
            case 17:
                k = 79;
                break;
            case 18:
                k = 24;
                break;
            case 19:
                k = 210;
                break;
            case 20:
                k = 21;
                break;
            case 21:
                k = 42;
                break;
            case 22:
                k = 165;
                break;
            case 23:
                k = 67;
                break;
            case 24:
                k = 164;
                break;
            case 25:
                k = 185;
                break;
            case 26:
                k = 43;
                break;
            case 27:
                k = 142;
                break;
            case 28:
                k = 146;
                break;
            case 29:
                k = 2;
                break;
            case 30:
                k = 36;
                break;
            case 31:
                k = 236;
                break;
            case 32:
                k = 27;
                break;
            case 33:
                k = 224;
                break;
            case 34:
                k = 61;
                break;
            case 35:
                k = 159;
                break;
            case 36:
                k = 93;
                break;
            case 37:
                k = 222;
                break;
            case 38:
                k = 186;
                break;
            case 39:
                k = 114;
                break;
            case 40:
                k = 58;
                break;
            case 41:
                k = 14;
                break;
            case 42:
                k = 188;
                break;
            case 43:
                k = 137;
                break;
            case 44:
                k = 29;
                break;
            case 45:
                k = 110;
                break;
            case 46:
                k = 208;
                break;
            case 47:
                k = 174;
                break;
            case 48:
                k = 84;
                break;
            case 49:
                k = 40;
                break;
            case 50:
                k = 182;
                break;
            case 51:
                k = 214;
                break;
            case 52:
                k = 101;
                break;
            case 53:
                k = 98;
                break;
            case 54:
                k = 37;
                break;
            case 55:
                k = 1;
                break;
            case 56:
                k = 122;
                break;
            case 57:
                k = 204;
                break;
            case 58:
                k = 241;
                break;
            case 59:
                k = 46;
                break;
            case 60:
                k = 103;
                break;
            case 61:
                k = 243;
                break;
            case 62:
                k = 191;
                break;
            case 63:
                k = 161;
                break;
            case 64:
                k = 39;
                break;
            case 65:
                k = 83;
                break;
            case 66:
                k = 173;
                break;
            case 67:
                k = 228;
                break;
            case 68:
                k = 231;
                break;
            case 69:
                k = 50;
                break;
            case 70:
                k = 28;
                break;
            case 71:
                k = 22;
                break;
            case 72:
                k = 194;
                break;
            case 73:
                k = 193;
                break;
            case 74:
                k = 177;
                break;
            case 75:
                k = 13;
                break;
            case 76:
                k = 70;
                break;
            case 77:
                k = 86;
                break;
            case 78:
                k = 96;
                break;
            case 79:
                k = 90;
                break;
            case 80:
                k = 136;
                break;
            case 81:
                k = 251;
                break;
            case 82:
                k = 253;
                break;
            case 83:
                k = 143;
                break;
            case 84:
                k = 212;
                break;
            case 85:
                k = 45;
                break;
            case 86:
                k = 139;
                break;
            case 87:
                k = 48;
                break;
            case 88:
                k = 238;
                break;
            case 89:
                k = 121;
                break;
            case 90:
                k = 6;
                break;
            case 91:
                k = 181;
                break;
            case 92:
                k = 26;
                break;
            case 93:
                k = 105;
                break;
            case 94:
                k = 249;
                break;
            case 95:
                k = 205;
                break;
            case 96:
                k = 71;
                break;
            case 97:
                k = 144;
                break;
            case 98:
                k = 62;
                break;
            case 99:
                k = 239;
                break;
            case 100:
                k = 156;
                break;
            case 101:
                k = 152;
                break;
            case 102:
                k = 169;
                break;
            case 103:
                k = 95;
                break;
            case 104:
                k = 206;
                break;
            case 105:
                k = 94;
                break;
            case 106:
                k = 195;
                break;
            case 107:
                k = 255;
                break;
            case 108:
                k = 163;
                break;
            case 109:
                k = 215;
                break;
            case 110:
                k = 190;
                break;
            case 111:
                k = 0;
                break;
            case 112:
                k = 117;
                break;
            case 113:
                k = 9;
                break;
            case 114:
                k = 223;
                break;
            case 115:
                k = 134;
                break;
            case 116:
                k = 80;
                break;
            case 117:
                k = 106;
                break;
            case 118:
                k = 147;
                break;
            case 119:
                k = 198;
                break;
            case 120:
                k = 244;
                break;
            case 121:
                k = 53;
                break;
            case 122:
                k = 126;
                break;
            case 123:
                k = 66;
                break;
            case 124:
                k = 81;
                break;
            case 125:
                k = 10;
                break;
            case 126:
                k = 102;
                break;
            case 127:
                k = 178;
                break;
            case 128:
                k = 31;
                break;
            case 129:
                k = 18;
                break;
            case 130:
                k = 12;
                break;
            case 131:
                k = 73;
                break;
            case 132:
                k = 245;
                break;
            case 133:
                k = 63;
                break;
            case 134:
                k = 148;
                break;
            case 135:
                k = 35;
                break;
            case 136:
                k = 64;
                break;
            case 137:
                k = 128;
                break;
            case 138:
                k = 234;
                break;
            case 139:
                k = 141;
                break;
            case 140:
                k = 56;
                break;
            case 141:
                k = 201;
                break;
            case 142:
                k = 203;
                break;
            case 143:
                k = 57;
                break;
            case 144:
                k = 34;
                break;
            case 145:
                k = 127;
                break;
            case 146:
                k = 220;
                break;
            case 147:
                k = 32;
                break;
            case 148:
                k = 49;
                break;
            case 149:
                k = 130;
                break;
            case 150:
                k = 211;
                break;
            case 151:
                k = 248;
                break;
            case 152:
                k = 184;
                break;
            case 153:
                k = 91;
                break;
            case 154:
                k = 54;
                break;
            case 155:
                k = 151;
                break;
            case 156:
                k = 23;
                break;
            case 157:
                k = 150;
                break;
            case 158:
                k = 157;
                break;
            case 159:
                k = 135;
                break;
            case 160:
                k = 68;
                break;
            case 161:
                k = 74;
                break;
            case 162:
                k = 153;
                break;
            case 163:
                k = 104;
                break;
            case 164:
                k = 235;
                break;
            case 165:
                k = 60;
                break;
            case 166:
                k = 89;
                break;
            case 167:
                k = 158;
                break;
            case 168:
                k = 232;
                break;
            case 169:
                k = 38;
                break;
            case 170:
                k = 19;
                break;
            case 171:
                k = 175;
                break;
            case 172:
                k = 154;
                break;
            case 173:
                k = 192;
                break;
            case 174:
                k = 15;
                break;
            case 175:
                k = 124;
                break;
            case 176:
                k = 25;
                break;
            case 177:
                k = 4;
                break;
            case 178:
                k = 115;
                break;
            case 179:
                k = 97;
                break;
            case 180:
                k = 52;
                break;
            case 181:
                k = 145;
                break;
            case 182:
                k = 202;
                break;
            case 183:
                k = 167;
                break;
            case 184:
                k = 78;
                break;
            case 185:
                k = 85;
                break;
            case 186:
                k = 92;
                break;
            case 187:
                k = 196;
                break;
            case 188:
                k = 47;
                break;
            case 189:
                k = 87;
                break;
            case 190:
                k = 119;
                break;
            case 191:
                k = 250;
                break;
            case 192:
                k = 138;
                break;
            case 193:
                k = 230;
                break;
            case 194:
                k = 183;
                break;
            case 195:
                k = 112;
                break;
            case 196:
                k = 99;
                break;
            case 197:
                k = 100;
                break;
            case 198:
                k = 76;
                break;
            case 199:
                k = 149;
                break;
            case 200:
                k = 116;
                break;
            case 201:
                k = 213;
                break;
            case 202:
                k = 176;
                break;
            case 203:
                k = 227;
                break;
            case 204:
                k = 120;
                break;
            case 205:
                k = 168;
                break;
            case 206:
                k = 11;
                break;
            case 207:
                k = 55;
                break;
            case 208:
                k = 88;
                break;
            case 209:
                k = 187;
                break;
            case 210:
                k = 200;
                break;
            case 211:
                k = 209;
                break;
            case 212:
                k = 123;
                break;
            case 213:
                k = 59;
                break;
            case 214:
                k = 72;
                break;
            case 215:
                k = 44;
                break;
            case 216:
                k = 237;
                break;
            case 217:
                k = 216;
                break;
            case 218:
                k = 16;
                break;
            case 219:
                k = 118;
                break;
            case 220:
                k = 107;
                break;
            case 221:
                k = 7;
                break;
            case 222:
                k = 207;
                break;
            case 223:
                k = 30;
                break;
            case 224:
                k = 246;
                break;
            case 225:
                k = 109;
                break;
            case 226:
                k = 65;
                break;
            case 227:
                k = 219;
                break;
            case 228:
                k = 155;
                break;
            case 229:
                k = 51;
                break;
            case 230:
                k = 162;
                break;
            case 231:
                k = 140;
                break;
            case 232:
                k = 233;
                break;
            case 233:
                k = 129;
                break;
            case 234:
                k = 197;
                break;
            case 235:
                k = 33;
                break;
            case 236:
                k = 75;
                break;
            case 237:
                k = 217;
                break;
            case 238:
                k = 240;
                break;
            case 239:
                k = 131;
                break;
            case 240:
                k = 111;
                break;
            case 241:
                k = 5;
                break;
            case 242:
                k = 160;
                break;
            case 243:
                k = 77;
                break;
            case 244:
                k = 229;
                break;
            case 245:
                k = 108;
                break;
            case 246:
                k = 20;
                break;
            case 247:
                k = 252;
                break;
            case 248:
                k = 170;
                break;
            case 249:
                k = 41;
                break;
            case 250:
                k = 172;
                break;
            case 251:
                k = 125;
                break;
            case 252:
                k = 247;
                break;
            case 253:
                k = 199;
                break;
            case 254:
                k = 3;
                break;
            default:
                k = 133;
        }
        int keyCopyLSB = k;
        int keyCopyMSB = k;
        int mix = seed ^ key;
        int key_low = (mix & 0xff) - keyCopyLSB;
        if (key_low < 0) key_low += 256;
        int key_high = ((mix & 0xffff) >>> 8) - keyCopyMSB;
        if (key_high < 0) key_high += 256;
        for (int j = 0; j < chars.length; j++) {
            if (j % 2 == 0) {
                chars[j] ^= key_low;
                key_low = (key_low << 5 | key_low >>> 3) ^ chars[j];
                key_low &= 0xff;
            } else {
                chars[j] ^= key_high;
                key_high = (key_high << 5 | key_high >>> 3) ^ chars[j];
                key_high &= 0xff;
            }
        }
        decodedStrings[i] = new String(chars).intern();
        return decodedStrings[i];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        final String[] decoded = new String[17];
        int count = 0;
        String src = "";
        int length = "".length();
        char chunkLength = '\n';
        int pos = -1;
        int key = 83;
        boolean second = false;
        while (true) {
            pos++;
            char[] cs = src.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int hash;
                switch (j % 7) {
                    case 0:
                        hash = 114;
                        break;
                    case 1:
                        hash = 102;
                        break;
                    case 2:
                        hash = 16;
                        break;
                    case 3:
                        hash = 44;
                        break;
                    case 4:
                        hash = 2;
                        break;
                    case 5:
                        hash = 122;
                        break;
                    default:
                        hash = 3;
                }
                cs[j] = (char) (cs[j] ^ (key ^ hash));
                j++;
            } while (j < cs.length);
            decoded[count++] = new String(cs).intern();
            if ((pos += chunkLength) < length) {
                chunkLength = src.charAt(pos);
                continue;
            }
            if (second) {
                break;
            }
            src = "";
            length = "".length();
            chunkLength = '\u0006';
            pos = -1;
            key = 5;
            second = true;
        }
        encodedStrings = decoded;
        decodedStrings = new String[17];
    }
}

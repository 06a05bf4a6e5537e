package com.intellij.ide.licensing;

import com.intellij.ide.licensing.Environment;
import com.intellij.ide.licensing.ProductMigrationCallback;
import com.intellij.ide.browser.AppCallback;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.crypto.CipherHandle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

class LicenseRefresher implements AppCallback {
    final ActionProxy actionProxy;
    final Ref errorRef;
    final boolean allowOldTicketReuse;
    final String serverUrl;
    final Ref newLicenseRef;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table; each chunk is prefixed by its length.
    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = 'P';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 37;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 4;
                        break;
                    default:
                        mask = 56;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (11 ^ mask));
                i++;
            } while (i < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        encodedStrings = strings;
        decodedStrings = new String[3];
    }

    LicenseRefresher(ActionProxy actionProxy, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
        this.actionProxy = actionProxy;
        this.errorRef = errorRef;
        this.allowOldTicketReuse = allowOldTicketReuse;
        this.serverUrl = serverUrl;
        this.newLicenseRef = newLicenseRef;
    }

    @Override
    public void activate(Application application) {
        try {
            // Keys for the reflective calls are derived from this base key.
            long key = 20174221179314L;
            long fetchKey = key ^ 0x414c4bf640dcL;
            long messageKey = key ^ 0x118a98fa53eaL;
            long bundleKey = key ^ 0x7a8ef4afa045L;
            long detailKey = key ^ 0x293479a4427eL;
            long detailMessageKey = key ^ 0x4ea8c8f57636L;
            long checkKey = key ^ 0x226f1de66187L;
            int checkHigh = (int) (checkKey >>> 32);
            int checkMiddle = (int) (checkKey << 32 >>> 48);
            int checkLow = (int) (checkKey << 48 >>> 48);
            long applyKey = key ^ 0x419c8e3e6cabL;
            long resetKey = key ^ 0x4623cfc3eb8aL;
            long installKey = key ^ 0x3113b16a1f87L;
            int installHigh = (int) (installKey >>> 32);
            int installMiddle = (int) (installKey << 32 >>> 48);
            int installLow = (int) (installKey << 48 >>> 48);
            long notifyKey = key ^ 0x5da7ab085100L;
            int notifyHigh = (int) (notifyKey >>> 32);
            int notifyMiddle = (int) (notifyKey << 32 >>> 48);
            int notifyLow = (int) (notifyKey << 48 >>> 48);
            long expireKey = key ^ 0x1cfc5bcebdc9L;
            long migrationKey = key ^ 0x150605326f1cL;
            long environmentKey = key ^ 0x6cdd7ee03a84L;
            long reportKey = key ^ 0x7b8ca172338eL;
            int reportHigh = (int) (reportKey >>> 32);
            int reportMiddle = (int) (reportKey << 32 >>> 48);
            int reportLow = (int) (reportKey << 48 >>> 48);
            long firstValueKey = key ^ 0x2eb935d21226L;
            long secondValueKey = key ^ 0xd243724cc6fL;
            long storeKey = key ^ 0x177874e7d8f3L;

            Object connection = ReflectionHelper.field(8821142973910442034L, key).get(this);
            Object client = ReflectionHelper.field(8673664988414665428L, key).get(connection);
            Object[] clientArgs = ReflectionHelper.args(false);
            Method clientMethod = ReflectionHelper.method(8660631007873602429L, key);
            try {
                clientMethod.invoke(client, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            TicketSignal ticketSignal = (TicketSignal) ((Ref) ReflectionHelper.field(8821173924407407763L, key).get(this)).get();
            String str = null;
            boolean allowReuse = ReflectionHelper.field(8821280197798738106L, key).getBoolean(this);
            if (allowReuse && (ticketSignal instanceof TicketFailure || ticketSignal instanceof TicketFailureDetail)) {
                FolderEntry folderEntry = null;
                String lType = null;
                try {
                    Object conn = ReflectionHelper.field(8821142973910442034L, key).get(this);
                    Object[] fetchArgs = ReflectionHelper.args(ReflectionHelper.field(8821334429530480900L,
                            key).get(this), fetchKey);
                    Method fetchMethod = ReflectionHelper.method(8665091934247647576L, key);
                    try {
                        folderEntry = (FolderEntry) fetchMethod.invoke(conn, fetchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (ArgShuffler e) {
                    Object[] describeArgs = ReflectionHelper.noArgs();
                    Method describeMethod = ReflectionHelper.method(8821411822234114815L, key);
                    try {
                        lType = (String) describeMethod.invoke(e, describeArgs);
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                } catch (InternalProxyException e) {
                    lType = e.getMessage();
                }
                ((Ref) ReflectionHelper.field(8820365112264064439L, key).get(this)).set(folderEntry);
                if (folderEntry == null && ticketSignal instanceof TicketFailure) {
                    Object[] messageArgs = ReflectionHelper.args(ticketSignal, messageKey, lType);
                    Method messageMethod = ReflectionHelper.method(8665166977850501653L, key);
                    try {
                        str = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            if (str == null) {
                if (ticketSignal instanceof TicketFailure) {
                    Object[] messageArgs = ReflectionHelper.args(ticketSignal, messageKey, null);
                    Method messageMethod = ReflectionHelper.method(8665166977850501653L, key);
                    try {
                        str = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else if (ticketSignal instanceof TicketCancelled) {
                    Object[] bundleArgs = ReflectionHelper.args(decodeString(759812790 - (char) -15267,
                            759812790 - (char) -23427, (int) key), bundleKey, new Object[0]);
                    Method bundleMethod = ReflectionHelper.method(8707221409554814668L, key);
                    Object bundleText;
                    try {
                        bundleText = bundleMethod.invoke(null, bundleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] messageArgs = ReflectionHelper.args(ticketSignal, messageKey, bundleText);
                    Method messageMethod = ReflectionHelper.method(8665166977850501653L, key);
                    try {
                        str = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else if (ticketSignal instanceof TicketError) {
                    Object[] bundleArgs = ReflectionHelper.args(decodeString(759812790 - (char) -15266,
                            759812790 - (char) -13811, (int) key), bundleKey, new Object[0]);
                    Method bundleMethod = ReflectionHelper.method(8707221409554814668L, key);
                    Object bundleText;
                    try {
                        bundleText = bundleMethod.invoke(null, bundleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] messageArgs = ReflectionHelper.args(ticketSignal, messageKey, bundleText);
                    Method messageMethod = ReflectionHelper.method(8665166977850501653L, key);
                    try {
                        str = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else if (ticketSignal instanceof TicketFailureDetail) {
                    TicketFailureDetail ticketFailureDetail = (TicketFailureDetail) ticketSignal;
                    String title = ticketFailureDetail.getMessage();
                    Object[] detailArgs = ReflectionHelper.args(detailKey);
                    Method detailMethod = ReflectionHelper.method(8665964387418080546L, key);
                    Object detail;
                    try {
                        detail = detailMethod.invoke(ticketFailureDetail, detailArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] messageArgs = ReflectionHelper.args(title, detailMessageKey, detail);
                    Method messageMethod = ReflectionHelper.method(8820412775219087718L, key);
                    try {
                        str = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            FolderEntry folderEntry2 = (FolderEntry) ((Ref) ReflectionHelper.field(8820365112264064439L, key).get(this)).get();

            ActionProxy proxy = (ActionProxy) ReflectionHelper.field(8821142973910442034L, key).get(this);
            Object[] checkArgs = ReflectionHelper.args(checkHigh, (char) checkMiddle, (short) checkLow);
            Method checkMethod = ReflectionHelper.method(8820507648173569519L, key);
            boolean ready;
            try {
                ready = (Boolean) checkMethod.invoke(proxy, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (ready) {
                Object conn = ReflectionHelper.field(8821142973910442034L, key).get(this);
                Object[] applyArgs = ReflectionHelper.args(applyKey, folderEntry2);
                Method applyMethod = ReflectionHelper.method(8653274100139409001L, key);
                try {
                    applyMethod.invoke(conn, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                proxy = (ActionProxy) ReflectionHelper.field(8821142973910442034L, key).get(this);
                Object appInfo = ReflectionHelper.field(8672127807813239909L, key).get(proxy);
                Object[] resetArgs = ReflectionHelper.args(resetKey);
                Method resetMethod = ReflectionHelper.method(8654478055693744874L, key);
                try {
                    resetMethod.invoke(appInfo, resetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] titleArgs = ReflectionHelper.args(decodeString(759812790 - (char) -15269,
                        -759812790 - -(char) -31474, (int) key), bundleKey, new Object[0]);
                Method titleMethod = ReflectionHelper.method(8707221409554814668L, key);
                String lType2;
                try {
                    lType2 = (String) titleMethod.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (folderEntry2 != null) {
                    Object conn2 = ReflectionHelper.field(8821142973910442034L, key).get(this);
                    Object[] installArgs = ReflectionHelper.args(folderEntry2, installHigh,
                            (char) installMiddle, (short) installLow);
                    Method installMethod = ReflectionHelper.method(8666195575662653651L, key);
                    try {
                        installMethod.invoke(conn2, installArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    NotificationType type = NotificationType.ERROR;
                    if (str != null && !(ticketSignal instanceof TicketFailureDetail)) {
                        Object[] notifyArgs = ReflectionHelper.args(lType2, str, notifyHigh, (char) notifyMiddle,
                                type, (short) notifyLow);
                        Method notifyMethod = ReflectionHelper.method(8894853643129746750L, key);
                        try {
                            notifyMethod.invoke(null, notifyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (ticketSignal == null) {
                        // Expire earlier error notifications carrying the same title.
                        Object[] expireArgs = ReflectionHelper.args(expireKey,
                                (Predicate<Notification>) notification -> matchesNotification(type, lType2, notification));
                        Method expireMethod = ReflectionHelper.method(8905554071716310965L, key);
                        try {
                            expireMethod.invoke(null, expireArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return;
                }
                proxy = (ActionProxy) ReflectionHelper.field(8821142973910442034L, key).get(this);
                if (ReflectionHelper.field(8672039642425549329L, key).get(proxy) instanceof ProductMigrationCallback) {
                    proxy = (ActionProxy) ReflectionHelper.field(8821142973910442034L, key).get(this);
                    ProductMigrationCallback migrateAction = (ProductMigrationCallback) ReflectionHelper.field(8672039642425549329L,
                            key).get(proxy);
                    Object[] migrationArgs = ReflectionHelper.args(migrationKey);
                    Method migrationMethod = ReflectionHelper.method(8820538955102101502L, key);
                    boolean migrated;
                    try {
                        migrated = (Boolean) migrationMethod.invoke(migrateAction, migrationArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (migrated) {
                        return;
                    }
                }
                proxy = (ActionProxy) ReflectionHelper.field(8821142973910442034L, key).get(this);
                FlagProvider appInfo2 = (FlagProvider) ReflectionHelper.field(8672127807813239909L, key).get(proxy);
                Object conn3 = ReflectionHelper.field(8821142973910442034L, key).get(this);
                Object staticInn = ReflectionHelper.field(8672039642425549329L, key).get(conn3);
                Object[] environmentArgs = ReflectionHelper.args(environmentKey);
                Method environmentMethod = ReflectionHelper.method(8703042833391914837L, key);
                Environment environment;
                try {
                    environment = (Environment) environmentMethod.invoke(staticInn, environmentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                CipherHandle cipherHandle = str != null ? new CipherHandle<>(lType2, str) : null;
                Object[] reportArgs = ReflectionHelper.args(application, reportHigh, (char) reportMiddle,
                        (short) reportLow, environment, cipherHandle);
                Method reportMethod = ReflectionHelper.method(8674879719488910234L, key);
                try {
                    reportMethod.invoke(appInfo2, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            if (folderEntry2 == null) {
                return;
            }
            Object connection5 = ReflectionHelper.field(8821142973910442034L, key).get(this);
            Object[] firstArgs = ReflectionHelper.args(firstValueKey);
            Method firstMethod = ReflectionHelper.method(8665347952095206240L, key);
            Object firstValue;
            try {
                firstValue = firstMethod.invoke(folderEntry2, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionHelper.args(secondValueKey);
            Method secondMethod = ReflectionHelper.method(8665436926266708229L, key);
            Object secondValue;
            try {
                secondValue = secondMethod.invoke(folderEntry2, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] storeArgs = ReflectionHelper.args(firstValue, secondValue, storeKey);
            Method storeMethod = ReflectionHelper.method(8668024202218481421L, key);
            try {
                storeMethod.invoke(connection5, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void sendStatus(long key) {
        try {
            long firstValueKey = key ^ 0x481510a780a1L;
            long secondValueKey = key ^ 0x6b8812515ee8L;
            long storeKey = key ^ 0x71d451924a74L;
            Object connection = ReflectionHelper.field(-1662505148176862539L, key).get(this);
            Object client = ReflectionHelper.field(-1524350868226871213L, key).get(connection);
            Object[] clientArgs = ReflectionHelper.args(false);
            Method clientMethod = ReflectionHelper.method(-1533518931384368646L, key);
            try {
                clientMethod.invoke(client, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            FolderEntry folderEntry = (FolderEntry) ((Ref) ReflectionHelper.field(-1662006407059542224L, key).get(this)).get();
            if (folderEntry == null) {
                return;
            }
            Object connection2 = ReflectionHelper.field(-1662505148176862539L, key).get(this);
            Object[] firstArgs = ReflectionHelper.args(firstValueKey);
            Method firstMethod = ReflectionHelper.method(-1529281444034213401L, key);
            Object firstValue;
            try {
                firstValue = firstMethod.invoke(folderEntry, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionHelper.args(secondValueKey);
            Method secondMethod = ReflectionHelper.method(-1529334546437536894L, key);
            Object secondValue;
            try {
                secondValue = secondMethod.invoke(folderEntry, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] storeArgs = ReflectionHelper.args(firstValue, secondValue, storeKey);
            Method storeMethod = ReflectionHelper.method(-1527735423276862070L, key);
            try {
                storeMethod.invoke(connection2, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean matchesNotification(NotificationType notificationType, String str, Notification notification) {
        try {
            long key = 129981377758277L;
            if (notificationType != notification.getType()) {
                return false;
            }
            Object[] compareArgs = ReflectionHelper.args(str, notification.getTitle());
            Method compareMethod = ReflectionHelper.method(5039984794223289133L, key);
            try {
                return (Boolean) compareMethod.invoke(null, compareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x77eb) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] charArray = encodedStrings[index].toCharArray();
            int shift;
            switch (charArray[0] & 0xff) {
                case 0:
                    shift = 7;
                    break;
                case 1:
                    shift = 94;
                    break;
                case 2:
                    shift = 53;
                    break;
                case 3:
                    shift = 176;
                    break;
                case 4:
                    shift = 203;
                    break;
                case 5:
                    shift = 156;
                    break;
                case 6:
                    shift = 43;
                    break;
                case 7:
                    shift = 115;
                    break;
                case 8:
                    shift = 145;
                    break;
                case 9:
                    shift = 207;
                    break;
                case 10:
                    shift = 196;
                    break;
                case 11:
                    shift = 152;
                    break;
                case 12:
                    shift = 205;
                    break;
                case 13:
                    shift = 88;
                    break;
                case 14:
                    shift = 78;
                    break;
                case 15:
                    shift = 190;
                    break;
                case 16:
                    shift = 22;
                    break;
                case 17:
                    shift = 69;
                    break;
                case 18:
                    shift = 234;
                    break;
                case 19:
                    shift = 106;
                    break;
                case 20:
                    shift = 199;
                    break;
                case 21:
                    shift = 124;
                    break;
                case 22:
                    shift = 97;
                    break;
                case 23:
                    shift = 144;
                    break;
                case 24:
                    shift = 253;
                    break;
                case 25:
                    shift = 80;
                    break;
                case 26:
                    shift = 212;
                    break;
                case 27:
                    shift = 183;
                    break;
                case 28:
                    shift = 169;
                    break;
                case 29:
                    shift = 163;
                    break;
                case 30:
                    shift = 116;
                    break;
                case 31:
                    shift = 55;
                    break;
                case 32:
                    shift = 140;
                    break;
                case 33:
                    shift = 170;
                    break;
                case 34:
                    shift = 24;
                    break;
                case 35:
                    shift = 182;
                    break;
                case 36:
                    shift = 34;
                    break;
                case 37:
                    shift = 204;
                    break;
                case 38:
                    shift = 175;
                    break;
                case 39:
                    shift = 239;
                    break;
                case 40:
                    shift = 64;
                    break;
                case 41:
                    shift = 38;
                    break;
                case 42:
                    shift = 215;
                    break;
                case 43:
                    shift = 12;
                    break;
                case 44:
                    shift = 99;
                    break;
                case 45:
                    shift = 33;
                    break;
                case 46:
                    shift = 171;
                    break;
                case 47:
                    shift = 141;
                    break;
                case 48:
                    shift = 191;
                    break;
                case 49:
                    shift = 16;
                    break;
                case 50:
                    shift = 232;
                    break;
                case 51:
                    shift = 66;
                    break;
                case 52:
                    shift = 198;
                    break;
                case 53:
                    shift = 255;
                    break;
                case 54:
                    shift = 72;
                    break;
                case 55:
                    shift = 58;
                    break;
                case 56:
                    shift = 121;
                    break;
                case 57:
                    shift = 4;
                    break;
                case 58:
                    shift = 134;
                    break;
                case 59:
                    shift = 254;
                    break;
                case 60:
                    shift = 90;
                    break;
                case 61:
                    shift = 210;
                    break;
                case 62:
                    shift = 248;
                    break;
                case 63:
                    shift = 19;
                    break;
                case 64:
                    shift = 93;
                    break;
                case 65:
                    shift = 174;
                    break;
                case 66:
                    shift = 177;
                    break;
                case 67:
                    shift = 70;
                    break;
                case 68:
                    shift = 187;
                    break;
                case 69:
                    shift = 31;
                    break;
                case 70:
                    shift = 63;
                    break;
                case 71:
                    shift = 36;
                    break;
                case 72:
                    shift = 45;
                    break;
                case 73:
                    shift = 128;
                    break;
                case 74:
                    shift = 216;
                    break;
                case 75:
                    shift = 92;
                    break;
                case 76:
                    shift = 157;
                    break;
                case 77:
                    shift = 243;
                    break;
                case 78:
                    shift = 235;
                    break;
                case 79:
                    shift = 231;
                    break;
                case 80:
                    shift = 138;
                    break;
                case 81:
                    shift = 35;
                    break;
                case 82:
                    shift = 151;
                    break;
                case 83:
                    shift = 56;
                    break;
                case 84:
                    shift = 162;
                    break;
                case 85:
                    shift = 224;
                    break;
                case 86:
                    shift = 148;
                    break;
                case 87:
                    shift = 42;
                    break;
                case 88:
                    shift = 86;
                    break;
                case 89:
                    shift = 74;
                    break;
                case 90:
                    shift = 252;
                    break;
                case 91:
                    shift = 146;
                    break;
                case 92:
                    shift = 213;
                    break;
                case 93:
                    shift = 208;
                    break;
                case 94:
                    shift = 132;
                    break;
                case 95:
                    shift = 136;
                    break;
                case 96:
                    shift = 209;
                    break;
                case 97:
                    shift = 96;
                    break;
                case 98:
                    shift = 48;
                    break;
                case 99:
                    shift = 133;
                    break;
                case 100:
                    shift = 230;
                    break;
                case 101:
                    shift = 39;
                    break;
                case 102:
                    shift = 206;
                    break;
                case 103:
                    shift = 47;
                    break;
                case 104:
                    shift = 54;
                    break;
                case 105:
                    shift = 184;
                    break;
                case 106:
                    shift = 49;
                    break;
                case 107:
                    shift = 229;
                    break;
                case 108:
                    shift = 84;
                    break;
                case 109:
                    shift = 195;
                    break;
                case 110:
                    shift = 238;
                    break;
                case 111:
                    shift = 225;
                    break;
                case 112:
                    shift = 6;
                    break;
                case 113:
                    shift = 228;
                    break;
                case 114:
                    shift = 125;
                    break;
                case 115:
                    shift = 164;
                    break;
                case 116:
                    shift = 250;
                    break;
                case 117:
                    shift = 51;
                    break;
                case 118:
                    shift = 37;
                    break;
                case 119:
                    shift = 23;
                    break;
                case 120:
                    shift = 10;
                    break;
                case 121:
                    shift = 147;
                    break;
                case 122:
                    shift = 21;
                    break;
                case 123:
                    shift = 104;
                    break;
                case 124:
                    shift = 57;
                    break;
                case 125:
                    shift = 237;
                    break;
                case 126:
                    shift = 236;
                    break;
                case 127:
                    shift = 101;
                    break;
                case 128:
                    shift = 223;
                    break;
                case 129:
                    shift = 173;
                    break;
                case 130:
                    shift = 73;
                    break;
                case 131:
                    shift = 197;
                    break;
                case 132:
                    shift = 109;
                    break;
                case 133:
                    shift = 105;
                    break;
                case 134:
                    shift = 142;
                    break;
                case 135:
                    shift = 102;
                    break;
                case 136:
                    shift = 40;
                    break;
                case 137:
                    shift = 82;
                    break;
                case 138:
                    shift = 81;
                    break;
                case 139:
                    shift = 194;
                    break;
                case 140:
                    shift = 9;
                    break;
                case 141:
                    shift = 244;
                    break;
                case 142:
                    shift = 3;
                    break;
                case 143:
                    shift = 17;
                    break;
                case 144:
                    shift = 26;
                    break;
                case 145:
                    shift = 130;
                    break;
                case 146:
                    shift = 120;
                    break;
                case 147:
                    shift = 219;
                    break;
                case 148:
                    shift = 59;
                    break;
                case 149:
                    shift = 139;
                    break;
                case 150:
                    shift = 20;
                    break;
                case 151:
                    shift = 95;
                    break;
                case 152:
                    shift = 127;
                    break;
                case 153:
                    shift = 67;
                    break;
                case 154:
                    shift = 2;
                    break;
                case 155:
                    shift = 85;
                    break;
                case 156:
                    shift = 245;
                    break;
                case 157:
                    shift = 46;
                    break;
                case 158:
                    shift = 192;
                    break;
                case 159:
                    shift = 68;
                    break;
                case 160:
                    shift = 30;
                    break;
                case 161:
                    shift = 14;
                    break;
                case 162:
                    shift = 25;
                    break;
                case 163:
                    shift = 27;
                    break;
                case 164:
                    shift = 118;
                    break;
                case 165:
                    shift = 155;
                    break;
                case 166:
                    shift = 91;
                    break;
                case 167:
                    shift = 240;
                    break;
                case 168:
                    shift = 60;
                    break;
                case 169:
                    shift = 50;
                    break;
                case 170:
                    shift = 181;
                    break;
                case 171:
                    shift = 117;
                    break;
                case 172:
                    shift = 178;
                    break;
                case 173:
                    shift = 13;
                    break;
                case 174:
                    shift = 167;
                    break;
                case 175:
                    shift = 11;
                    break;
                case 176:
                    shift = 150;
                    break;
                case 177:
                    shift = 180;
                    break;
                case 178:
                    shift = 211;
                    break;
                case 179:
                    shift = 111;
                    break;
                case 180:
                    shift = 131;
                    break;
                case 181:
                    shift = 217;
                    break;
                case 182:
                    shift = 65;
                    break;
                case 183:
                    shift = 247;
                    break;
                case 184:
                    shift = 122;
                    break;
                case 185:
                    shift = 149;
                    break;
                case 186:
                    shift = 193;
                    break;
                case 187:
                    shift = 160;
                    break;
                case 188:
                    shift = 5;
                    break;
                case 189:
                    shift = 15;
                    break;
                case 190:
                    shift = 103;
                    break;
                case 191:
                    shift = 41;
                    break;
                case 192:
                    shift = 29;
                    break;
                case 193:
                    shift = 202;
                    break;
                case 194:
                    shift = 77;
                    break;
                case 195:
                    shift = 172;
                    break;
                case 196:
                    shift = 165;
                    break;
                case 197:
                    shift = 189;
                    break;
                case 198:
                    shift = 62;
                    break;
                case 199:
                    shift = 114;
                    break;
                case 200:
                    shift = 226;
                    break;
                case 201:
                    shift = 249;
                    break;
                case 202:
                    shift = 52;
                    break;
                case 203:
                    shift = 89;
                    break;
                case 204:
                    shift = 98;
                    break;
                case 205:
                    shift = 179;
                    break;
                case 206:
                    shift = 242;
                    break;
                case 207:
                    shift = 129;
                    break;
                case 208:
                    shift = 168;
                    break;
                case 209:
                    shift = 71;
                    break;
                case 210:
                    shift = 241;
                    break;
                case 211:
                    shift = 1;
                    break;
                case 212:
                    shift = 108;
                    break;
                case 213:
                    shift = 32;
                    break;
                case 214:
                    shift = 218;
                    break;
                case 215:
                    shift = 159;
                    break;
                case 216:
                    shift = 123;
                    break;
                case 217:
                    shift = 221;
                    break;
                case 218:
                    shift = 110;
                    break;
                case 219:
                    shift = 233;
                    break;
                case 220:
                    shift = 18;
                    break;
                case 221:
                    shift = 100;
                    break;
                case 222:
                    shift = 220;
                    break;
                case 223:
                    shift = 87;
                    break;
                case 224:
                    shift = 154;
                    break;
                case 225:
                    shift = 112;
                    break;
                case 226:
                    shift = 158;
                    break;
                case 227:
                    shift = 137;
                    break;
                case 228:
                    shift = 75;
                    break;
                case 229:
                    shift = 28;
                    break;
                case 230:
                    shift = 113;
                    break;
                case 231:
                    shift = 79;
                    break;
                case 232:
                    shift = 83;
                    break;
                case 233:
                    shift = 76;
                    break;
                case 234:
                    shift = 186;
                    break;
                case 235:
                    shift = 153;
                    break;
                case 236:
                    shift = 166;
                    break;
                case 237:
                    shift = 185;
                    break;
                case 238:
                    shift = 251;
                    break;
                case 239:
                    shift = 222;
                    break;
                case 240:
                    shift = 214;
                    break;
                case 241:
                    shift = 200;
                    break;
                case 242:
                    shift = 107;
                    break;
                case 243:
                    shift = 161;
                    break;
                case 244:
                    shift = 0;
                    break;
                case 245:
                    shift = 61;
                    break;
                case 246:
                    shift = 44;
                    break;
                case 247:
                    shift = 126;
                    break;
                case 248:
                    shift = 8;
                    break;
                case 249:
                    shift = 143;
                    break;
                case 250:
                    shift = 201;
                    break;
                case 251:
                    shift = 119;
                    break;
                case 252:
                    shift = 246;
                    break;
                case 253:
                    shift = 227;
                    break;
                case 254:
                    shift = 188;
                    break;
                default:
                    shift = 135;
                    break;
            }
            int low = (seed ^ key) & 255;
            int high = ((seed ^ key) & 65535) >>> 8;
            int evenKey = low - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = high - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < charArray.length; i++) {
                if (i % 2 == 0) {
                    charArray[i] = (char) (charArray[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xff;
                } else {
                    charArray[i] = (char) (charArray[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(charArray).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package com.jetbrains.python.licensing;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.ui.LicensingFacade;
import com.jetbrains.python.Bootstrap;

import java.io.ByteArrayInputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathValidator;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;

/**
 * Checks the confirmation stamp that the IDE's licensing facade provides.
 */
public final class LicenseChecker {

  private static final String stampPrefix;
  private static final String confirmationTitle;
  private static final String productCode;
  private static final Logger log;
  // Root certificates used as trust anchors when building certificate paths.
  private static final String[] trustedCertificates;
  private static long lastCheckTime;
  public static boolean poked;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    long seed = 102568572240160L;
    String[] table = new String[27];
    int count = 0;
    // The table is packed in two segments; every entry after the first carries its length as a leading char.
    String[] segments = {"", ""};
    char[] firstLengths = {'\u0004', '\u0006'};
    for (int segment = 0; segment < 2; segment++) {
      String packed = segments[segment];
      int length = packed.length();
      char entryLength = firstLengths[segment];
      int position = 0;
      while (true) {
        char[] chars = packed.substring(position, position + entryLength).toCharArray();
        for (int i = 0; i < chars.length; i++) {
          int mask;
          switch (i % 7) {
            case 0:
              mask = 8;
              break;
            case 1:
              mask = 20;
              break;
            case 2:
              mask = 28;
              break;
            case 3:
              mask = 99;
              break;
            case 4:
              mask = 49;
              break;
            case 5:
              mask = 11;
              break;
            default:
              mask = 84;
              break;
          }
          chars[i] = (char) (chars[i] ^ mask);
        }
        table[count++] = new String(chars).intern();
        position += entryLength;
        if (position >= length)
          break;
        entryLength = packed.charAt(position);
        position++;
      }
    }
    encryptedStrings = table;
    decryptedStrings = new String[27];

    stampPrefix = decode(458247788, -458237799, (int) seed);
    confirmationTitle = decode(458247789, 458247794, (int) seed);
    productCode = decode(458247790, 458243187, (int) seed);
    log = Logger.getInstance(LicenseChecker.class);

    trustedCertificates = new String[]{
      decode(458220720 + 27062, 458220720 + 26677, (int) seed),
      decode(458220720 + 27063, 458220720 + (char) -31226, (int) seed)
    };
    lastCheckTime = -1L;
  }

  private static boolean basePing(long seed) {
    long ref = seed ^ 0x53d345c4a75cL;
    int rv0 = (int)(ref >>> 32);
    int rv1 = (int)(ref << 32 >>> 48);
    int pieces = (int)(ref << 48 >>> 48);
    long pieces2 = seed ^ 0x2622fe6ff963L;
    boolean results = invokeFlagSite(0, 7484013559014403455L, seed);
    LicensingFacade licenser = LicensingFacade.getInstance();
    if (!results && licenser == null) {
      // Without a licensing facade the result depends on the time of the last check.
      if (lastCheckTime == -1L) {
        lastCheckTime = System.currentTimeMillis();
        return true;
      }
      long now = System.currentTimeMillis();
      long elapsed = now - lastCheckTime;
      lastCheckTime = now;
      return elapsed <= 900000L;
    }

    String stamp = licenser.getConfirmationStamp(licenser.platformProductCode);
    if (!results && stamp == null)
      return false;

    boolean prefixed = stamp.startsWith(decode(-1257747720 - -7570, 1257747720 - 2984, (int) seed));
    if (results)
      return prefixed;
    if (prefixed)
      return verifySignature(rv0, (char)rv1, (short)pieces,
                             stamp.substring(decode(-1257747720 - -7571, -1257747720 - -1853, (int) seed).length()));
    if (stamp.startsWith(decode(-1257747720 - -7568, -1257747720 - -9389, (int) seed)))
      return verifyToken(stamp.substring(decode(-1257747720 - -7569, 1257747720 + 10328, (int) seed).length()), pieces2);
    return stamp.startsWith(decode(-1257747720 - -7574, -1257747720 - 13217, (int) seed)) &&
           isBeforeDate(stamp.substring(decode(-1257747720 - -7575, -1257747720 - -2859, (int) seed).length()));
  }

  private static final long secondMillis = 1000L;
  private static final long minuteMillis = 60 * secondMillis;
  private static final long hourMillis = 60 * minuteMillis;
  private static final long tokenMaxAgeMillis = 3600000L;

  private static boolean isBeforeDate(String expirationTime) {
    try {
      return new Date().before(new Date(Long.parseLong(expirationTime)));
    }
    catch (NumberFormatException e) {
      return false;
    }
  }

  private static boolean verifySignature(int rv0, char rv1, short phrasal, String stamp) {
    long pieces0 = rv0;
    long pieces1 = rv1;
    long pieces2 = phrasal;
    pieces0 <<= 32;
    pieces1 <<= 48;
    pieces1 >>>= 32;
    pieces2 <<= 48;
    pieces2 >>>= 48;
    long ref = pieces0 | pieces1 | pieces2;
    long pieces = ref ^ 0x315c6796989L;
    boolean flag = invokeFlagSite(4, -4575413691217475037L, ref);
    String[] parts = stamp.split("");

    if (!flag && parts.length != 4)
      return false;

    String licenseId = parts[0];
    String data = parts[1];
    String sig = parts[2];
    String certificate = parts[3];

    try {
      Signature signature = Signature.getInstance(decode(-255062220 - -(char) -16214, -255062220 - -(char) -5207, (int) ref));
      signature.initVerify(loadCertificate(Base64.getMimeDecoder().decode(certificate.getBytes(StandardCharsets.UTF_8)),
                                           Collections.emptySet(),
                                           pieces,
                                           false));

      byte[] message = Base64.getMimeDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
      signature.update(message);
      boolean verified = signature.verify(Base64.getMimeDecoder().decode(sig.getBytes(StandardCharsets.UTF_8)));
      if (flag)
        return verified;
      if (!verified)
        return false;
      String payload = new String(message, StandardCharsets.UTF_8);
      String phrase = decode(-255062220 - -(char) -16213, -255062220 - -(char) -22430, (int) ref) + licenseId + "";
      return payload.contains(phrase);
    }
    catch (Throwable th) {
      log.warn(th);
      return false;
    }
  }

  private static boolean verifyToken(String token, long pieces) {
    long ref = pieces ^ 0x76e47dd237b6L;
    boolean flag = invokeFlagSite(5, -7007697171870034916L, pieces);
    try {
      String[] parts = token.split("");
      Base64.Decoder decoder = Base64.getMimeDecoder();
      String id = parts[0];
      long datetime = Long.parseLong(parts[1]);
      String name = parts[2];
      String signatureAlgorithm = parts[3];
      byte[] signature = decoder.decode(parts[4].getBytes(StandardCharsets.UTF_8));
      byte[] certificate = decoder.decode(parts[5].getBytes(StandardCharsets.UTF_8));
      Collection<byte[]> intermediates = new ArrayList<>();
      for (int i = 6; i < parts.length; i++) {
        intermediates.add(decoder.decode(parts[i].getBytes(StandardCharsets.UTF_8)));
        if (flag)
          return false;
      }

      Signature recognizedSignature = Signature.getInstance(signatureAlgorithm);
      recognizedSignature.initVerify(loadCertificate(certificate, intermediates, ref, true));
      recognizedSignature.update((datetime + "" + name).getBytes(StandardCharsets.UTF_8));
      boolean confident = recognizedSignature.verify(signature);
      if (flag)
        return confident;
      if (!confident || !id.equals(name))
        return false;
      return Math.abs(System.currentTimeMillis() - datetime) < 3600000L;
    }
    catch (Throwable th) {
      return false;
    }
  }

  @NotNull
  private static X509Certificate loadCertificate(byte[] certificateFile,
                                                 Collection<byte[]> intermediates,
                                                 long pieces,
                                                 boolean ignoreValidityPeriod) throws Exception {
    CertificateFactory factory = CertificateFactory.getInstance(decode(917883210 - 8949, 917883210 - 569, (int) pieces));
    X509Certificate userCertificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certificateFile));
    boolean flag = invokeFlagSite(6, -6266232865885822038L, pieces);
    Collection<Certificate> certs = new HashSet<>();
    certs.add(userCertificate);
    check:
    {
      for (byte[] mi : intermediates) {
        certs.add(factory.generateCertificate(new ByteArrayInputStream(mi)));
        if (flag)
          break check;
      }

      try {
        X509CertSelector target = new X509CertSelector();
        target.setCertificate(userCertificate);
        Set<TrustAnchor> anchors = new HashSet<>();
        for (String trusted : trustedCertificates) {
          X509Certificate trustedCertificate =
            (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(trusted.getBytes(StandardCharsets.UTF_8)));
          anchors.add(new TrustAnchor(trustedCertificate, null));
          if (flag)
            break check;
        }
        PKIXBuilderParameters params = new PKIXBuilderParameters(anchors, target);
        params.setRevocationEnabled(false);
        if (!flag) {
          if (!ignoreValidityPeriod)
            params.setDate(userCertificate.getNotBefore());
          params.addCertStore(CertStore.getInstance(decode(917883210 - 8950, 917883210 - 2342, (int) pieces),
                                                    new CollectionCertStoreParameters(certs)));
        }
        CertPath path = CertPathBuilder.getInstance(decode(917883210 - 8951, 917883210 - 4459, (int) pieces))
          .build(params).getCertPath();
        if (!flag) {
          if (path == null)
            break check;
          CertPathValidator.getInstance(decode(917883210 - 8952, -917883210 - -5396, (int) pieces)).validate(path, params);
        }
      }
      catch (Exception e) {
        break check;
      }
      return userCertificate;
    }
    throw new Exception(decode(917883210 - 8953, -917883210 - 13509, (int) pieces));
  }

  public static void pokeNothing() {
  }

  private static void performAction(String action) {
    ApplicationManager.getApplication()
      .invokeLater(() -> applyAction(action, 0x6ad7ee9e3db7L ^ 0x6d556743859dL), ModalityState.nonModal());
  }

  private static void applyAction(String action, long seed) {
    long contextKey = seed ^ 0x6cb2873b7f2dL;
    boolean flag = invokeFlagSite(2, -5176680237977079157L, seed);
    ActionManager manager = ActionManager.getInstance();
    AnAction anAction = manager.getAction(decode(-1981909470 + -(char) -16726, 1981909470 + (char) -26785, (int) seed));
    if (!flag && anAction == null)
      anAction = manager.getAction(decode(-1981909470 + -(char) -16727, 1981909470 + 31249, (int) seed));
    if (anAction != null)
      ActionUtil.performAction(anAction,
                               AnActionEvent.createEvent(createDataContext(action, contextKey), new Presentation(), "",
                                                         ActionUiKind.NONE, null));
  }

  @NotNull
  private static DataContext createDataContext(String action, long paw) {
    return dataId -> {
      long ref = 128976984476108L;
      boolean flag = invokeFlagSite(3, 706728757260632941L, ref);
      int choice = dataId.hashCode();
      if (!flag) {
        int match = -1;
        switch (choice) {
          case -775820356:
            if (dataId.equals(decode(-883411800 - 11808, 883411800 - 3438, (int) ref)))
              match = 1;
            break;
          case 590533091:
            if (dataId.equals(decode(-883411800 - 11793, -883411800 - 11793, (int) ref)))
              match = 0;
            break;
        }
        choice = match;
      }
      switch (choice) {
        case 0:
          return action;
        case 1:
          return decode(-883411800 - 11807, -883411800 - -1330, (int) ref);
        default:
          return null;
      }
    };
  }

  // Decrypts an entry of the string table once and caches it.
  private static String decode(int index, int key, int seed) {
    int slot = (index ^ seed ^ 0xf54) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 253; break;
        case 1: shift = 69; break;
        case 2: shift = 71; break;
        case 3: shift = 235; break;
        case 4: shift = 205; break;
        case 5: shift = 37; break;
        case 6: shift = 154; break;
        case 7: shift = 179; break;
        case 8: shift = 86; break;
        case 9: shift = 229; break;
        case 10: shift = 191; break;
        case 11: shift = 247; break;
        case 12: shift = 14; break;
        case 13: shift = 73; break;
        case 14: shift = 126; break;
        case 15: shift = 250; break;
        case 16: shift = 94; break;
        case 17: shift = 110; break;
        case 18: shift = 251; break;
        case 19: shift = 95; break;
        case 20: shift = 12; break;
        case 21: shift = 2; break;
        case 22: shift = 252; break;
        case 23: shift = 206; break;
        case 24: shift = 50; break;
        case 25: shift = 61; break;
        case 26: shift = 202; break;
        case 27: shift = 227; break;
        case 28: shift = 117; break;
        case 29: shift = 113; break;
        case 30: shift = 157; break;
        case 31: shift = 89; break;
        case 32: shift = 82; break;
        case 33: shift = 169; break;
        case 34: shift = 78; break;
        case 35: shift = 139; break;
        case 36: shift = 224; break;
        case 37: shift = 114; break;
        case 38: shift = 15; break;
        case 39: shift = 209; break;
        case 40: shift = 11; break;
        case 41: shift = 100; break;
        case 42: shift = 58; break;
        case 43: shift = 130; break;
        case 44: shift = 182; break;
        case 45: shift = 19; break;
        case 46: shift = 219; break;
        case 47: shift = 70; break;
        case 48: shift = 136; break;
        case 49: shift = 134; break;
        case 50: shift = 165; break;
        case 51: shift = 147; break;
        case 52: shift = 103; break;
        case 53: shift = 207; break;
        case 54: shift = 76; break;
        case 55: shift = 81; break;
        case 56: shift = 196; break;
        case 57: shift = 240; break;
        case 58: shift = 145; break;
        case 59: shift = 98; break;
        case 60: shift = 244; break;
        case 61: shift = 143; break;
        case 62: shift = 239; break;
        case 63: shift = 24; break;
        case 64: shift = 236; break;
        case 65: shift = 55; break;
        case 66: shift = 172; break;
        case 67: shift = 133; break;
        case 68: shift = 104; break;
        case 69: shift = 144; break;
        case 70: shift = 233; break;
        case 71: shift = 44; break;
        case 72: shift = 25; break;
        case 73: shift = 33; break;
        case 74: shift = 150; break;
        case 75: shift = 118; break;
        case 76: shift = 166; break;
        case 77: shift = 63; break;
        case 78: shift = 171; break;
        case 79: shift = 39; break;
        case 80: shift = 92; break;
        case 81: shift = 62; break;
        case 82: shift = 85; break;
        case 83: shift = 198; break;
        case 84: shift = 99; break;
        case 85: shift = 67; break;
        case 86: shift = 201; break;
        case 87: shift = 129; break;
        case 88: shift = 21; break;
        case 89: shift = 242; break;
        case 90: shift = 116; break;
        case 91: shift = 83; break;
        case 92: shift = 43; break;
        case 93: shift = 7; break;
        case 94: shift = 49; break;
        case 95: shift = 127; break;
        case 96: shift = 132; break;
        case 97: shift = 248; break;
        case 98: shift = 149; break;
        case 99: shift = 178; break;
        case 100: shift = 162; break;
        case 101: shift = 188; break;
        case 102: shift = 211; break;
        case 103: shift = 192; break;
        case 104: shift = 190; break;
        case 105: shift = 45; break;
        case 106: shift = 101; break;
        case 107: shift = 40; break;
        case 108: shift = 5; break;
        case 109: shift = 97; break;
        case 110: shift = 38; break;
        case 111: shift = 193; break;
        case 112: shift = 153; break;
        case 113: shift = 121; break;
        case 114: shift = 208; break;
        case 115: shift = 6; break;
        case 116: shift = 138; break;
        case 117: shift = 46; break;
        case 118: shift = 111; break;
        case 119: shift = 22; break;
        case 120: shift = 106; break;
        case 121: shift = 31; break;
        case 122: shift = 74; break;
        case 123: shift = 79; break;
        case 124: shift = 29; break;
        case 125: shift = 123; break;
        case 126: shift = 56; break;
        case 127: shift = 109; break;
        case 128: shift = 122; break;
        case 129: shift = 108; break;
        case 130: shift = 54; break;
        case 131: shift = 151; break;
        case 132: shift = 57; break;
        case 133: shift = 204; break;
        case 134: shift = 232; break;
        case 135: shift = 246; break;
        case 136: shift = 175; break;
        case 137: shift = 156; break;
        case 138: shift = 105; break;
        case 139: shift = 42; break;
        case 140: shift = 135; break;
        case 141: shift = 32; break;
        case 142: shift = 34; break;
        case 143: shift = 186; break;
        case 144: shift = 51; break;
        case 145: shift = 223; break;
        case 146: shift = 17; break;
        case 147: shift = 181; break;
        case 148: shift = 141; break;
        case 149: shift = 77; break;
        case 150: shift = 13; break;
        case 151: shift = 26; break;
        case 152: shift = 155; break;
        case 153: shift = 124; break;
        case 154: shift = 102; break;
        case 155: shift = 163; break;
        case 156: shift = 215; break;
        case 157: shift = 4; break;
        case 158: shift = 168; break;
        case 159: shift = 93; break;
        case 160: shift = 222; break;
        case 161: shift = 187; break;
        case 162: shift = 254; break;
        case 163: shift = 174; break;
        case 164: shift = 218; break;
        case 165: shift = 27; break;
        case 166: shift = 212; break;
        case 167: shift = 231; break;
        case 168: shift = 96; break;
        case 169: shift = 1; break;
        case 170: shift = 30; break;
        case 171: shift = 173; break;
        case 172: shift = 197; break;
        case 173: shift = 80; break;
        case 174: shift = 159; break;
        case 175: shift = 243; break;
        case 176: shift = 199; break;
        case 177: shift = 148; break;
        case 178: shift = 128; break;
        case 179: shift = 16; break;
        case 180: shift = 184; break;
        case 181: shift = 68; break;
        case 182: shift = 88; break;
        case 183: shift = 36; break;
        case 184: shift = 226; break;
        case 185: shift = 200; break;
        case 186: shift = 120; break;
        case 187: shift = 10; break;
        case 188: shift = 115; break;
        case 189: shift = 170; break;
        case 190: shift = 52; break;
        case 191: shift = 9; break;
        case 192: shift = 194; break;
        case 193: shift = 210; break;
        case 194: shift = 90; break;
        case 195: shift = 53; break;
        case 196: shift = 177; break;
        case 197: shift = 214; break;
        case 198: shift = 234; break;
        case 199: shift = 48; break;
        case 200: shift = 125; break;
        case 201: shift = 161; break;
        case 202: shift = 221; break;
        case 203: shift = 18; break;
        case 204: shift = 59; break;
        case 205: shift = 28; break;
        case 206: shift = 3; break;
        case 207: shift = 237; break;
        case 208: shift = 255; break;
        case 209: shift = 75; break;
        case 210: shift = 189; break;
        case 211: shift = 216; break;
        case 212: shift = 245; break;
        case 213: shift = 107; break;
        case 214: shift = 213; break;
        case 215: shift = 176; break;
        case 216: shift = 167; break;
        case 217: shift = 217; break;
        case 218: shift = 35; break;
        case 219: shift = 160; break;
        case 220: shift = 72; break;
        case 221: shift = 158; break;
        case 222: shift = 146; break;
        case 223: shift = 230; break;
        case 224: shift = 84; break;
        case 225: shift = 20; break;
        case 226: shift = 142; break;
        case 227: shift = 65; break;
        case 228: shift = 195; break;
        case 229: shift = 137; break;
        case 230: shift = 47; break;
        case 231: shift = 64; break;
        case 232: shift = 131; break;
        case 233: shift = 8; break;
        case 234: shift = 0; break;
        case 235: shift = 241; break;
        case 236: shift = 23; break;
        case 237: shift = 119; break;
        case 238: shift = 140; break;
        case 239: shift = 164; break;
        case 240: shift = 183; break;
        case 241: shift = 238; break;
        case 242: shift = 152; break;
        case 243: shift = 66; break;
        case 244: shift = 112; break;
        case 245: shift = 249; break;
        case 246: shift = 185; break;
        case 247: shift = 60; break;
        case 248: shift = 180; break;
        case 249: shift = 87; break;
        case 250: shift = 228; break;
        case 251: shift = 220; break;
        case 252: shift = 41; break;
        case 253: shift = 225; break;
        case 254: shift = 91; break;
        default: shift = 203; break;
      }
      int mixed = key ^ seed;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0)
        evenKey += 256;
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0)
        oddKey += 256;
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Each flag comes from a call site linked once through the bootstrap method; cell 1 holds the bootstrap handle.
  private static boolean invokeFlagSite(int cell, long siteKey, long seed) {
    Linkage linked = Linkage.cells.get(cell);
    if (linked == null) {
      try {
        linked = Linkage.keep(cell, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", flagType()), null);
      }
      catch (LinkageError error) {
        linked = Linkage.keep(cell, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(siteKey, seed);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Bootstrap.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException error) {
        linked = Linkage.keep(1, null, Linkage.failure(error));
      }
      catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType flagType() {
    Class<?>[] parameters = {long.class, long.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static final class Linkage {
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      }
      catch (Error error) {
        throw error;
      }
      catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}

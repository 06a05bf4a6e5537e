package com.intellij.ide.agreement;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.support.Registry;
import com.intellij.ide.support.RegistryEntry;
import com.intellij.ide.support.elements.InfoElement;
import com.intellij.model.data.DataElement;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionTable;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.server.request.RequestException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementFetcher {
  private static final Logger LOG;
  private static final String logPrefix;
  @NotNull private final String productName;
  @NotNull private final String agreementCode;
  private final long releaseDate;
  private final boolean eap;
  private static final String[] strings;
  private static final String[] cache;

  public AgreementFetcher(@NotNull String productName, @NotNull String agreementCode) {
    long key = 119011589196896L;
    boolean flag = Flags.check();
    if (productName == null) reportNull(0);
    if (agreementCode == null) reportNull(1);
    this.productName = productName;
    this.agreementCode = agreementCode;
    ApplicationInfoEx shadowInstance = ApplicationInfoImpl.getShadowInstance();
    this.releaseDate = Long.parseLong(new SimpleDateFormat(decode(-1954515840 + -(char) -32158, 1954515840 + (char) -14128, (int) key),
        Locale.US).format(shadowInstance.getMajorReleaseBuildDate().getTime()));
    this.eap = shadowInstance.isEAP();
    if (!flag) {
      int counter = Registry.getCounter();
      counter++;
      Registry.setCounter(counter);
    }
  }

  @NotNull
  private Version loadAcceptedVersion() {
    try {
      Version acceptedVersion = EndUserAgreement.getAcceptedVersion(this.agreementCode);
      if (acceptedVersion == null) reportNull(2);
      return acceptedVersion;
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  public void checkAndUpdate() {
    long key = 129725072290506L;
    long registryArg = key ^ 0x76fb32809822L;
    long entryArg = key ^ 0x6def3af66472L;
    long elementArg = key ^ 0x2f1f80ec0b63L;
    long providerArg = key ^ 0x7177de4764fbL;
    long detailsArg = key ^ 0x63f209686858L;
    long fallbackArg = key ^ 0x7499674f57b3L;
    long tosArg = key ^ 0x99355cd320aL;
    boolean flag = Flags.check();
    Version acceptedVersion = loadAcceptedVersion();
    if (flag) {
      if (acceptedVersion.isUnknown()) {
        return;
      }
      LOG.info(decode(-119929050 - -17807, 119929050 - 26254, (int) key) + this.agreementCode
          + decode(-119929050 - -17808, -119929050 - -18361, (int) key));
    }
    try {
      String tos = null;
      Object[] registryArgs = ReflectionTable.arguments(registryArg);
      Method registryMethod = ReflectionTable.method(3728799930526003699L, key);
      Registry registry;
      try {
        registry = (Registry) registryMethod.invoke(null, registryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] entryArgs = ReflectionTable.arguments(entryArg);
      Method entryMethod = ReflectionTable.method(3695808445515120400L, key);
      RegistryEntry entry;
      try {
        entry = (RegistryEntry) entryMethod.invoke(registry, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] elementArgs = ReflectionTable.arguments(elementArg);
      Method elementMethod = ReflectionTable.method(3724588832743785703L, key);
      DataElement element;
      try {
        element = (DataElement) elementMethod.invoke(entry, elementArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providerArgs = ReflectionTable.arguments(providerArg);
      Method providerMethod = ReflectionTable.method(3682627943119105191L, key);
      Object provider;
      try {
        provider = providerMethod.invoke(null, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailsArgs = ReflectionTable.arguments(detailsArg);
      Method detailsMethod = ReflectionTable.method(3700363640637878286L, key);
      Object details;
      try {
        details = detailsMethod.invoke(provider, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] tosUrlArgs = ReflectionTable.noArguments();
      Method tosUrlMethod = ReflectionTable.method(3700283709352878421L, key);
      String tosUrl;
      try {
        tosUrl = (String) tosUrlMethod.invoke(details, tosUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!flag || element instanceof InfoElement) {
        InfoElement info = (InfoElement) element;
        String found = tosUrl;
        if (flag) {
          if (found == null) {
            Object[] fallbackArgs = ReflectionTable.arguments(fallbackArg);
            Method fallbackMethod = ReflectionTable.method(3676579217096655511L, key);
            try {
              tosUrl = (String) fallbackMethod.invoke(info, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] tosArgs = ReflectionTable.arguments(tosArg);
          Method tosMethod = ReflectionTable.method(3503761554589383850L, key);
          try {
            found = (String) tosMethod.invoke(info, tosArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        tos = found;
      }
      try {
        obtainAndStore(acceptedVersion, tos, tosUrl);
      } catch (Throwable e) {
        // update errors are ignored
      }
    } catch (Throwable e) {
      // lookup errors are ignored
    }
  }

  private void obtainAndStore(@NotNull Version version, @Nullable String tos, @Nullable String tosUrl) throws IOException, RequestException {
    try {
      long key = 73966539837272L;
      long requestArg = key ^ 0x32cc5112cea3L;
      boolean flag = Flags.check();
      if (version == null) reportNull(3);
      String error = null;
      try {
        try {
          Object[] requestArgs = ReflectionTable.arguments(this.productName, this.agreementCode, requestArg, version.toString(), tos, tosUrl, null, this.releaseDate, this.eap);
          Method requestMethod = ReflectionTable.method(1075907569737090564L, key);
          ObtainAgreementResponse response;
          try {
            response = (ObtainAgreementResponse) requestMethod.invoke(null, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          request:
          {
            if (flag) {
              Object[] codeArgs = ReflectionTable.noArguments();
              Method codeMethod = ReflectionTable.method(824002391784481480L, key);
              ResponseCode code;
              try {
                code = (ResponseCode) codeMethod.invoke(response, codeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (code == ResponseCode.OK) {
                Object[] agreementArgs = ReflectionTable.noArguments();
                Method agreementMethod = ReflectionTable.method(824111421555769613L, key);
                String agreement;
                try {
                  agreement = (String) agreementMethod.invoke(response, agreementArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (agreement != null && !agreement.isEmpty()) {
                  LOG.info(decode(-1386851670 + -(char) -7803, -1386982740 - -(char) -17727, (int) key) + this.agreementCode
                      + decode(-1386851670 + -(char) -7800, 1386851670 + (char) -9995, (int) key));
                  EndUserAgreement.updateContent(this.agreementCode, agreement);
                } else {
                  LOG.info(decode(-1386851670 + -(char) -7801, -1386851670 + -(char) -4858, (int) key) + this.agreementCode
                      + decode(-1386851670 + -(char) -7798, 1386982740 - (char) -10719, (int) key));
                }
                break request;
              }
            }
            Object[] messageArgs = ReflectionTable.noArguments();
            Method messageMethod = ReflectionTable.method(823910417014662425L, key);
            try {
              error = (String) messageMethod.invoke(response, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IOException | RequestException e) {
          error = e.getMessage();
          throw e;
        }
      } catch (Throwable e) {
        if (error != null) {
          LOG.info(decode(-1386851670 + -(char) -7813, -1386982740 - -(char) -11048, (int) key) + this.agreementCode
              + decode(-1386851670 + -(char) -7810, -1386982740 - -(char) -13697, (int) key) + error);
        }
        throw e;
      }
      if (error != null) {
        LOG.info(decode(-1386851670 + -(char) -7799, 1386851670 + (char) -2050, (int) key) + this.agreementCode
            + decode(-1386851670 + -(char) -7812, -1386851670 + -(char) -8362, (int) key) + error);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void reportNull(int index) {
    long key = 119631745907543L;
    boolean flag = Flags.verify();
    String format;
    switch (index) {
      case 2:
        format = decode(-273149880 + -(char) -29916, -273149880 - 9979, (int) key);
        break;
      default:
        format = decode(-273149880 + -(char) -29917, -273149880 - 18516, (int) key);
        break;
    }
    int size;
    if (flag) {
      size = index;
    } else {
      switch (index) {
        case 2:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] arguments = new Object[size];
    if (!flag) {
      switch (index) {
        case 1:
          arguments[0] = decode(-273149880 + -(char) -29918, 273149880 + 7897, (int) key);
          break;
        case 2:
          arguments[0] = decode(-273149880 + -(char) -29937, 273149880 + 19727, (int) key);
          break;
        case 3:
          arguments[0] = decode(-273149880 + -(char) -29936, -273149880 - 24782, (int) key);
          break;
        default:
          arguments[0] = decode(-273149880 + -(char) -29919, -273149880 - 23579, (int) key);
          break;
      }
    }
    switch (index) {
      case 2:
        arguments[1] = decode(-273149880 + -(char) -29938, -273149880 - 20183, (int) key);
        break;
      default:
        arguments[1] = decode(-273149880 + -(char) -29939, -273149880 - 31131, (int) key);
        if (flag) {
          arguments[1] = decode(-273149880 + -(char) -29938, -273149880 - 20183, (int) key);
        }
        break;
    }
    switch (index) {
      case 2:
        if (flag) {
          arguments[2] = decode(-273149880 + -(char) -29940, 273149880 + 22214, (int) key);
        }
        break;
      case 3:
        arguments[2] = decode(-273149880 + -(char) -29940, 273149880 + 22214, (int) key);
        break;
      default:
        arguments[2] = decode(-273149880 + -(char) -29941, -273149880 - 25901, (int) key);
        if (flag) {
          arguments[2] = decode(-273149880 + -(char) -29940, 273149880 + 22214, (int) key);
        }
        break;
    }
    String message = String.format(format, arguments);
    RuntimeException exception;
    switch (index) {
      case 2:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  static {
    long key = 30258727338109L;
    String[] decoded = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char partLength = '\b';
    int offset = -1;
    int mask = 86;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + partLength).toCharArray();
      int position = 0;
      // every character is unmasked with the part's mask and a key that repeats every 7 characters
      do {
        int shift;
        switch (position % 7) {
          case 0:
            shift = 109;
            break;
          case 1:
            shift = 83;
            break;
          case 2:
            shift = 76;
            break;
          case 3:
            shift = 127;
            break;
          case 4:
            shift = 49;
            break;
          case 5:
            shift = 75;
            break;
          default:
            shift = 119;
            break;
        }
        chars[position] = (char) (chars[position] ^ (mask ^ shift));
        position++;
      } while (position < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += partLength) < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = ""
          .length();
      partLength = '\u000f';
      offset = -1;
      mask = 84;
      lastPart = true;
    }
    strings = decoded;
    cache = new String[23];
    logPrefix = decode(682737173, 682734815, (int) key);
    LOG = Logger.getInstance(decode(682743630 - 6470, 682743630 + 1663, (int) key));
  }

  private static String decode(int selector, int seed, int key) {
    int index = (selector ^ key ^ 0x7e7e) & 0xffff;
    if (cache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0:
          base = 57;
          break;
        case 1:
          base = 160;
          break;
        case 2:
          base = 194;
          break;
        case 3:
          base = 135;
          break;
        case 4:
          base = 245;
          break;
        case 5:
          base = 49;
          break;
        case 6:
          base = 12;
          break;
        case 7:
          base = 191;
          break;
        case 8:
          base = 37;
          break;
        case 9:
          base = 63;
          break;
        case 10:
          base = 183;
          break;
        case 11:
          base = 111;
          break;
        case 12:
          base = 31;
          break;
        case 13:
          base = 128;
          break;
        case 14:
          base = 48;
          break;
        case 15:
          base = 219;
          break;
        case 16:
          base = 170;
          break;
        case 17:
          base = 132;
          break;
        case 18:
          base = 213;
          break;
        case 19:
          base = 113;
          break;
        case 20:
          base = 190;
          break;
        case 21:
          base = 59;
          break;
        case 22:
          base = 181;
          break;
        case 23:
          base = 168;
          break;
        case 24:
          base = 130;
          break;
        case 25:
          base = 60;
          break;
        case 26:
          base = 243;
          break;
        case 27:
          base = 1;
          break;
        case 28:
          base = 44;
          break;
        case 29:
          base = 163;
          break;
        case 30:
          base = 221;
          break;
        case 31:
          base = 226;
          break;
        case 32:
          base = 21;
          break;
        case 33:
          base = 133;
          break;
        case 34:
          base = 209;
          break;
        case 35:
          base = 65;
          break;
        case 36:
          base = 39;
          break;
        case 37:
          base = 240;
          break;
        case 38:
          base = 82;
          break;
        case 39:
          base = 233;
          break;
        case 40:
          base = 154;
          break;
        case 41:
          base = 206;
          break;
        case 42:
          base = 93;
          break;
        case 43:
          base = 162;
          break;
        case 44:
          base = 43;
          break;
        case 45:
          base = 138;
          break;
        case 46:
          base = 139;
          break;
        case 47:
          base = 109;
          break;
        case 48:
          base = 77;
          break;
        case 49:
          base = 104;
          break;
        case 50:
          base = 99;
          break;
        case 51:
          base = 205;
          break;
        case 52:
          base = 232;
          break;
        case 53:
          base = 83;
          break;
        case 54:
          base = 217;
          break;
        case 55:
          base = 70;
          break;
        case 56:
          base = 55;
          break;
        case 57:
          base = 38;
          break;
        case 58:
          base = 251;
          break;
        case 59:
          base = 74;
          break;
        case 60:
          base = 136;
          break;
        case 61:
          base = 69;
          break;
        case 62:
          base = 202;
          break;
        case 63:
          base = 121;
          break;
        case 64:
          base = 228;
          break;
        case 65:
          base = 254;
          break;
        case 66:
          base = 218;
          break;
        case 67:
          base = 11;
          break;
        case 68:
          base = 198;
          break;
        case 69:
          base = 214;
          break;
        case 70:
          base = 123;
          break;
        case 71:
          base = 171;
          break;
        case 72:
          base = 149;
          break;
        case 73:
          base = 234;
          break;
        case 74:
          base = 47;
          break;
        case 75:
          base = 107;
          break;
        case 76:
          base = 122;
          break;
        case 77:
          base = 87;
          break;
        case 78:
          base = 50;
          break;
        case 79:
          base = 134;
          break;
        case 80:
          base = 32;
          break;
        case 81:
          base = 180;
          break;
        case 82:
          base = 45;
          break;
        case 83:
          base = 105;
          break;
        case 84:
          base = 189;
          break;
        case 85:
          base = 53;
          break;
        case 86:
          base = 98;
          break;
        case 87:
          base = 159;
          break;
        case 88:
          base = 195;
          break;
        case 89:
          base = 147;
          break;
        case 90:
          base = 230;
          break;
        case 91:
          base = 241;
          break;
        case 92:
          base = 86;
          break;
        case 93:
          base = 40;
          break;
        case 94:
          base = 244;
          break;
        case 95:
          base = 29;
          break;
        case 96:
          base = 204;
          break;
        case 97:
          base = 187;
          break;
        case 98:
          base = 248;
          break;
        case 99:
          base = 28;
          break;
        case 100:
          base = 23;
          break;
        case 101:
          base = 115;
          break;
        case 102:
          base = 15;
          break;
        case 103:
          base = 7;
          break;
        case 104:
          base = 146;
          break;
        case 105:
          base = 95;
          break;
        case 106:
          base = 33;
          break;
        case 107:
          base = 75;
          break;
        case 108:
          base = 80;
          break;
        case 109:
          base = 22;
          break;
        case 110:
          base = 173;
          break;
        case 111:
          base = 35;
          break;
        case 112:
          base = 222;
          break;
        case 113:
          base = 3;
          break;
        case 114:
          base = 126;
          break;
        case 115:
          base = 13;
          break;
        case 116:
          base = 24;
          break;
        case 117:
          base = 14;
          break;
        case 118:
          base = 158;
          break;
        case 119:
          base = 229;
          break;
        case 120:
          base = 176;
          break;
        case 121:
          base = 252;
          break;
        case 122:
          base = 236;
          break;
        case 123:
          base = 46;
          break;
        case 124:
          base = 117;
          break;
        case 125:
          base = 52;
          break;
        case 126:
          base = 103;
          break;
        case 127:
          base = 4;
          break;
        case 128:
          base = 0;
          break;
        case 129:
          base = 129;
          break;
        case 130:
          base = 157;
          break;
        case 131:
          base = 151;
          break;
        case 132:
          base = 193;
          break;
        case 133:
          base = 90;
          break;
        case 134:
          base = 36;
          break;
        case 135:
          base = 143;
          break;
        case 136:
          base = 216;
          break;
        case 137:
          base = 19;
          break;
        case 138:
          base = 192;
          break;
        case 139:
          base = 94;
          break;
        case 140:
          base = 85;
          break;
        case 141:
          base = 223;
          break;
        case 142:
          base = 124;
          break;
        case 143:
          base = 220;
          break;
        case 144:
          base = 30;
          break;
        case 145:
          base = 153;
          break;
        case 146:
          base = 200;
          break;
        case 147:
          base = 247;
          break;
        case 148:
          base = 156;
          break;
        case 149:
          base = 144;
          break;
        case 150:
          base = 215;
          break;
        case 151:
          base = 203;
          break;
        case 152:
          base = 172;
          break;
        case 153:
          base = 125;
          break;
        case 154:
          base = 20;
          break;
        case 155:
          base = 120;
          break;
        case 156:
          base = 237;
          break;
        case 157:
          base = 6;
          break;
        case 158:
          base = 102;
          break;
        case 159:
          base = 84;
          break;
        case 160:
          base = 210;
          break;
        case 161:
          base = 177;
          break;
        case 162:
          base = 167;
          break;
        case 163:
          base = 54;
          break;
        case 164:
          base = 239;
          break;
        case 165:
          base = 42;
          break;
        case 166:
          base = 131;
          break;
        case 167:
          base = 201;
          break;
        case 168:
          base = 25;
          break;
        case 169:
          base = 67;
          break;
        case 170:
          base = 166;
          break;
        case 171:
          base = 178;
          break;
        case 172:
          base = 246;
          break;
        case 173:
          base = 92;
          break;
        case 174:
          base = 68;
          break;
        case 175:
          base = 235;
          break;
        case 176:
          base = 5;
          break;
        case 177:
          base = 211;
          break;
        case 178:
          base = 106;
          break;
        case 179:
          base = 184;
          break;
        case 180:
          base = 110;
          break;
        case 181:
          base = 145;
          break;
        case 182:
          base = 186;
          break;
        case 183:
          base = 212;
          break;
        case 184:
          base = 34;
          break;
        case 185:
          base = 112;
          break;
        case 186:
          base = 150;
          break;
        case 187:
          base = 238;
          break;
        case 188:
          base = 108;
          break;
        case 189:
          base = 208;
          break;
        case 190:
          base = 175;
          break;
        case 191:
          base = 78;
          break;
        case 192:
          base = 18;
          break;
        case 193:
          base = 196;
          break;
        case 194:
          base = 56;
          break;
        case 195:
          base = 76;
          break;
        case 196:
          base = 79;
          break;
        case 197:
          base = 2;
          break;
        case 198:
          base = 152;
          break;
        case 199:
          base = 91;
          break;
        case 200:
          base = 182;
          break;
        case 201:
          base = 71;
          break;
        case 202:
          base = 64;
          break;
        case 203:
          base = 169;
          break;
        case 204:
          base = 231;
          break;
        case 205:
          base = 41;
          break;
        case 206:
          base = 114;
          break;
        case 207:
          base = 164;
          break;
        case 208:
          base = 73;
          break;
        case 209:
          base = 179;
          break;
        case 210:
          base = 81;
          break;
        case 211:
          base = 10;
          break;
        case 212:
          base = 148;
          break;
        case 213:
          base = 58;
          break;
        case 214:
          base = 51;
          break;
        case 215:
          base = 253;
          break;
        case 216:
          base = 16;
          break;
        case 217:
          base = 27;
          break;
        case 218:
          base = 8;
          break;
        case 219:
          base = 188;
          break;
        case 220:
          base = 61;
          break;
        case 221:
          base = 224;
          break;
        case 222:
          base = 242;
          break;
        case 223:
          base = 249;
          break;
        case 224:
          base = 140;
          break;
        case 225:
          base = 9;
          break;
        case 226:
          base = 17;
          break;
        case 227:
          base = 141;
          break;
        case 228:
          base = 96;
          break;
        case 229:
          base = 116;
          break;
        case 230:
          base = 185;
          break;
        case 231:
          base = 66;
          break;
        case 232:
          base = 250;
          break;
        case 233:
          base = 174;
          break;
        case 234:
          base = 161;
          break;
        case 235:
          base = 62;
          break;
        case 236:
          base = 165;
          break;
        case 237:
          base = 142;
          break;
        case 238:
          base = 118;
          break;
        case 239:
          base = 137;
          break;
        case 240:
          base = 101;
          break;
        case 241:
          base = 88;
          break;
        case 242:
          base = 227;
          break;
        case 243:
          base = 207;
          break;
        case 244:
          base = 199;
          break;
        case 245:
          base = 197;
          break;
        case 246:
          base = 225;
          break;
        case 247:
          base = 119;
          break;
        case 248:
          base = 127;
          break;
        case 249:
          base = 97;
          break;
        case 250:
          base = 26;
          break;
        case 251:
          base = 155;
          break;
        case 252:
          base = 89;
          break;
        case 253:
          base = 100;
          break;
        case 254:
          base = 72;
          break;
        default:
          base = 255;
          break;
      }
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        char current = chars[position];
        if (parity == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

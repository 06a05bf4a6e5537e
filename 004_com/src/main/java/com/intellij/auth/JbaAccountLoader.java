package com.intellij.auth;

import com.intellij.ide.licensing.ActionKind;
import com.intellij.ide.licensing.ProjectStateOps.ApplicationState;
import com.intellij.ide.licensing.ExpiryValue;
import com.intellij.ide.licensing.assets.KeyedLicensedAsset;
import com.intellij.ide.licensing.assets.LicenseProvider;
import com.intellij.ide.licensing.LicensedAsset;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.crypto.ConfigItem;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Converts the IDE's internal account and license objects into {@link JBAccountInfoService} data.
 */
public final class JbaAccountLoader {
  private static String token;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[23];
    int count = 0;
    setToken("");
    count = decryptChunks("", '\u0006', 73, strings, count);
    decryptChunks("", '\u001e', 3, strings, count);
    encryptedStrings = strings;
    decodedStrings = new String[23];
  }

  // Each blob is a sequence of chunks, every chunk after the first prefixed by its length character.
  private static int decryptChunks(String blob, int firstChunkLength, int key, String[] target, int count) {
    int length = blob.length();
    int chunkLength = firstChunkLength;
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 64;
            break;
          case 1:
            mask = 54;
            break;
          case 2:
            mask = 124;
            break;
          case 3:
            mask = 89;
            break;
          case 4:
            mask = 13;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 17;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      target[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset >= length) {
        return count;
      }
      chunkLength = blob.charAt(offset);
    }
  }

  @Nullable
  public static JBAccountInfoService.JBAData fetchJbaData(@Nullable long apiKey, @Nullable ApplicationState applicationState) {
    try {
      long loginKey = apiKey ^ 0x7ab7a377dacaL;
      long emailKey = apiKey ^ 0x40a9abe8b809L;
      long presentableNameKey = apiKey ^ 0x25cb0c7990d9L;
      String token = getToken();
      if (token != null && applicationState == null) {
        return null;
      }
      String accountId = (String) invokeUnwrapped(ReflectionHelper.noArgs(),
          ReflectionHelper.resolveMethod(4311073315278662107L, apiKey), applicationState);
      if (accountId == null) {
        return null;
      }
      String loginName = (String) invokeUnwrapped(ReflectionHelper.packArgs(loginKey),
          ReflectionHelper.resolveMethod(4319370950176062135L, apiKey), applicationState);
      String email = (String) invokeUnwrapped(ReflectionHelper.packArgs(emailKey),
          ReflectionHelper.resolveMethod(4056194544260109515L, apiKey), applicationState);
      String presentableName = (String) invokeUnwrapped(ReflectionHelper.packArgs(presentableNameKey),
          ReflectionHelper.resolveMethod(4314983223807949178L, apiKey), applicationState);
      return new JBAccountInfoService.JBAData(accountId, loginName, email, presentableName);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList fetchLicenses(@NotNull long apiKey,
      @NotNull LicenseProvider licenseProvider) {
    try {
      // Without a positive key the provider itself is treated as the asset list
      Object assets = licenseProvider;
      if (apiKey > 0L) {
        assets = invokeUnwrapped(ReflectionHelper.noArgs(),
            ReflectionHelper.resolveMethod(-4941005483407005110L, apiKey), licenseProvider);
      }
      List<JBAccountInfoService.JbaLicense> result =
          ContainerUtil.map((List<?>) assets, asset -> invoke((LicensedAsset) asset));
      return new JBAccountInfoService.LicenseListResult.LicenseList(result);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense fetchLicense(@NotNull LicensedAsset licensedAsset, long apiKey) {
    try {
      long activationCodeKey = apiKey ^ 0x26eb3fa17fabL;
      long detailsKey = apiKey ^ 0x5be10d231a12L;
      long kindKey = apiKey ^ 0x2f884f1a7190L;
      int kindKeyHigh = (int) (kindKey >>> 32);
      int kindKeyMiddle = (int) (kindKey << 32 >>> 48);
      int kindKeyLow = (int) (kindKey << 48 >>> 48);
      long typeKey = apiKey ^ 0x43b96034590dL;
      long packKey = apiKey ^ 0x5f682f99393L;
      int packKeyHigh = (int) (packKey >>> 32);
      int packKeyMiddle = (int) (packKey << 32 >>> 48);
      int packKeyLow = (int) (packKey << 48 >>> 48);
      long displayNameKey = apiKey ^ 0x1f66260a4390L;
      long expiryKey = apiKey ^ 0x63851a80c097L;
      String token = getToken();
      String activationCode = (String) invokeUnwrapped(ReflectionHelper.packArgs(activationCodeKey),
          ReflectionHelper.resolveMethod(9024918887976939787L, apiKey), licensedAsset);
      String licenseDetails = (String) invokeUnwrapped(ReflectionHelper.packArgs(detailsKey),
          ReflectionHelper.resolveMethod(9125693802815491894L, apiKey), licensedAsset);
      JBAccountInfoService.LicenseKind kind = (JBAccountInfoService.LicenseKind) invokeUnwrapped(
          ReflectionHelper.packArgs(kindKeyHigh, licensedAsset, (char) kindKeyMiddle, (short) kindKeyLow),
          ReflectionHelper.resolveMethod(8993067052963381248L, apiKey), null);
      JBAccountInfoService.LicenseeType type = (JBAccountInfoService.LicenseeType) invokeUnwrapped(
          ReflectionHelper.packArgs(typeKey, licensedAsset),
          ReflectionHelper.resolveMethod(8992998032645460085L, apiKey), null);
      JBAccountInfoService.LicensePack pack = (JBAccountInfoService.LicensePack) invokeUnwrapped(
          ReflectionHelper.packArgs(packKeyHigh, (char) packKeyMiddle, licensedAsset, (short) packKeyLow),
          ReflectionHelper.resolveMethod(8992701360786679315L, apiKey), null);
      String displayName = (String) invokeUnwrapped(ReflectionHelper.packArgs(displayNameKey),
          ReflectionHelper.resolveMethod(9148164179294875521L, apiKey), licensedAsset);
      Date expiryDate = (Date) invokeUnwrapped(ReflectionHelper.packArgs(expiryKey),
          ReflectionHelper.resolveMethod(9036042337630976963L, apiKey), licensedAsset);
      Instant expiry;
      if (token != null && expiryDate == null) {
        expiry = null;
      } else {
        expiry = expiryDate.toInstant();
      }
      JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(activationCode, licenseDetails,
          kind, type, pack, displayName, expiry);
      if (token == null) {
        int counter = ActionKind.getCounter();
        counter++;
        ActionKind.setCounter(counter);
      }
      return license;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicensePack resolveLicensePack(@NotNull int keyHigh, char keyMiddle,
      @NotNull LicensedAsset licensedAsset, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long allProductsKey = key ^ 0x47b342e3891fL;
      long dotUltimateKey = key ^ 0x5230e214c26L;
      long studentKey = key ^ 0x6398acdb5ef3L;
      String token = getToken();
      boolean matches = (Boolean) invokeUnwrapped(ReflectionHelper.packArgs(allProductsKey),
          ReflectionHelper.resolveMethod(-1197962082291844501L, key), licensedAsset);
      if (token != null) {
        if (matches) {
          return JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
        }
        matches = (Boolean) invokeUnwrapped(ReflectionHelper.packArgs(dotUltimateKey),
            ReflectionHelper.resolveMethod(-1198066890584556594L, key), licensedAsset);
        if (matches) {
          return JBAccountInfoService.LicensePack.DOTULTIMATE;
        }
        matches = (Boolean) invokeUnwrapped(ReflectionHelper.packArgs(studentKey),
            ReflectionHelper.resolveMethod(-1202329830964099297L, key), licensedAsset);
      }
      if (matches && (keyHigh <= 0 || token != null)) {
        return JBAccountInfoService.LicensePack.STUDENT;
      }
      return JBAccountInfoService.LicensePack.NONE;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseeType resolveLicenseeType(@NotNull long key,
      @NotNull LicensedAsset licensedAsset) {
    try {
      long companyKey = key ^ 0x1e76fabe8345L;
      long individualKey = key ^ 0x9d752bc1f35L;
      long secondIndividualKey = key ^ 0x3fe6bcb90ca8L;
      long studentKey = key ^ 0x6828f7adff1aL;
      long classroomKey = key ^ 0x210e2ea442b8L;
      String token = getToken();
      boolean matches = (Boolean) invokeUnwrapped(ReflectionHelper.packArgs(companyKey),
          ReflectionHelper.resolveMethod(2724196411172435827L, key), licensedAsset);
      if (token != null) {
        if (key >= 0L) {
          if (matches) {
            return JBAccountInfoService.LicenseeType.COMPANY;
          }
          matches = (Boolean) invokeUnwrapped(ReflectionHelper.packArgs(individualKey),
              ReflectionHelper.resolveMethod(2724305673710305736L, key), licensedAsset);
          if (!matches) {
            matches = (Boolean) invokeUnwrapped(ReflectionHelper.packArgs(secondIndividualKey),
                ReflectionHelper.resolveMethod(2724336190150134448L, key), licensedAsset);
          }
          if (matches) {
            return JBAccountInfoService.LicenseeType.INDIVIDUAL;
          }
          matches = (Boolean) invokeUnwrapped(ReflectionHelper.packArgs(studentKey),
              ReflectionHelper.resolveMethod(2724419111633172909L, key), licensedAsset);
        }
        if (matches) {
          return JBAccountInfoService.LicenseeType.STUDENT;
        }
        matches = (Boolean) invokeUnwrapped(ReflectionHelper.packArgs(classroomKey),
            ReflectionHelper.resolveMethod(2724516212007102766L, key), licensedAsset);
      }
      if (matches && (key <= 0L || token != null)) {
        return JBAccountInfoService.LicenseeType.CLASSROOM;
      }
      return JBAccountInfoService.LicenseeType.UNKNOWN;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind resolveLicenseKind(@NotNull int keyHigh,
      @NotNull LicensedAsset licensedAsset, char keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long idKey = key ^ 0xa58aa615b81L;
      long formatKey = key ^ 0x2968f052f654L;
      String token = getToken();
      String licenseCode;
      if (token != null && !(licensedAsset instanceof KeyedLicensedAsset)) {
        licenseCode = "";
      } else {
        KeyedLicensedAsset keyedAsset = (KeyedLicensedAsset) licensedAsset;
        Object licenseId = invokeUnwrapped(ReflectionHelper.packArgs(idKey),
            ReflectionHelper.resolveMethod(1117222747505985050L, key), keyedAsset);
        Object formatted = invokeUnwrapped(ReflectionHelper.packArgs(new ExpiryValue(), formatKey),
            ReflectionHelper.resolveMethod(1117387406403027302L, key), licenseId);
        licenseCode = String.valueOf(formatted);
      }
      boolean matches = licenseCode.startsWith(decodeString(575921580 - 11409, 575921580 - 16977, (int) key));
      if (keyHigh >= 0 && token != null) {
        if (matches) {
          return JBAccountInfoService.LicenseKind.TRIAL;
        }
        matches = licenseCode.startsWith(decodeString(575921580 - 11410, -575921580 - -17596, (int) key));
      }
      if (matches) {
        return JBAccountInfoService.LicenseKind.FREE;
      }
      return JBAccountInfoService.LicenseKind.STANDARD;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long apiKey)
      throws IOException {
    try {
      long apiBaseUrlKey = apiKey ^ 0x550b0f91cd96L;
      long authUrlKey = apiKey ^ 0x6a3a6d436493L;
      long oAuthUrlKey = apiKey ^ 0x5a6e9cd644e8L;
      int oAuthUrlKeyHigh = (int) (oAuthUrlKey >>> 32);
      int oAuthUrlKeyMiddle = (int) (oAuthUrlKey << 32 >>> 48);
      int oAuthUrlKeyLow = (int) (oAuthUrlKey << 48 >>> 48);
      long configurationKey = apiKey ^ 0x4a48087f105bL;
      long providersKey = apiKey ^ 0x4c46663e06bfL;
      int providersKeyHigh = (int) (providersKey >>> 32);
      int providersKeyMiddle = (int) (providersKey << 32 >>> 48);
      int providersKeyLow = (int) (providersKey << 48 >>> 48);
      String apiBaseUrl = (String) invokeUnwrapped(ReflectionHelper.packArgs(apiBaseUrlKey),
          ReflectionHelper.resolveMethod(-7517353707642076658L, apiKey), null);
      String authUrl = (String) invokeUnwrapped(ReflectionHelper.packArgs(authUrlKey),
          ReflectionHelper.resolveMethod(-7611054268068383769L, apiKey), null);
      String oAuthUrl = (String) invokeUnwrapped(
          ReflectionHelper.packArgs(oAuthUrlKeyHigh, (char) oAuthUrlKeyMiddle, (short) oAuthUrlKeyLow),
          ReflectionHelper.resolveMethod(-7525398219079439894L, apiKey), null);
      Object licenseConfigurationBean = invokeUnwrapped(ReflectionHelper.packArgs(configurationKey),
          ReflectionHelper.resolveMethod(-7594995189257648672L, apiKey), null);
      List<?> providers = (List<?>) invokeUnwrapped(
          ReflectionHelper.packArgs(providersKeyHigh, (char) providersKeyMiddle, (short) providersKeyLow),
          ReflectionHelper.resolveMethod(-7560858288107663272L, apiKey), licenseConfigurationBean);
      List<JBAccountInfoService.JbaOAuthProvider> oauthProviders =
          ContainerUtil.map(providers, provider -> invoke((ConfigItem) provider));
      return new JBAccountInfoService.JbaServiceConfiguration(apiBaseUrl, authUrl, oAuthUrl, oauthProviders);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider invoke(@NotNull ConfigItem configItem) {
    try {
      long key = 115379785938068L;
      long nameKey = key ^ 0x751412052acbL;
      long upUrlKey = key ^ 0x4741a15a1fe4L;
      long authorizeUrlKey = key ^ 0xdec8bea9610L;
      int authorizeUrlKeyHigh = (int) (authorizeUrlKey >>> 32);
      int authorizeUrlKeyMiddle = (int) (authorizeUrlKey << 32 >>> 48);
      int authorizeUrlKeyLow = (int) (authorizeUrlKey << 48 >>> 48);
      long accessTokenUrlKey = key ^ 0x6a3f3a0048a2L;
      String name = (String) invokeUnwrapped(ReflectionHelper.packArgs(nameKey),
          ReflectionHelper.resolveMethod(-5216737247018416048L, key), configItem);
      String upUrl = (String) invokeUnwrapped(ReflectionHelper.packArgs(upUrlKey),
          ReflectionHelper.resolveMethod(-5256317153468211680L, key), configItem);
      String oAuthorizeUrl = (String) invokeUnwrapped(
          ReflectionHelper.packArgs(authorizeUrlKeyHigh, (char) authorizeUrlKeyMiddle, (short) authorizeUrlKeyLow),
          ReflectionHelper.resolveMethod(-5256176756649490013L, key), configItem);
      String accessTokenUrl = (String) invokeUnwrapped(ReflectionHelper.packArgs(accessTokenUrlKey),
          ReflectionHelper.resolveMethod(-5256336698079190295L, key), configItem);
      return new JBAccountInfoService.JbaOAuthProvider(name, upUrl, oAuthorizeUrl, accessTokenUrl);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  private static String invoke(int keyHigh, char keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long valueKey = key ^ 0x15f0c982d2f7L;
      try {
        return (String) invokeUnwrapped(ReflectionHelper.packArgs(valueKey),
            ReflectionHelper.resolveMethod(-3209158669924560258L, key), null);
      } catch (IOException ignore) {
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void publishAuthState(@Nullable long apiKey, @Nullable JBAccountInfoService.JBAData jbaData) {
    try {
      String token = getToken();
      Application application = ApplicationManager.getApplication();
      Object publisher = application;
      if (token != null) {
        if (application == null) {
          return;
        }
        MessageBus bus = (MessageBus) invokeUnwrapped(ReflectionHelper.noArgs(),
            ReflectionHelper.resolveMethod(-6285270399562145520L, apiKey), application);
        publisher = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener) publisher).authStateChanged(jbaData);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static ActionKind fetchSettings(long apiKey) {
    try {
      long availabilityKey = apiKey ^ 0x2354b3605eceL;
      int availabilityKeyHigh = (int) (availabilityKey >>> 32);
      int availabilityKeyMiddle = (int) (availabilityKey << 32 >>> 48);
      int availabilityKeyLow = (int) (availabilityKey << 48 >>> 48);
      long settingsKey = apiKey ^ 0x38047bcd4d2cL;
      boolean available = (Boolean) invokeUnwrapped(
          ReflectionHelper.packArgs(availabilityKeyHigh, (char) availabilityKeyMiddle, (short) availabilityKeyLow),
          ReflectionHelper.resolveMethod(-1865976779333804932L, apiKey), null);
      if (!available) {
        throw new IllegalStateException(decodeString(1315418520 + (char) -22898, 1315418520 + 29105, (int) apiKey));
      }
      return (ActionKind) invokeUnwrapped(ReflectionHelper.packArgs(settingsKey),
          ReflectionHelper.resolveMethod(-1823653041013971715L, apiKey), null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void validateName(@NotNull String name, long apiKey) {
    String token = getToken();
    char[] chars = name.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      char c = chars[i];
      if (apiKey > 0L && token != null) {
        if (c != '_' && !Character.isLetterOrDigit(c)) {
          throw new IllegalArgumentException(
              decodeString(1376759280 - (char) -25682, 1376759280 - (char) -25310, (int) apiKey) + name);
        }
        i++;
      }
      if (token == null) {
        break;
      }
    }
  }

  private static JBAccountInfoService.JbaLicense invoke(LicensedAsset licensedAsset) {
    try {
      long key = 65462508093500L;
      return (JBAccountInfoService.JbaLicense) invokeUnwrapped(
          ReflectionHelper.packArgs(licensedAsset, key ^ 0x610a3f3cff57L),
          ReflectionHelper.resolveMethod(-8964991186047994790L, key), null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void setToken(String token) {
    JbaAccountLoader.token = token;
  }

  public static String getToken() {
    return token;
  }

  // Arguments are evaluated before the method is resolved, as the callers pass them in that order.
  private static Object invokeUnwrapped(Object[] args, Method method, Object target) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decodeString(int indexKey, int seedKey, int key) {
    int index = (indexKey ^ key ^ 0xffffbfe0) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 224; break;
        case 1: shift = 200; break;
        case 2: shift = 190; break;
        case 3: shift = 233; break;
        case 4: shift = 14; break;
        case 5: shift = 204; break;
        case 6: shift = 32; break;
        case 7: shift = 156; break;
        case 8: shift = 165; break;
        case 9: shift = 221; break;
        case 10: shift = 254; break;
        case 11: shift = 125; break;
        case 12: shift = 23; break;
        case 13: shift = 135; break;
        case 14: shift = 146; break;
        case 15: shift = 175; break;
        case 16: shift = 249; break;
        case 17: shift = 214; break;
        case 18: shift = 145; break;
        case 19: shift = 64; break;
        case 20: shift = 96; break;
        case 21: shift = 164; break;
        case 22: shift = 3; break;
        case 23: shift = 67; break;
        case 24: shift = 108; break;
        case 25: shift = 40; break;
        case 26: shift = 215; break;
        case 27: shift = 54; break;
        case 28: shift = 211; break;
        case 29: shift = 140; break;
        case 30: shift = 1; break;
        case 31: shift = 103; break;
        case 32: shift = 169; break;
        case 33: shift = 100; break;
        case 34: shift = 126; break;
        case 35: shift = 8; break;
        case 36: shift = 151; break;
        case 37: shift = 213; break;
        case 38: shift = 136; break;
        case 39: shift = 172; break;
        case 40: shift = 101; break;
        case 41: shift = 34; break;
        case 42: shift = 194; break;
        case 43: shift = 39; break;
        case 44: shift = 22; break;
        case 45: shift = 91; break;
        case 46: shift = 27; break;
        case 47: shift = 227; break;
        case 48: shift = 62; break;
        case 49: shift = 114; break;
        case 50: shift = 251; break;
        case 51: shift = 228; break;
        case 52: shift = 25; break;
        case 53: shift = 181; break;
        case 54: shift = 102; break;
        case 55: shift = 148; break;
        case 56: shift = 196; break;
        case 57: shift = 38; break;
        case 58: shift = 203; break;
        case 59: shift = 94; break;
        case 60: shift = 75; break;
        case 61: shift = 248; break;
        case 62: shift = 142; break;
        case 63: shift = 97; break;
        case 64: shift = 53; break;
        case 65: shift = 82; break;
        case 66: shift = 189; break;
        case 67: shift = 6; break;
        case 68: shift = 219; break;
        case 69: shift = 81; break;
        case 70: shift = 220; break;
        case 71: shift = 2; break;
        case 72: shift = 132; break;
        case 73: shift = 42; break;
        case 74: shift = 235; break;
        case 75: shift = 77; break;
        case 76: shift = 50; break;
        case 77: shift = 150; break;
        case 78: shift = 58; break;
        case 79: shift = 245; break;
        case 80: shift = 44; break;
        case 81: shift = 51; break;
        case 82: shift = 106; break;
        case 83: shift = 49; break;
        case 84: shift = 17; break;
        case 85: shift = 205; break;
        case 86: shift = 174; break;
        case 87: shift = 201; break;
        case 88: shift = 63; break;
        case 89: shift = 202; break;
        case 90: shift = 198; break;
        case 91: shift = 98; break;
        case 92: shift = 89; break;
        case 93: shift = 36; break;
        case 94: shift = 19; break;
        case 95: shift = 253; break;
        case 96: shift = 212; break;
        case 97: shift = 141; break;
        case 98: shift = 222; break;
        case 99: shift = 149; break;
        case 100: shift = 4; break;
        case 101: shift = 179; break;
        case 102: shift = 5; break;
        case 103: shift = 79; break;
        case 104: shift = 110; break;
        case 105: shift = 158; break;
        case 106: shift = 155; break;
        case 107: shift = 88; break;
        case 108: shift = 87; break;
        case 109: shift = 183; break;
        case 110: shift = 207; break;
        case 111: shift = 120; break;
        case 112: shift = 9; break;
        case 113: shift = 147; break;
        case 114: shift = 218; break;
        case 115: shift = 86; break;
        case 116: shift = 252; break;
        case 117: shift = 159; break;
        case 118: shift = 180; break;
        case 119: shift = 66; break;
        case 120: shift = 41; break;
        case 121: shift = 57; break;
        case 122: shift = 31; break;
        case 123: shift = 43; break;
        case 124: shift = 134; break;
        case 125: shift = 45; break;
        case 126: shift = 15; break;
        case 127: shift = 144; break;
        case 128: shift = 80; break;
        case 129: shift = 16; break;
        case 130: shift = 56; break;
        case 131: shift = 131; break;
        case 132: shift = 185; break;
        case 133: shift = 157; break;
        case 134: shift = 7; break;
        case 135: shift = 176; break;
        case 136: shift = 210; break;
        case 137: shift = 105; break;
        case 138: shift = 55; break;
        case 139: shift = 24; break;
        case 140: shift = 216; break;
        case 141: shift = 26; break;
        case 142: shift = 46; break;
        case 143: shift = 230; break;
        case 144: shift = 138; break;
        case 145: shift = 20; break;
        case 146: shift = 240; break;
        case 147: shift = 239; break;
        case 148: shift = 118; break;
        case 149: shift = 209; break;
        case 150: shift = 226; break;
        case 151: shift = 139; break;
        case 152: shift = 137; break;
        case 153: shift = 237; break;
        case 154: shift = 197; break;
        case 155: shift = 117; break;
        case 156: shift = 162; break;
        case 157: shift = 232; break;
        case 158: shift = 187; break;
        case 159: shift = 37; break;
        case 160: shift = 177; break;
        case 161: shift = 127; break;
        case 162: shift = 10; break;
        case 163: shift = 193; break;
        case 164: shift = 167; break;
        case 165: shift = 95; break;
        case 166: shift = 85; break;
        case 167: shift = 199; break;
        case 168: shift = 161; break;
        case 169: shift = 133; break;
        case 170: shift = 123; break;
        case 171: shift = 217; break;
        case 172: shift = 163; break;
        case 173: shift = 59; break;
        case 174: shift = 69; break;
        case 175: shift = 12; break;
        case 176: shift = 71; break;
        case 177: shift = 255; break;
        case 178: shift = 122; break;
        case 179: shift = 104; break;
        case 180: shift = 68; break;
        case 181: shift = 178; break;
        case 182: shift = 47; break;
        case 183: shift = 244; break;
        case 184: shift = 170; break;
        case 185: shift = 73; break;
        case 186: shift = 76; break;
        case 187: shift = 93; break;
        case 188: shift = 168; break;
        case 189: shift = 195; break;
        case 190: shift = 13; break;
        case 191: shift = 0; break;
        case 192: shift = 11; break;
        case 193: shift = 182; break;
        case 194: shift = 153; break;
        case 195: shift = 171; break;
        case 196: shift = 52; break;
        case 197: shift = 143; break;
        case 198: shift = 65; break;
        case 199: shift = 247; break;
        case 200: shift = 109; break;
        case 201: shift = 121; break;
        case 202: shift = 188; break;
        case 203: shift = 186; break;
        case 204: shift = 246; break;
        case 205: shift = 33; break;
        case 206: shift = 124; break;
        case 207: shift = 111; break;
        case 208: shift = 115; break;
        case 209: shift = 128; break;
        case 210: shift = 29; break;
        case 211: shift = 48; break;
        case 212: shift = 116; break;
        case 213: shift = 99; break;
        case 214: shift = 35; break;
        case 215: shift = 21; break;
        case 216: shift = 83; break;
        case 217: shift = 60; break;
        case 218: shift = 236; break;
        case 219: shift = 223; break;
        case 220: shift = 113; break;
        case 221: shift = 192; break;
        case 222: shift = 241; break;
        case 223: shift = 70; break;
        case 224: shift = 61; break;
        case 225: shift = 90; break;
        case 226: shift = 28; break;
        case 227: shift = 107; break;
        case 228: shift = 18; break;
        case 229: shift = 119; break;
        case 230: shift = 30; break;
        case 231: shift = 129; break;
        case 232: shift = 166; break;
        case 233: shift = 231; break;
        case 234: shift = 160; break;
        case 235: shift = 229; break;
        case 236: shift = 238; break;
        case 237: shift = 242; break;
        case 238: shift = 250; break;
        case 239: shift = 130; break;
        case 240: shift = 78; break;
        case 241: shift = 154; break;
        case 242: shift = 184; break;
        case 243: shift = 243; break;
        case 244: shift = 234; break;
        case 245: shift = 84; break;
        case 246: shift = 152; break;
        case 247: shift = 206; break;
        case 248: shift = 208; break;
        case 249: shift = 173; break;
        case 250: shift = 74; break;
        case 251: shift = 112; break;
        case 252: shift = 72; break;
        case 253: shift = 191; break;
        case 254: shift = 225; break;
        default: shift = 92; break;
      }
      int seed = seedKey ^ key;
      int evenKey = (seed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own rolling key
      for (int j = 0; j < chars.length; j++) {
        char c = chars[j];
        if (j % 2 == 0) {
          chars[j] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        } else {
          chars[j] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

package com.intellij.ide.licensing;

import com.intellij.licensing.core.LicenseBase;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LicensedAsset extends LicenseBase {
  protected final String name;
  protected final String description;
  @NotNull
  private final EncodedAsset asset;
  @NotNull
  private final License license;

  public LicensedAsset(@NotNull String name,
                       String description,
                       @NotNull long key,
                       @NotNull EncodedAsset asset,
                       @NotNull License license) {
    this.asset = asset;
    this.license = license;
    this.name = name;
    this.description = description;
  }

  @NotNull
  public String getVersion(long key) {
    try {
      long derivedKey = key ^ 0x3d17455cede9L;
      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(76375633626469531L, key);
        Object holder;
        try {
          holder = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = ReflectionHelper.emptyArguments();
        Method getter = ReflectionHelper.findMethod(145072496227679085L, key);
        String result;
        try {
          result = (String) getter.invoke(holder, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (key >= 0 && result == null) {
          Object[] reportArgs = ReflectionHelper.indexArguments(3);
          Method report = ReflectionHelper.findMethod(288320493081562204L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public EncodedAsset getAsset(long key) {
    try {
      try {
        EncodedAsset result = (EncodedAsset) ReflectionHelper.findField(3142404775353520855L, key).get(this);

        if (key > 0 && result == null) {
          Object[] reportArgs = ReflectionHelper.indexArguments(4);
          Method report = ReflectionHelper.findMethod(3142461935669126080L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  protected License getLicense(long key) {
    try {
      try {
        License result = (License) ReflectionHelper.findField(-1591472470096450791L, key).get(this);

        if (key >= 0 && result == null) {
          Object[] reportArgs = ReflectionHelper.indexArguments(5);
          Method report = ReflectionHelper.findMethod(-1591621272179351115L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public String getVendor(long key) {
    try {
      return (String) ReflectionHelper.findField(7357893964154470018L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public String getProductName(long key) {
    try {
      try {
        String result = (String) ReflectionHelper.findField(7041879322911929907L, key).get(this);

        if (key > 0 && result == null) {
          Object[] reportArgs = ReflectionHelper.indexArguments(6);
          Method report = ReflectionHelper.findMethod(7041708969472420325L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Date getDate(long key) {
    return new Date();
  }

  public char getSeparator(long key) {
    return 0;
  }

  public boolean isActive(long key) {
    try {
      long derivedKey = key ^ 0x1acc1528c71eL;

      int flag = ClientUtil.stateFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(-6781726363978929890L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key > 0) {
          if (flag != 0) {
            return (kind & 1) != 0;
          }
          expected = 67;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isTypeP(long key) {
    try {
      long derivedKey = key ^ 0xd6dbd2a5b6eL;

      int flag = ClientUtil.modeFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(4436714600945218926L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key >= 0) {
          if (flag == 0) {
            return (kind & 1) != 0;
          }
          expected = 80;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isTypeE(long key) {
    try {
      long derivedKey = key ^ 0x6c92183bbb41L;

      int flag = ClientUtil.modeFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(-2468815287270435519L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key > 0) {
          if (flag == 0) {
            return (kind & 1) != 0;
          }
          expected = 69;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isTypeO(long key) {
    try {
      long derivedKey = key ^ 0x479e3e7721bbL;

      int flag = ClientUtil.stateFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(5136120765589852091L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key >= 0) {
          if (flag != 0) {
            return (kind & 1) != 0;
          }
          expected = 79;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isTypeL(long key) {
    try {
      long derivedKey = key ^ 0x25b4c13206e3L;

      int flag = ClientUtil.stateFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(6926334695273179363L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key > 0) {
          if (flag != 0) {
            return (kind & 1) != 0;
          }
          expected = 76;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isTypeF(long key) {
    try {
      long derivedKey = key ^ 0x3b5c532f48f3L;

      int flag = ClientUtil.stateFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(3318966411336214259L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key > 0) {
          if (flag != 0) {
            return (kind & 1) != 0;
          }
          expected = 70;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public char getDefaultChar(long key) {
    return 0;
  }

  public boolean isPerpetual(long key) {
    try {
      long derivedKey = key ^ 0x705a0b003021L;

      int flag = ClientUtil.modeFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(7000437691629356054L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key > 0) {
          if (flag == 0) {
            return (kind & 1) != 0;
          }
          expected = 65;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean isExpired(long key) {
    try {
      long derivedKey = key ^ 0x32ca47c2f518L;

      int flag = ClientUtil.modeFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(-6620345956089986769L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key > 0) {
          if (flag == 0) {
            return (kind & 1) != 0;
          }
          expected = 68;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean isFloating(long key) {
    try {
      long derivedKey = key ^ 0x5471e538e7cdL;

      int flag = ClientUtil.stateFlag();

      try {
        Object[] args = ReflectionHelper.keyArguments(derivedKey);
        Method method = ReflectionHelper.findMethod(-5275218374422817798L, key);
        char kind;
        try {
          kind = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;

        if (key > 0) {
          if (flag != 0) {
            return (kind & 1) != 0;
          }
          expected = 83;
        }

        kind = kind == expected ? (char)1 : (char)0;
        return (kind & 1) != 0;
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final String getText(long key) {
    return "";
  }

  private static void reportNull(int i) {
    long key = 115560745036257L;
    int flag = ClientUtil.modeFlag();
    String format;
    switch (i) {
      case 3:
      case 4:
      case 5:
      case 6:
        format = decodeString(354937560 + 18735, -354937560 - 18343, (int) key);
        break;
      default:
        format = decodeString(354937560 + 18734, -354937560 - 6521, (int) key);
    }
    int length = i;
    if (flag != 0) {
      switch (i) {
        case 3:
        case 4:
        case 5:
        case 6:
          length = 2;
          break;
        default:
          length = 3;
      }
    }
    Object[] args = new Object[length];

    if (flag != 0) {
      switch (i) {
        case 1:
          args[0] = decodeString(354937560 + 18733, 354937560 + 25454, (int) key);
          break;
        case 2:
          args[0] = decodeString(354937560 + 18730, -354937560 - 25833, (int) key);
          break;
        case 3:
        case 4:
        case 5:
        case 6:
          args[0] = decodeString(354937560 + 18731, -354937560 - 32743, (int) key);
          break;
        default:
          args[0] = decodeString(354937560 + 18732, 354937560 + 27354, (int) key);
      }
    }
    // without the flag every case falls through to the next one
    switch (i) {
      default:
        args[1] = decodeString(354937560 + 18728, 354937560 + 8258, (int) key);
        if (flag != 0) break;
      case 3:
        args[1] = decodeString(354937560 + 18729, 354937560 + 29185, (int) key);
        if (flag != 0) break;
      case 4:
        args[1] = decodeString(354937560 + 18742, -354937560 + -(char) -31274, (int) key);
        if (flag != 0) break;
      case 5:
        args[1] = decodeString(354937560 + 18743, -354937560 - 30687, (int) key);
        if (flag != 0) break;
      case 6:
        args[1] = decodeString(354937560 + 18740, 354937560 + 11167, (int) key);
    }
    switch (i) {
      case 3:
      case 4:
      case 5:
      case 6:
        break;
      default:
        args[2] = decodeString(354937560 + 18741, -354937560 - 17450, (int) key);
        break;
    }
    String message = String.format(format, args);
    switch (i) {
      case 3:
      case 4:
      case 5:
      case 6:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }

  }
  private static IllegalArgumentException identity(IllegalArgumentException e) {
    return e;
  }

  private static String decodeString(int _key, int out, int counter) {
    int replacementKey = (_key ^ counter ^ 0x5de7) & 0xffff;
    if (stringCache[replacementKey] == null) {
      char[] chars = stringTable[replacementKey].toCharArray();
      int ___replacement;
      switch (chars[0] & 255) {
        case 0:
          ___replacement = 215;
          break;
        case 1:
          ___replacement = 252;
          break;
        case 2:
          ___replacement = 202;
          break;
        case 3:
          ___replacement = 59;
          break;
        case 4:
          ___replacement = 123;
          break;
        case 5:
          ___replacement = 192;
          break;
        case 6:
          ___replacement = 10;
          break;
        case 7:
          ___replacement = 16;
          break;
        case 8:
          ___replacement = 129;
          break;
        case 9:
          ___replacement = 231;
          break;
        case 10:
          ___replacement = 65;
          break;
        case 11:
          ___replacement = 108;
          break;
        case 12:
          ___replacement = 61;
          break;
        case 13:
          ___replacement = 144;
          break;
        case 14:
          ___replacement = 42;
          break;
        case 15:
          ___replacement = 77;
          break;
        case 16:
          ___replacement = 171;
          break;
        case 17:
          ___replacement = 32;
          break;
        case 18:
          ___replacement = 53;
          break;
        case 19:
          ___replacement = 75;
          break;
        case 20:
          ___replacement = 17;
          break;
        case 21:
          ___replacement = 57;
          break;
        case 22:
          ___replacement = 81;
          break;
        case 23:
          ___replacement = 33;
          break;
        case 24:
          ___replacement = 124;
          break;
        case 25:
          ___replacement = 102;
          break;
        case 26:
          ___replacement = 237;
          break;
        case 27:
          ___replacement = 14;
          break;
        case 28:
          ___replacement = 120;
          break;
        case 29:
          ___replacement = 145;
          break;
        case 30:
          ___replacement = 118;
          break;
        case 31:
          ___replacement = 46;
          break;
        case 32:
          ___replacement = 89;
          break;
        case 33:
          ___replacement = 21;
          break;
        case 34:
          ___replacement = 194;
          break;
        case 35:
          ___replacement = 111;
          break;
        case 36:
          ___replacement = 12;
          break;
        case 37:
          ___replacement = 208;
          break;
        case 38:
          ___replacement = 62;
          break;
        case 39:
          ___replacement = 34;
          break;
        case 40:
          ___replacement = 246;
          break;
        case 41:
          ___replacement = 132;
          break;
        case 42:
          ___replacement = 110;
          break;
        case 43:
          ___replacement = 156;
          break;
        case 44:
          ___replacement = 189;
          break;
        case 45:
          ___replacement = 199;
          break;
        case 46:
          ___replacement = 25;
          break;
        case 47:
          ___replacement = 23;
          break;
        case 48:
          ___replacement = 131;
          break;
        case 49:
          ___replacement = 227;
          break;
        case 50:
          ___replacement = 94;
          break;
        case 51:
          ___replacement = 7;
          break;
        case 52:
          ___replacement = 242;
          break;
        case 53:
          ___replacement = 172;
          break;
        case 54:
          ___replacement = 1;
          break;
        case 55:
          ___replacement = 63;
          break;
        case 56:
          ___replacement = 41;
          break;
        case 57:
          ___replacement = 168;
          break;
        case 58:
          ___replacement = 164;
          break;
        case 59:
          ___replacement = 255;
          break;
        case 60:
          ___replacement = 67;
          break;
        case 61:
          ___replacement = 56;
          break;
        case 62:
          ___replacement = 147;
          break;
        case 63:
          ___replacement = 170;
          break;
        case 64:
          ___replacement = 219;
          break;
        case 65:
          ___replacement = 198;
          break;
        case 66:
          ___replacement = 160;
          break;
        case 67:
          ___replacement = 224;
          break;
        case 68:
          ___replacement = 178;
          break;
        case 69:
          ___replacement = 166;
          break;
        case 70:
          ___replacement = 209;
          break;
        case 71:
          ___replacement = 141;
          break;
        case 72:
          ___replacement = 221;
          break;
        case 73:
          ___replacement = 105;
          break;
        case 74:
          ___replacement = 200;
          break;
        case 75:
          ___replacement = 72;
          break;
        case 76:
          ___replacement = 137;
          break;
        case 77:
          ___replacement = 154;
          break;
        case 78:
          ___replacement = 83;
          break;
        case 79:
          ___replacement = 31;
          break;
        case 80:
          ___replacement = 6;
          break;
        case 81:
          ___replacement = 211;
          break;
        case 82:
          ___replacement = 3;
          break;
        case 83:
          ___replacement = 222;
          break;
        case 84:
          ___replacement = 150;
          break;
        case 85:
          ___replacement = 146;
          break;
        case 86:
          ___replacement = 85;
          break;
        case 87:
          ___replacement = 80;
          break;
        case 88:
          ___replacement = 201;
          break;
        case 89:
          ___replacement = 152;
          break;
        case 90:
          ___replacement = 153;
          break;
        case 91:
          ___replacement = 93;
          break;
        case 92:
          ___replacement = 64;
          break;
        case 93:
          ___replacement = 0;
          break;
        case 94:
          ___replacement = 87;
          break;
        case 95:
          ___replacement = 128;
          break;
        case 96:
          ___replacement = 18;
          break;
        case 97:
          ___replacement = 191;
          break;
        case 98:
          ___replacement = 112;
          break;
        case 99:
          ___replacement = 182;
          break;
        case 100:
          ___replacement = 99;
          break;
        case 101:
          ___replacement = 248;
          break;
        case 102:
          ___replacement = 226;
          break;
        case 103:
          ___replacement = 127;
          break;
        case 104:
          ___replacement = 236;
          break;
        case 105:
          ___replacement = 138;
          break;
        case 106:
          ___replacement = 254;
          break;
        case 107:
          ___replacement = 149;
          break;
        case 108:
          ___replacement = 218;
          break;
        case 109:
          ___replacement = 193;
          break;
        case 110:
          ___replacement = 125;
          break;
        case 111:
          ___replacement = 130;
          break;
        case 112:
          ___replacement = 90;
          break;
        case 113:
          ___replacement = 213;
          break;
        case 114:
          ___replacement = 100;
          break;
        case 115:
          ___replacement = 45;
          break;
        case 116:
          ___replacement = 54;
          break;
        case 117:
          ___replacement = 44;
          break;
        case 118:
          ___replacement = 151;
          break;
        case 119:
          ___replacement = 98;
          break;
        case 120:
          ___replacement = 122;
          break;
        case 121:
          ___replacement = 121;
          break;
        case 122:
          ___replacement = 55;
          break;
        case 123:
          ___replacement = 216;
          break;
        case 124:
          ___replacement = 210;
          break;
        case 125:
          ___replacement = 220;
          break;
        case 126:
          ___replacement = 206;
          break;
        case 127:
          ___replacement = 214;
          break;
        case 128:
          ___replacement = 78;
          break;
        case 129:
          ___replacement = 223;
          break;
        case 130:
          ___replacement = 95;
          break;
        case 131:
          ___replacement = 134;
          break;
        case 132:
          ___replacement = 20;
          break;
        case 133:
          ___replacement = 180;
          break;
        case 134:
          ___replacement = 24;
          break;
        case 135:
          ___replacement = 251;
          break;
        case 136:
          ___replacement = 26;
          break;
        case 137:
          ___replacement = 36;
          break;
        case 138:
          ___replacement = 71;
          break;
        case 139:
          ___replacement = 96;
          break;
        case 140:
          ___replacement = 119;
          break;
        case 141:
          ___replacement = 158;
          break;
        case 142:
          ___replacement = 68;
          break;
        case 143:
          ___replacement = 2;
          break;
        case 144:
          ___replacement = 234;
          break;
        case 145:
          ___replacement = 126;
          break;
        case 146:
          ___replacement = 207;
          break;
        case 147:
          ___replacement = 203;
          break;
        case 148:
          ___replacement = 50;
          break;
        case 149:
          ___replacement = 243;
          break;
        case 150:
          ___replacement = 174;
          break;
        case 151:
          ___replacement = 244;
          break;
        case 152:
          ___replacement = 167;
          break;
        case 153:
          ___replacement = 162;
          break;
        case 154:
          ___replacement = 230;
          break;
        case 155:
          ___replacement = 13;
          break;
        case 156:
          ___replacement = 114;
          break;
        case 157:
          ___replacement = 38;
          break;
        case 158:
          ___replacement = 136;
          break;
        case 159:
          ___replacement = 142;
          break;
        case 160:
          ___replacement = 196;
          break;
        case 161:
          ___replacement = 187;
          break;
        case 162:
          ___replacement = 177;
          break;
        case 163:
          ___replacement = 232;
          break;
        case 164:
          ___replacement = 84;
          break;
        case 165:
          ___replacement = 15;
          break;
        case 166:
          ___replacement = 169;
          break;
        case 167:
          ___replacement = 73;
          break;
        case 168:
          ___replacement = 76;
          break;
        case 169:
          ___replacement = 204;
          break;
        case 170:
          ___replacement = 188;
          break;
        case 171:
          ___replacement = 117;
          break;
        case 172:
          ___replacement = 212;
          break;
        case 173:
          ___replacement = 195;
          break;
        case 174:
          ___replacement = 106;
          break;
        case 175:
          ___replacement = 19;
          break;
        case 176:
          ___replacement = 205;
          break;
        case 177:
          ___replacement = 5;
          break;
        case 178:
          ___replacement = 60;
          break;
        case 179:
          ___replacement = 22;
          break;
        case 180:
          ___replacement = 37;
          break;
        case 181:
          ___replacement = 228;
          break;
        case 182:
          ___replacement = 217;
          break;
        case 183:
          ___replacement = 28;
          break;
        case 184:
          ___replacement = 235;
          break;
        case 185:
          ___replacement = 229;
          break;
        case 186:
          ___replacement = 184;
          break;
        case 187:
          ___replacement = 225;
          break;
        case 188:
          ___replacement = 39;
          break;
        case 189:
          ___replacement = 135;
          break;
        case 190:
          ___replacement = 250;
          break;
        case 191:
          ___replacement = 143;
          break;
        case 192:
          ___replacement = 139;
          break;
        case 193:
          ___replacement = 69;
          break;
        case 194:
          ___replacement = 241;
          break;
        case 195:
          ___replacement = 140;
          break;
        case 196:
          ___replacement = 176;
          break;
        case 197:
          ___replacement = 165;
          break;
        case 198:
          ___replacement = 197;
          break;
        case 199:
          ___replacement = 185;
          break;
        case 200:
          ___replacement = 86;
          break;
        case 201:
          ___replacement = 88;
          break;
        case 202:
          ___replacement = 159;
          break;
        case 203:
          ___replacement = 186;
          break;
        case 204:
          ___replacement = 245;
          break;
        case 205:
          ___replacement = 66;
          break;
        case 206:
          ___replacement = 103;
          break;
        case 207:
          ___replacement = 79;
          break;
        case 208:
          ___replacement = 116;
          break;
        case 209:
          ___replacement = 238;
          break;
        case 210:
          ___replacement = 58;
          break;
        case 211:
          ___replacement = 155;
          break;
        case 212:
          ___replacement = 74;
          break;
        case 213:
          ___replacement = 115;
          break;
        case 214:
          ___replacement = 247;
          break;
        case 215:
          ___replacement = 52;
          break;
        case 216:
          ___replacement = 101;
          break;
        case 217:
          ___replacement = 48;
          break;
        case 218:
          ___replacement = 104;
          break;
        case 219:
          ___replacement = 91;
          break;
        case 220:
          ___replacement = 97;
          break;
        case 221:
          ___replacement = 70;
          break;
        case 222:
          ___replacement = 148;
          break;
        case 223:
          ___replacement = 161;
          break;
        case 224:
          ___replacement = 157;
          break;
        case 225:
          ___replacement = 40;
          break;
        case 226:
          ___replacement = 233;
          break;
        case 227:
          ___replacement = 183;
          break;
        case 228:
          ___replacement = 179;
          break;
        case 229:
          ___replacement = 107;
          break;
        case 230:
          ___replacement = 181;
          break;
        case 231:
          ___replacement = 92;
          break;
        case 232:
          ___replacement = 175;
          break;
        case 233:
          ___replacement = 51;
          break;
        case 234:
          ___replacement = 11;
          break;
        case 235:
          ___replacement = 29;
          break;
        case 236:
          ___replacement = 47;
          break;
        case 237:
          ___replacement = 109;
          break;
        case 238:
          ___replacement = 4;
          break;
        case 239:
          ___replacement = 163;
          break;
        case 240:
          ___replacement = 190;
          break;
        case 241:
          ___replacement = 27;
          break;
        case 242:
          ___replacement = 249;
          break;
        case 243:
          ___replacement = 240;
          break;
        case 244:
          ___replacement = 253;
          break;
        case 245:
          ___replacement = 43;
          break;
        case 246:
          ___replacement = 8;
          break;
        case 247:
          ___replacement = 30;
          break;
        case 248:
          ___replacement = 113;
          break;
        case 249:
          ___replacement = 133;
          break;
        case 250:
          ___replacement = 173;
          break;
        case 251:
          ___replacement = 9;
          break;
        case 252:
          ___replacement = 35;
          break;
        case 253:
          ___replacement = 82;
          break;
        case 254:
          ___replacement = 49;
          break;
        default:
          ___replacement = 239;
      }
      int symbolsOut = ___replacement;
      int key = out ^ counter;
      int lowerKey = (key & 0xff) - symbolsOut;
      if (lowerKey < 0) {
        lowerKey += 256;
      }
      int upperKey = ((key & 0xffff) >>> 8) - symbolsOut;
      if (upperKey < 0) {
        upperKey += 256;
      }
      // even and odd positions use separate rolling keys
      for (int c = 0; c < chars.length; c++) {
        if (c % 2 == 0) {
          chars[c] = (char) (chars[c] ^ lowerKey);
          lowerKey = ((lowerKey >>> 3 | lowerKey << 5) ^ chars[c]) & 0xff;
        } else {
          chars[c] = (char) (chars[c] ^ upperKey);
          upperKey = ((upperKey >>> 3 | upperKey << 5) ^ chars[c]) & 0xff;
        }
      }
      stringCache[replacementKey] = new String(chars).intern();
    }
    return stringCache[replacementKey];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] stringTable;
  private static final String[] stringCache;

  static {
    String[] intermediateTable = new String[12];
    int stringCounter = 0;
    String input = "";
    int inputLen = "".length();
    int blockLength = '>';
    int blockStart = -1;
    int key = 42;
    boolean lastInput = false;
    while (true) {
      blockStart++;
      String instruction = input.substring(blockStart, blockStart + blockLength);
      char[] chars = instruction.toCharArray();
      int c = 0;
      // each char is XORed with the pass key and a seven-step mask
      do {
        int mask;
        switch (c % 7) {
          case 0:
            mask = 57;
            break;
          case 1:
            mask = 95;
            break;
          case 2:
            mask = 118;
            break;
          case 3:
            mask = 28;
            break;
          case 4:
            mask = 66;
            break;
          case 5:
            mask = 123;
            break;
          default:
            mask = 100;
        }
        chars[c] = (char) (chars[c] ^ (key ^ mask));
        c++;
      } while (c < chars.length);
      intermediateTable[stringCounter++] = new String(chars).intern();
      blockStart += blockLength;
      if (blockStart < inputLen) {
        blockLength = input.charAt(blockStart);
        continue;
      }
      if (lastInput) {
        break;
      }
      input = "";
      inputLen = "".length();
      blockLength = '\t';
      blockStart = -1;
      key = 119;
      lastInput = true;
    }
    stringTable = intermediateTable;
    stringCache = new String[12];
  }
}

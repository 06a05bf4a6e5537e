package com.intellij.ide.b.J.b;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.b.J.bA;
import com.intellij.ide.b.N.b;
import com.intellij.ide.b.U.BQ;
import com.intellij.ide.b.U.b5;
import com.intellij.ide.b.U.bF;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class h {

  private static final Logger i;
  private final List<Consumer<String>> V;

  private final @NotNull bA B;
  private final @NotNull com.intellij.ide.b.V.r U;
  private final @NotNull com.intellij.ide.b.N.D J;
  private final @NotNull Runnable N;

  private @Nullable com.intellij.ide.b.J.c b;

  private static final String[] a;
  private static final String[] c_2;

  // Unpacks the encoded string table and creates the logger.
  static {
    long key = 15951674499088L;
    String[] table = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0018';
    int offset = -1;
    outer:
    while (true) {
      int seed = 88;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        int mode = phase;
        int phaseCopy = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = salt;
            limit = limitCopy;
            if (limitCopy <= pos) {
              String decoded = new String(buffer).intern();
              int limitRef = limit;
              switch (mode) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  a = table;
                  c_2 = new String[20];
                  i = Logger.getInstance(a(-165934620 + -(char) -32208, -165934620 - 3632, (int) key));
                  break outer;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u000f';
                  offset = -1;
                  break;
              }
              seed = 31;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorSeed = salt;
          char[] source = buffer;
          int index = pos;
          while (true) {
            char[] target = source;
            int targetIndex = index;
            int seedValue = xorSeed;
            char ch = source[index];
            int mask;
            switch (pos % 7) {
              case 0:
                mask = 93;
                break;
              case 1:
                mask = 64;
                break;
              case 2:
                mask = 14;
                break;
              case 3:
                mask = 101;
                break;
              case 4:
                mask = 51;
                break;
              case 5:
                mask = 33;
                break;
              default:
                mask = 26;
                break;
            }
            target[targetIndex] = (char) (ch ^ (seedValue ^ mask));
            pos++;
            if (salt != 0) {
              pending = 1;
              break;
            }
            xorSeed = salt;
            source = buffer;
            index = salt;
          }
        }
      }
    }
  }

  public h(@NotNull bA host, @NotNull long key, @NotNull com.intellij.ide.b.N.D eventHandler, @NotNull Runnable completion) {
    try {
      long storageKey = key ^ 0x60209718feedL;
      if (host == null) {
        b(0);
      }

      if (eventHandler == null) {
        b(1);
      }

      if (completion == null) {
        b(2);
      }

      V = new ArrayList<>();
      B = host;
      Object[] storageArgs = com.jetbrains.codeWithMe.model.w.a(storageKey);
      Method storageMethod = com.jetbrains.codeWithMe.model.w.d(4355601054187993609L, key);
      bF storage;
      try {
        storage = (bF) storageMethod.invoke(host, storageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      U = new com.intellij.ide.b.V.G(storage,
          (com.intellij.ide.b.U.bj) com.jetbrains.codeWithMe.model.w.c(4355245281826981802L, key).get(null));
      N = completion;
      J = eventHandler;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public @Nullable com.intellij.ide.b.J.c b(long key) {
    try {
      return (com.intellij.ide.b.J.c) com.jetbrains.codeWithMe.model.w.c(-532183395787259833L, key).get(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public @NlsSafe @NotNull String b_3(long key) {
    try {
      try {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        if (key >= 0L && fullApplicationName == null) {
          Object[] failArgs = com.jetbrains.codeWithMe.model.w.a(3);
          Method failMethod = com.jetbrains.codeWithMe.model.w.d(-3180960768021887807L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return fullApplicationName;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public @NotNull String B(long key) {
    try {
      try {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        if (key >= 0L && versionName == null) {
          Object[] failArgs = com.jetbrains.codeWithMe.model.w.a(4);
          Method failMethod = com.jetbrains.codeWithMe.model.w.d(-9196077160208836741L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return versionName;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public List b_4(long key) {
    try {
      long messageKey = key ^ 0x4e4c0aefd240L;
      long versionKey = key ^ 0x70ff86228875L;
      long lookupKey = key ^ 0x6b0cd7fdc770L;
      int lookupHigh = (int) (lookupKey >>> 32);
      int lookupMid = (int) (lookupKey << 32 >>> 48);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long checkKey = key ^ 0x719f4c9d8574L;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      String flowFlag = c.b();
      Object[] exitTextArgs = com.jetbrains.codeWithMe.model.w.a(a(754438920 - (char) -6418, -754307850 + -(char) -8716,
          (int) key), messageKey, new Object[0]);
      Method exitTextMethod = com.jetbrains.codeWithMe.model.w.d(780098551155827913L, key);
      String exitText;
      try {
        exitText = (String) exitTextMethod.invoke(null, exitTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction exit = new z(this, exitText);
      String flag = flowFlag;
      Object[] copyTextArgs = com.jetbrains.codeWithMe.model.w.a(a(754438920 - (char) -6419, 754307850 + (char) -15700,
          (int) key), messageKey, new Object[0]);
      Method copyTextMethod = com.jetbrains.codeWithMe.model.w.d(780098551155827913L, key);
      String copyText;
      try {
        copyText = (String) copyTextMethod.invoke(null, copyTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      bp copyLinkAction = new bp(this, copyText);
      String reportMessageKey = a(754438920 - (char) -6416, -754438920 - -(char) -3557, (int) key);
      Object[] reportParams = new Object[1];
      Object[] versionArgs = com.jetbrains.codeWithMe.model.w.a(versionKey);
      Method versionMethod = com.jetbrains.codeWithMe.model.w.d(588423661507975135L, key);
      String version;
      try {
        version = (String) versionMethod.invoke(this, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      reportParams[0] = version;
      Object[] reportTextArgs = com.jetbrains.codeWithMe.model.w.a(reportMessageKey, messageKey, reportParams);
      Method reportTextMethod = com.jetbrains.codeWithMe.model.w.d(780098551155827913L, key);
      String reportText;
      try {
        reportText = (String) reportTextMethod.invoke(null, reportTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction feedbackAction = new N(this, reportText);
      Object provider = com.jetbrains.codeWithMe.model.w.c(588502598020306279L, key).get(this);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.w.a(lookupHigh, (char) lookupMid, (short) lookupLow);
      Method lookupMethod = com.jetbrains.codeWithMe.model.w.d(697564273544082200L, key);
      com.intellij.ide.b.i codeVersion;
      try {
        codeVersion = (com.intellij.ide.b.i) lookupMethod.invoke(provider, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int resultFlag;
      sized:
      {
        countTwo:
        {
          markExit:
          {
            IllegalArgumentException e;
            IllegalArgumentException e1;
            rethrowCheck:
            {
              IllegalArgumentException e2;
              rethrowLookup:
              {
                try {
                  if (flag != null) {
                    break countTwo;
                  }
                  if (codeVersion == null) {
                    break markExit;
                  }
                } catch (IllegalArgumentException e3) {
                  try {
                    throw a(e3);
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break rethrowLookup;
                  }
                }
                try {
                  try {
                    Object[] checkArgs = com.jetbrains.codeWithMe.model.w.a(checkHigh, (char) checkMid, (short) checkLow);
                    Method checkMethod = com.jetbrains.codeWithMe.model.w.d(679870253046153318L, key);
                    try {
                      resultFlag = ((Boolean) checkMethod.invoke(codeVersion, checkArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    if (flag != null) {
                      break sized;
                    }
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                    break rethrowLookup;
                  }
                  if (resultFlag == 0) {
                    break markExit;
                  }
                } catch (IllegalArgumentException e3) {
                  e = e3;
                  break rethrowCheck;
                }
                try {
                  feedbackAction.putValue(a(754438920 - (char) -6417, -754307850 + -(char) -17987, (int) key),
                      true);
                  Object[] actionListArgs = com.jetbrains.codeWithMe.model.w.a(new Action[]{exit, copyLinkAction, feedbackAction});
                  Method actionListMethod = com.jetbrains.codeWithMe.model.w.d(701067898841202459L, key);
                  try {
                    return (List) actionListMethod.invoke(null, actionListArgs);
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  throw a(e1);
                }
              }
              try {
                throw a(e2);
              } catch (IllegalArgumentException e3) {
                e = e3;
              }
            }
            try {
              throw a(e);
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
            throw a(e1);
          }
          exit.putValue(a(754438920 - (char) -6422, -754438920 - -(char) -10348, (int) key), true);
        }
        resultFlag = 2;
      }
      Action[] actions = new Action[resultFlag];
      actions[0] = exit;
      actions[1] = copyLinkAction;
      Object[] listArgs = com.jetbrains.codeWithMe.model.w.a(actions);
      Method listMethod = com.jetbrains.codeWithMe.model.w.d(701067898841202459L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void B(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long updateKey = key ^ 0x5cded07d124fL;
      int updateHigh = (int) (updateKey >>> 32);
      int updateMid = (int) (updateKey << 32 >>> 48);
      int updateLow = (int) (updateKey << 48 >>> 48);
      long argumentsKey = key ^ 0x36990dfb9ab3L;
      long submoduleKey = key ^ 0xb6bc33a43d7L;
      int submoduleHigh = (int) (submoduleKey >>> 32);
      int submoduleMid = (int) (submoduleKey << 32 >>> 48);
      int submoduleLow = (int) (submoduleKey << 48 >>> 48);
      long focusKey = key ^ 0x780ec355fc9cL;
      int focusHigh = (int) (focusKey >>> 32);
      int focusMid = (int) (focusKey << 32 >>> 48);
      int focusLow = (int) (focusKey << 48 >>> 48);
      long urlKey = key ^ 0x5c8b1853d23eL;
      Object view = com.jetbrains.codeWithMe.model.w.c(3745496592974099540L, key).get(this);
      Object[] updateArgs = com.jetbrains.codeWithMe.model.w.a(updateHigh,
          com.jetbrains.codeWithMe.model.w.c(3745361866617859122L, key).get(null), (char) updateMid, (short) updateLow,
          com.jetbrains.codeWithMe.model.w.c(3745848844744181157L, key).get(null));
      Method updateMethod = com.jetbrains.codeWithMe.model.w.d(3745399848728054833L, key);
      try {
        updateMethod.invoke(view, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] argumentsArgs = com.jetbrains.codeWithMe.model.w.a(argumentsKey);
      Method argumentsMethod = com.jetbrains.codeWithMe.model.w.d(3543800356011766626L, key);
      Object args;
      try {
        args = argumentsMethod.invoke(null, argumentsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] submoduleArgs = com.jetbrains.codeWithMe.model.w.a(submoduleHigh, (char) submoduleMid, (short) submoduleLow);
      Method submoduleMethod = com.jetbrains.codeWithMe.model.w.d(3593699551087126111L, key);
      com.intellij.ide.b.H submodule;
      try {
        submodule = (com.intellij.ide.b.H) submoduleMethod.invoke(args, submoduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.b.H target = submodule;
      Object session = com.jetbrains.codeWithMe.model.w.c(3730903522884791947L, key).get(this);
      Object[] focusArgs = com.jetbrains.codeWithMe.model.w.a(focusHigh, (char) focusMid, (short) focusLow);
      Method focusMethod = com.jetbrains.codeWithMe.model.w.d(3621505432498014452L, key);
      Object focused;
      try {
        focused = focusMethod.invoke(session, focusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(focused, false, urlKey);
      Method urlMethod = com.jetbrains.codeWithMe.model.w.d(3592749238329443583L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(target, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      BrowserUtil.browse(url);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void b(long key, Runnable onActionStart, Runnable onActionFinish) {
    try {
      long styleKey = key ^ 0x649e4b35b02fL;
      int styleHigh = (int) (styleKey >>> 32);
      int styleMid = (int) (styleKey << 32 >>> 48);
      int styleLow = (int) (styleKey << 48 >>> 48);
      long asyncKey = key ^ 0x1f604174491dL;
      int asyncHigh = (int) (asyncKey >>> 32);
      int asyncMid = (int) (asyncKey << 32 >>> 48);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      Object view = com.jetbrains.codeWithMe.model.w.c(3120950823126052065L, key).get(this);
      Object[] styleArgs = com.jetbrains.codeWithMe.model.w.a(styleHigh, (char) styleMid, (short) styleLow);
      Method styleMethod = com.jetbrains.codeWithMe.model.w.d(3120048985409873860L, key);
      try {
        styleMethod.invoke(view, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      onActionStart.run();
      Object[] asyncArgs = com.jetbrains.codeWithMe.model.w.a(asyncHigh, (char) asyncMid, (short) asyncLow, (Callable<a>) () -> {
        try {
          long lambdaKey = 125511224497793L;
          Object[] connectArgs = com.jetbrains.codeWithMe.model.w.a(lambdaKey ^ 0x12e8f1051a25L);
          Method connectMethod = com.jetbrains.codeWithMe.model.w.d(-7700382232020447429L, lambdaKey);
          try {
            return (a) connectMethod.invoke(this, connectArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      }, (Consumer<a>) result -> {
        try {
          long lambdaKey = 57459695677409L;
          long messageKey = lambdaKey ^ 0x5c95b9593616L;
          long notifyKey = lambdaKey ^ 0x6dceb3f33320L;
          long tokenKey = lambdaKey ^ 0x79d5644b2326L;
          int tokenHigh = (int) (tokenKey >>> 32);
          int tokenMid = (int) (tokenKey << 32 >>> 48);
          int tokenLow = (int) (tokenKey << 48 >>> 48);
          long storeKey = lambdaKey ^ 0x3aa2da96ac58L;
          long refreshKey = lambdaKey ^ 0x5f73cc11131fL;
          long styleResetKey = lambdaKey ^ 0x5f249d01cc9cL;
          String flowFlag = c.b();
          proceed:
          {
            Exception failure;
            try {
              if (flowFlag != null) {
                return;
              }
              try {
                if ((com.intellij.auth.V.N) com.jetbrains.codeWithMe.model.w.c(-1405432304939151599L, lambdaKey)
                    .get(result) == null) {
                  ((Logger) com.jetbrains.codeWithMe.model.w.c(-1405603052222068194L, lambdaKey).get(null))
                      .error(a(-1623170880 - 22645, 1623170880 + 17045, (int) lambdaKey));
                  Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(a(-1623170880 - 22652,
                      1623170880 + 19199, (int) lambdaKey), messageKey, new Object[0]);
                  Method messageMethod = com.jetbrains.codeWithMe.model.w.d(-1259488755182059361L, lambdaKey);
                  Object message;
                  try {
                    message = messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  Object[] notifyArgs = com.jetbrains.codeWithMe.model.w.a(message, notifyKey,
                      com.jetbrains.codeWithMe.model.w.c(-1405160205267331959L, lambdaKey).get(null));
                  Method notifyMethod = com.jetbrains.codeWithMe.model.w.d(-1405528995373768840L, lambdaKey);
                  try {
                    notifyMethod.invoke(this, notifyArgs);
                    onActionFinish.run();
                    return;
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                }
                break proceed;
              } catch (Exception caught) {
                failure = caught;
              }
            } catch (Exception caught) {
              try {
                throw a(caught);
              } catch (Exception rethrown) {
                failure = rethrown;
              }
            }
            throw a(failure);
          }
          try {
            Object store = com.jetbrains.codeWithMe.model.w.c(-1406014620101775055L, lambdaKey).get(this);
            Object storeSource = com.jetbrains.codeWithMe.model.w.c(-1406014620101775055L, lambdaKey).get(this);
            Object[] tokenArgs = com.jetbrains.codeWithMe.model.w.a(tokenHigh, (char) tokenMid, (short) tokenLow);
            Method tokenMethod = com.jetbrains.codeWithMe.model.w.d(-1299238071741458610L, lambdaKey);
            Object token;
            try {
              token = tokenMethod.invoke(storeSource, tokenArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] storeArgs = com.jetbrains.codeWithMe.model.w.a(token, storeKey,
                com.jetbrains.codeWithMe.model.w.c(-1422843887606289685L, lambdaKey).get(result));
            Method storeMethod = com.jetbrains.codeWithMe.model.w.d(-1283727761003946477L, lambdaKey);
            try {
              storeMethod.invoke(store, storeArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            ((Runnable) com.jetbrains.codeWithMe.model.w.c(-1422732807297317750L, lambdaKey).get(this)).run();
            Object[] refreshArgs = com.jetbrains.codeWithMe.model.w.a(refreshKey);
            Method refreshMethod = com.jetbrains.codeWithMe.model.w.d(-1422683494999602373L, lambdaKey);
            try {
              refreshMethod.invoke(this, refreshArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object styleTarget = com.jetbrains.codeWithMe.model.w.c(-1406014620101775055L, lambdaKey).get(this);
            Object[] resetArgs = com.jetbrains.codeWithMe.model.w.a(styleResetKey, false);
            Method resetMethod = com.jetbrains.codeWithMe.model.w.d(-1405667412159416996L, lambdaKey);
            try {
              resetMethod.invoke(styleTarget, resetArgs);
              return;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (Exception error) {
            ((Logger) com.jetbrains.codeWithMe.model.w.c(-1405603052222068194L, lambdaKey).get(null)).error(error);
            Object[] notifyArgs = com.jetbrains.codeWithMe.model.w.a(error.getMessage(), notifyKey,
                com.jetbrains.codeWithMe.model.w.c(-1405160205267331959L, lambdaKey).get(null));
            Method notifyMethod = com.jetbrains.codeWithMe.model.w.d(-1405528995373768840L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } finally {
            onActionFinish.run();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long lambdaKey = 6412973689582L;
          long detailKey = lambdaKey ^ 0x2041659fa2eL;
          long notifyKey = lambdaKey ^ 0x5c59f048162fL;
          String flowFlag = c.b();
          ((Logger) com.jetbrains.codeWithMe.model.w.c(-3931225828999663855L, lambdaKey).get(null)).error(error);
          String flag = flowFlag;
          String message = error.getMessage();
          boolean matched;
          classified:
          {
            useMessage:
            {
              try {
                matched = error instanceof com.intellij.ide.b.Y;
                if (flag != null) {
                  break classified;
                }
                if (!matched) {
                  break useMessage;
                }
              } catch (IllegalArgumentException e2) {
                throw a(e2);
              }
              com.intellij.ide.b.Y failure = (com.intellij.ide.b.Y) error;
              try {
                Object[] detailArgs = com.jetbrains.codeWithMe.model.w.a(detailKey);
                Method detailMethod = com.jetbrains.codeWithMe.model.w.d(-3794409593488269534L, lambdaKey);
                String detail;
                try {
                  detail = (String) detailMethod.invoke(failure, detailArgs);
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
                matched = StringUtil.isEmpty(detail);
                if (flag != null) {
                  break classified;
                }
                if (matched) {
                  break useMessage;
                }
              } catch (IllegalArgumentException e2) {
                throw a(e2);
              }
              Object[] detailArgs = com.jetbrains.codeWithMe.model.w.a(detailKey);
              Method detailMethod = com.jetbrains.codeWithMe.model.w.d(-3794409593488269534L, lambdaKey);
              try {
                message = (String) detailMethod.invoke(failure, detailArgs);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
            }
            matched = error instanceof v;
          }
          b style;
          chosen:
          {
            try {
              if (matched) {
                style = (b) com.jetbrains.codeWithMe.model.w.c(-3940694358654206459L, lambdaKey).get(null);
                break chosen;
              }
            } catch (IllegalArgumentException e2) {
              throw a(e2);
            }
            style = (b) com.jetbrains.codeWithMe.model.w.c(-3931378953834614394L, lambdaKey).get(null);
          }
          b chosenStyle = style;
          Object[] notifyArgs = com.jetbrains.codeWithMe.model.w.a(message, notifyKey, chosenStyle);
          Method notifyMethod = com.jetbrains.codeWithMe.model.w.d(-3931150700561089929L, lambdaKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
          onActionFinish.run();
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method asyncMethod = com.jetbrains.codeWithMe.model.w.d(3120254424255581265L, key);
      try {
        asyncMethod.invoke(null, asyncArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void b_5(long key) {
    try {
      long infoKey = key ^ 0x683166f45616L;
      long buildKey = key ^ 0x7b6f00c1c7f4L;
      long numberKey = key ^ 0x458a9f422851L;
      long versionKey = key ^ 0x26a6a85a3039L;
      int versionHigh = (int) (versionKey >>> 32);
      int versionMid = (int) (versionKey << 32 >>> 48);
      int versionLow = (int) (versionKey << 48 >>> 48);
      long nameKey = key ^ 0x580a70978dc0L;
      int nameHigh = (int) (nameKey >>> 32);
      int nameMid = (int) (nameKey << 32 >>> 48);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long sessionKey = key ^ 0x2fdbddef8d15L;
      long channelKey = key ^ 0x5058ea617eb3L;
      long templateKey = key ^ 0x55c3a8358f72L;
      int templateHigh = (int) (templateKey >>> 32);
      int templateMid = (int) (templateKey << 32 >>> 48);
      int templateLow = (int) (templateKey << 48 >>> 48);
      long formatterKey = key ^ 0x27590a7826f7L;
      long urlKey = key ^ 0x20b9c9b8d8dcL;
      String flowFlag = c.b();
      Object[] infoArgs = com.jetbrains.codeWithMe.model.w.a(infoKey);
      Method infoMethod = com.jetbrains.codeWithMe.model.w.d(-176971835161428025L, key);
      com.intellij.ide.b.Z info;
      try {
        info = (com.intellij.ide.b.Z) infoMethod.invoke(null, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.b.Z appInfo = info;
      String flag = flowFlag;
      Object[] buildArgs = com.jetbrains.codeWithMe.model.w.a(buildKey);
      Method buildMethod = com.jetbrains.codeWithMe.model.w.d(-177153211458819261L, key);
      Object build;
      try {
        build = buildMethod.invoke(appInfo, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] numberArgs = com.jetbrains.codeWithMe.model.w.a(numberKey);
      Method numberMethod = com.jetbrains.codeWithMe.model.w.d(-190661153394908223L, key);
      int buildNumber;
      try {
        buildNumber = (Integer) numberMethod.invoke(build, numberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String buildText = Integer.toString(buildNumber);
      Object provider = com.jetbrains.codeWithMe.model.w.c(-44039474476031442L, key).get(this);
      Object[] versionArgs = com.jetbrains.codeWithMe.model.w.a(versionHigh, (char) versionMid, (short) versionLow);
      Method versionMethod = com.jetbrains.codeWithMe.model.w.d(-78968399568386991L, key);
      com.intellij.ide.b.i codeVersion;
      try {
        codeVersion = (com.intellij.ide.b.i) versionMethod.invoke(provider, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String versionName;
      resolved:
      {
        Object current;
        InvocationTargetException e;
        haveValue:
        {
          lookupName:
          {
            present:
            {
              IllegalArgumentException e1;
              try {
                current = codeVersion;
                if (key <= 0L) {
                  break haveValue;
                }
                if (flag != null) {
                  break lookupName;
                }
                if (current != null) {
                  break present;
                }
              } catch (IllegalArgumentException e2) {
                try {
                  throw a(e2);
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  throw a(e1);
                }
              }
              try {
                versionName = null;
                break resolved;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
              throw a(e1);
            }
            current = codeVersion;
          }
          Object[] nameArgs = com.jetbrains.codeWithMe.model.w.a(nameHigh, (char) nameMid, (short) nameLow);
          Method nameMethod = com.jetbrains.codeWithMe.model.w.d(-177079585137193109L, key);
          Object receiver = current;
          try {
            current = nameMethod.invoke(receiver, nameArgs);
          } catch (InvocationTargetException e1) {
            e = e1;
            throw e.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          versionName = (String) current;
          break resolved;
        } catch (InvocationTargetException e1) {
          e = e1;
        }
        throw e.getTargetException();
      }
      String version = versionName;
      Object sessionHolder = com.jetbrains.codeWithMe.model.w.c(-44916081770741343L, key).get(this);
      Object[] sessionArgs = com.jetbrains.codeWithMe.model.w.a(sessionKey);
      Method sessionMethod = com.jetbrains.codeWithMe.model.w.d(-85082881833775525L, key);
      Object sessionValue;
      try {
        sessionValue = sessionMethod.invoke(sessionHolder, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] channelArgs = com.jetbrains.codeWithMe.model.w.a(channelKey);
      Method channelMethod = com.jetbrains.codeWithMe.model.w.d(-76438581894606223L, key);
      String channelText;
      try {
        channelText = (String) channelMethod.invoke(sessionValue, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String channel = channelText;
      Object[] templateArgs = com.jetbrains.codeWithMe.model.w.a(templateHigh, (char) templateMid, (short) templateLow);
      Method templateMethod = com.jetbrains.codeWithMe.model.w.d(-181766744014542086L, key);
      Object template;
      try {
        template = templateMethod.invoke(appInfo, templateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] formatterArgs = com.jetbrains.codeWithMe.model.w.a(formatterKey);
      Method formatterMethod = com.jetbrains.codeWithMe.model.w.d(-88720255598796091L, key);
      Object formatter;
      try {
        formatter = formatterMethod.invoke(template, formatterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = com.jetbrains.codeWithMe.model.w.a(version, buildText, urlKey, channel);
      Method urlMethod = com.jetbrains.codeWithMe.model.w.d(-94960325544125297L, key);
      String reportUrl;
      try {
        reportUrl = (String) urlMethod.invoke(formatter, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String target;
      try {
        target = reportUrl;
        if (flag == null) {
          if (target == null) {
            return;
          }
          target = reportUrl;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      BrowserUtil.browse(target);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void b(JComponent component, long key) {
    try {
      long styleKey = key ^ 0x1682feda8713L;
      int styleHigh = (int) (styleKey >>> 32);
      int styleMid = (int) (styleKey << 32 >>> 48);
      int styleLow = (int) (styleKey << 48 >>> 48);
      Object view = com.jetbrains.codeWithMe.model.w.c(-6388708859417943816L, key).get(this);
      Object[] styleArgs = com.jetbrains.codeWithMe.model.w.a(styleHigh,
          com.jetbrains.codeWithMe.model.w.c(-6388883095291578210L, key).get(null), (char) styleMid, (short) styleLow);
      Method styleMethod = com.jetbrains.codeWithMe.model.w.d(-6389176240060125329L, key);
      try {
        styleMethod.invoke(view, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      HttpConfigurable.editConfigurable(component);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void b(long key, Consumer listener) {
    try {
      Object listeners = com.jetbrains.codeWithMe.model.w.c(-7048895636991832538L, key).get(this);
      Object[] addArgs = com.jetbrains.codeWithMe.model.w.a(listener);
      Method addMethod = com.jetbrains.codeWithMe.model.w.d(-7196778381295058387L, key);
      try {
        addMethod.invoke(listeners, addArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private a b_6(long key) throws com.intellij.ide.b.Y {
    try {
      long modeKey = key ^ 0x6898ce8b8468L;
      long licenseKey = key ^ 0x39dc65f241a5L;
      long messageKey = key ^ 0x819f3105553L;
      long errorKey = key ^ 0xb7a48c9c63eL;
      long configKey = key ^ 0x24245bb7fd4fL;
      long workerKey = key ^ 0x5548ba1d3c91L;
      long startKey = key ^ 0x247510339fe1L;
      long resultKey = key ^ 0x25605aeec3eaL;
      long nodeKey = key ^ 0x700d42db3ec6L;
      int nodeHigh = (int) (nodeKey >>> 32);
      int nodeMid = (int) (nodeKey << 32 >>> 48);
      int nodeLow = (int) (nodeKey << 48 >>> 48);
      long tokenKey = key ^ 0x58e5561b0d0eL;
      long connectKey = key ^ 0x12b9eb2f1cb6L;
      int connectHigh = (int) (connectKey >>> 32);
      int connectMid = (int) (connectKey << 32 >>> 48);
      int connectLow = (int) (connectKey << 48 >>> 48);
      String flowFlag = c.b();
      h owner;
      nodeConnection:
      {
        otherMode:
        {
          try {
            owner = this;
            if (flowFlag != null) {
              break nodeConnection;
            }
            Object session = com.jetbrains.codeWithMe.model.w.c(-8126069395534237189L, key).get(owner);
            Object[] modeArgs = com.jetbrains.codeWithMe.model.w.a(modeKey);
            Method modeMethod = com.jetbrains.codeWithMe.model.w.d(-8148217612350234115L, key);
            com.intellij.ide.b.V.m mode;
            try {
              mode = (com.intellij.ide.b.V.m) modeMethod.invoke(session, modeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (mode != (com.intellij.ide.b.V.m) com.jetbrains.codeWithMe.model.w.c(-8151148691607480485L, key)
                .get(null)) {
              break otherMode;
            }
          } catch (com.intellij.ide.b.Y ex) {
            throw a(ex);
          }
          Object[] licenseArgs = com.jetbrains.codeWithMe.model.w.a(licenseKey,
              com.jetbrains.codeWithMe.model.w.c(-8126321479939091852L, key).get(this));
          Method licenseMethod = com.jetbrains.codeWithMe.model.w.d(-8126144488648520826L, key);
          com.intellij.ide.b.U.b4 license;
          try {
            license = (com.intellij.ide.b.U.b4) licenseMethod.invoke(null, licenseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          try {
            if (license == null) {
              Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(a(-720753930 + -(char) -16406,
                  -720885000 - -(char) -9959, (int) key), messageKey, new Object[0]);
              Method messageMethod = com.jetbrains.codeWithMe.model.w.d(-8232526061325311014L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new v(message, errorKey);
            }
          } catch (com.intellij.ide.b.Y ex) {
            throw a(ex);
          }
          Object sessionHolder = com.jetbrains.codeWithMe.model.w.c(-8126069395534237189L, key).get(this);
          Object[] configArgs = com.jetbrains.codeWithMe.model.w.a(configKey);
          Method configMethod = com.jetbrains.codeWithMe.model.w.d(-8175244511475352063L, key);
          com.intellij.ide.b.J.bS config;
          try {
            config = (com.intellij.ide.b.J.bS) configMethod.invoke(sessionHolder, configArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          BQ defaults = (BQ) com.jetbrains.codeWithMe.model.w.c(-8271782396176892152L, key).get(null);
          Object[] emptyArgs = com.jetbrains.codeWithMe.model.w.d();
          Method entriesMethod = com.jetbrains.codeWithMe.model.w.d(-8284403908358559464L, key);
          List entries;
          try {
            entries = (List) entriesMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] startArgs = com.jetbrains.codeWithMe.model.w.a(startKey, new b5(config, defaults, entries, workerKey));
          Method startMethod = com.jetbrains.codeWithMe.model.w.d(-8271695867574279527L, key);
          try {
            startMethod.invoke(license, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArgs = com.jetbrains.codeWithMe.model.w.a(resultKey);
          Method resultMethod = com.jetbrains.codeWithMe.model.w.d(-8271462132637081008L, key);
          com.intellij.ide.b.U.bG resultValue;
          try {
            resultValue = (com.intellij.ide.b.U.bG) resultMethod.invoke(license, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new a(license, resultValue);
        }
        owner = this;
      }
      Object[] nodeArgs = com.jetbrains.codeWithMe.model.w.a(nodeHigh, (char) nodeMid, (short) nodeLow,
          com.jetbrains.codeWithMe.model.w.c(-8126321479939091852L, key).get(owner));
      Method nodeMethod = com.jetbrains.codeWithMe.model.w.d(-8125933866498119640L, key);
      com.intellij.ide.b.U.be node;
      try {
        node = (com.intellij.ide.b.U.be) nodeMethod.invoke(null, nodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current;
      InvocationTargetException failure;
      resolved:
      {
        readKey:
        {
          connect:
          {
            com.intellij.ide.b.Y ex;
            try {
              if (false) {
                throw (com.intellij.ide.b.Y) null;
              }
              current = node;
              if (key < 0L) {
                break resolved;
              }
              if (flowFlag != null) {
                break readKey;
              }
              if (current != null) {
                break connect;
              }
            } catch (com.intellij.ide.b.Y ex1) {
              try {
                throw a(ex1);
              } catch (com.intellij.ide.b.Y ex2) {
                ex = ex2;
                throw a(ex);
              }
            }
            try {
              Object[] messageArgs = com.jetbrains.codeWithMe.model.w.a(a(-720753930 + -(char) -16409,
                  -720753930 + -(char) -8120, (int) key), messageKey, new Object[0]);
              Method messageMethod = com.jetbrains.codeWithMe.model.w.d(-8232526061325311014L, key);
              String message;
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              throw new v(message, errorKey);
            } catch (com.intellij.ide.b.Y ex1) {
              ex = ex1;
            }
            throw a(ex);
          }
          Object[] tokenArgs = com.jetbrains.codeWithMe.model.w.a(tokenKey);
          Method tokenMethod = com.jetbrains.codeWithMe.model.w.d(-8275211279364212853L, key);
          Object token;
          try {
            token = tokenMethod.invoke(node, tokenArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] connectArgs = com.jetbrains.codeWithMe.model.w.a(connectHigh, (char) connectMid, (short) connectLow, token);
          Method connectMethod = com.jetbrains.codeWithMe.model.w.d(-8274999735043730540L, key);
          try {
            connectMethod.invoke(node, connectArgs);
            current = node;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        Object[] keyArgs = com.jetbrains.codeWithMe.model.w.d();
        Method keyMethod = com.jetbrains.codeWithMe.model.w.d(-8275151143721363108L, key);
        Object receiver = current;
        try {
          current = keyMethod.invoke(receiver, keyArgs);
        } catch (InvocationTargetException e1) {
          failure = e1;
          throw failure.getTargetException();
        }
      }
      com.intellij.auth.V.N connectionKey;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        connectionKey = (com.intellij.auth.V.N) current;
      } catch (InvocationTargetException e1) {
        failure = e1;
        throw failure.getTargetException();
      }
      return new a(node, connectionKey);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void b(String message, long key, b style) {
    try {
      long showKey = key ^ 0x63d2e53874fcL;
      int showHigh = (int) (showKey >>> 32);
      int showMid = (int) (showKey << 32 >>> 48);
      int showLow = (int) (showKey << 48 >>> 48);
      Object view = com.jetbrains.codeWithMe.model.w.c(-2350666406229059378L, key).get(this);
      Object[] showArgs = com.jetbrains.codeWithMe.model.w.a(showHigh, (char) showMid, style, (short) showLow);
      Method showMethod = com.jetbrains.codeWithMe.model.w.d(-2350270681533987106L, key);
      try {
        showMethod.invoke(view, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) com.jetbrains.codeWithMe.model.w.c(-2351909209803829417L, key).get(this))
          .forEach((Consumer<Consumer>) listener -> {
            try {
              long lambdaKey = 54120848102101L;
              Object[] acceptArgs = com.jetbrains.codeWithMe.model.w.a(message);
              Method acceptMethod = com.jetbrains.codeWithMe.model.w.d(1414506448602886143L, lambdaKey);
              try {
                acceptMethod.invoke(listener, acceptArgs);
                return;
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          });
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static com.intellij.ide.b.U.b4 b(long key, bA host) {
    try {
      long providerKey = key ^ 0x14854bf001c6L;
      int providerHigh = (int) (providerKey >>> 32);
      int providerMid = (int) (providerKey << 32 >>> 48);
      int providerLow = (int) (providerKey << 48 >>> 48);
      long itemsKey = key ^ 0x275c7f21f6eeL;
      int itemsHigh = (int) (itemsKey >>> 32);
      int itemsMid = (int) (itemsKey << 32 >>> 48);
      int itemsLow = (int) (itemsKey << 48 >>> 48);
      Object[] providerArgs = com.jetbrains.codeWithMe.model.w.a(providerHigh, (char) providerMid, (short) providerLow);
      Method providerMethod = com.jetbrains.codeWithMe.model.w.d(-3523995741320841810L, key);
      Object provider;
      try {
        provider = providerMethod.invoke(host, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsArgs = com.jetbrains.codeWithMe.model.w.a(itemsHigh, provider, (char) itemsMid, (short) itemsLow);
      Method itemsMethod = com.jetbrains.codeWithMe.model.w.d(-3519322978917903262L, key);
      Object items;
      try {
        items = itemsMethod.invoke(host, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.w.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.w.d(-3686230924073223850L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(items, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.w.a((Predicate<com.intellij.ide.b.Q>) item -> item instanceof com.intellij.ide.b.U.b4);
      Method filterMethod = com.jetbrains.codeWithMe.model.w.d(-3686350054699701082L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.w.a((Function<com.intellij.ide.b.Q, com.intellij.ide.b.U.b4>) item -> (com.intellij.ide.b.U.b4) item);
      Method mapMethod = com.jetbrains.codeWithMe.model.w.d(-3691116720960701666L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.w.d();
      Method firstMethod = com.jetbrains.codeWithMe.model.w.d(-3558956916609228125L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] orElseArgs = com.jetbrains.codeWithMe.model.w.a(null);
      Method orElseMethod = com.jetbrains.codeWithMe.model.w.d(-3596856239090412359L, key);
      Object found;
      try {
        found = orElseMethod.invoke(first, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (com.intellij.ide.b.U.b4) found;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static com.intellij.ide.b.U.be b(int keyHigh, char keyMid, short keyLow, bA host) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long providerKey = key ^ 0x5d546cd97ea5L;
      int providerHigh = (int) (providerKey >>> 32);
      int providerMid = (int) (providerKey << 32 >>> 48);
      int providerLow = (int) (providerKey << 48 >>> 48);
      long itemsKey = key ^ 0x6e8d5808898dL;
      int itemsHigh = (int) (itemsKey >>> 32);
      int itemsMid = (int) (itemsKey << 32 >>> 48);
      int itemsLow = (int) (itemsKey << 48 >>> 48);
      Object[] providerArgs = com.jetbrains.codeWithMe.model.w.a(providerHigh, (char) providerMid, (short) providerLow);
      Method providerMethod = com.jetbrains.codeWithMe.model.w.d(-5729975816738207027L, key);
      Object provider;
      try {
        provider = providerMethod.invoke(host, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsArgs = com.jetbrains.codeWithMe.model.w.a(itemsHigh, provider, (char) itemsMid, (short) itemsLow);
      Method itemsMethod = com.jetbrains.codeWithMe.model.w.d(-5743334495515055359L, key);
      Object items;
      try {
        items = itemsMethod.invoke(host, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.w.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.w.d(-5497583082210376139L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(items, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.w.a((Predicate<com.intellij.ide.b.Q>) item -> item instanceof com.intellij.ide.b.U.be);
      Method filterMethod = com.jetbrains.codeWithMe.model.w.d(-5497701104906366011L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.w.a((Function<com.intellij.ide.b.Q, com.intellij.ide.b.U.be>) item -> (com.intellij.ide.b.U.be) item);
      Method mapMethod = com.jetbrains.codeWithMe.model.w.d(-5501765732959484803L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.w.d();
      Method firstMethod = com.jetbrains.codeWithMe.model.w.d(-5620700849283064384L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] orElseArgs = com.jetbrains.codeWithMe.model.w.a(null);
      Method orElseMethod = com.jetbrains.codeWithMe.model.w.d(-5659283519114368038L, key);
      Object found;
      try {
        found = orElseMethod.invoke(first, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (com.intellij.ide.b.U.be) found;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Runs the task off the UI thread and hands its result or failure back on the Swing thread.
  private static void b(int keyHigh, char keyMid, short keyLow, Callable task, Consumer onResult, Consumer onError) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Application application = ApplicationManager.getApplication();
      Object[] runArgs = com.jetbrains.codeWithMe.model.w.a((Runnable) () -> {
        try {
          long lambdaKey = 125658263401732L;
          try {
            Object[] callArgs = com.jetbrains.codeWithMe.model.w.d();
            Method callMethod = com.jetbrains.codeWithMe.model.w.d(3938354596594929447L, lambdaKey);
            Object value;
            try {
              value = (Object) callMethod.invoke(task, callArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long innerKey = 56445185004033L;
                Object[] acceptArgs = com.jetbrains.codeWithMe.model.w.a(value);
                Method acceptMethod = com.jetbrains.codeWithMe.model.w.d(-7821252336912175317L, innerKey);
                try {
                  acceptMethod.invoke(onResult, acceptArgs);
                  return;
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
              } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
              }
            });
          } catch (Exception error) {
            SwingUtilities.invokeLater(() -> {
              try {
                long innerKey = 133146399123507L;
                Object[] acceptArgs = com.jetbrains.codeWithMe.model.w.a(error);
                Method acceptMethod = com.jetbrains.codeWithMe.model.w.d(-6248992703845575399L, innerKey);
                try {
                  acceptMethod.invoke(onError, acceptArgs);
                  return;
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
              }
            });
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method runMethod = com.jetbrains.codeWithMe.model.w.d(7155743564984385834L, key);
      try {
        runMethod.invoke(application, runArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Builds and throws the exception for a failed argument or result check.
  private static void b(int index) {
    try {
      long key = 59668773592571L;
      String flowFlag = c.b();
      String template;
      templateChosen:
      {
        try {
          switch (index) {
            case 3:
            case 4:
              break;
            default:
              template = a(1207023630 + (char) -32178, -1207023630 + -(char) -23666, (int) key);
              break templateChosen;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
        template = a(1207023630 + (char) -32177, 1207023630 + 32556, (int) key);
      }
      int paramCount;
      sized:
      {
        IllegalArgumentException e;
        try {
          paramCount = index;
          if (flowFlag != null) {
            break sized;
          }
          switch (paramCount) {
            case 3:
            case 4:
              paramCount = 2;
              break sized;
            default:
              break;
          }
        } catch (IllegalArgumentException e1) {
          try {
            throw a(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          paramCount = 3;
          break sized;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      Object[] params;
      firstSet:
      {
        IllegalArgumentException e;
        caseState:
        {
          IllegalArgumentException e1;
          rethrowTwo:
          {
            caseTwo:
            {
              IllegalArgumentException e2;
              rethrowOne:
              {
                caseOne:
                {
                  IllegalArgumentException e3;
                  rethrowDefault:
                  {
                    try {
                      params = new Object[paramCount];
                      if (flowFlag != null) {
                        break firstSet;
                      }
                      switch (index) {
                        case 1:
                          break caseOne;
                        case 2:
                          break caseTwo;
                        case 3:
                        case 4:
                          break caseState;
                        default:
                          break;
                      }
                    } catch (IllegalArgumentException e4) {
                      try {
                        throw a(e4);
                      } catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break rethrowDefault;
                      }
                    }
                    try {
                      try {
                        params[0] = a(1207023630 + (char) -32180, -1207023630 - 20309, (int) key);
                        if (flowFlag != null) {
                          break caseOne;
                        }
                        break firstSet;
                      } catch (IllegalArgumentException e4) {
                        e3 = e4;
                      }
                    } catch (IllegalArgumentException e4) {
                      e2 = e4;
                      break rethrowOne;
                    }
                  }
                  try {
                    throw a(e3);
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break rethrowOne;
                  }
                }
                try {
                  try {
                    params[0] = a(1207023630 + (char) -32179, -1207023630 + -(char) -26886, (int) key);
                    if (flowFlag != null) {
                      break caseTwo;
                    }
                    break firstSet;
                  } catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                } catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break rethrowTwo;
                }
              }
              try {
                throw a(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break rethrowTwo;
              }
            }
            try {
              try {
                params[0] = a(1207023630 + (char) -32182, -1207023630 - 20544, (int) key);
                if (flowFlag != null) {
                  break caseState;
                }
                break firstSet;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            throw a(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          params[0] = a(1207023630 + (char) -32181, -1207023630 - 25183, (int) key);
          break firstSet;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      secondSet:
      {
        IllegalArgumentException e;
        caseFour:
        {
          IllegalArgumentException e1;
          rethrowSecond:
          {
            try {
              switch (index) {
                case 3:
                  break;
                case 4:
                  break caseFour;
                default:
                  params[1] = a(1207023630 + (char) -32200, 1207023630 + (char) -24683, (int) key);
                  if (flowFlag != null) {
                    break;
                  }
                  break secondSet;
              }
            } catch (IllegalArgumentException e2) {
              try {
                throw a(e2);
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break rethrowSecond;
              }
            }
            try {
              try {
                params[1] = a(1207023630 + (char) -32199, -1207023630 - 23601, (int) key);
                if (flowFlag != null) {
                  break caseFour;
                }
                break secondSet;
              } catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            } catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            throw a(e1);
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          params[1] = a(1207023630 + (char) -32202, -1207023630 - 26684, (int) key);
          break secondSet;
        } catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      try {
        switch (index) {
          case 3:
          case 4:
            break;
          default:
            params[2] = a(1207023630 + (char) -32201, 1207023630 + (char) -16138, (int) key);
            break;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw a(e);
        } catch (IllegalArgumentException e1) {
          throw a(e1);
        }
      }
      RuntimeException failure;
      created:
      {
        String text;
        try {
          text = String.format(template, params);
          switch (index) {
            case 3:
            case 4:
              break;
            default:
              failure = new IllegalArgumentException(text);
              break created;
          }
        } catch (IllegalArgumentException e1) {
          throw a(e1);
        }
        failure = new IllegalStateException(text);
      }
      throw failure;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static Exception a(Exception e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String a(int index, int mix, int key) {
    int cypherHash = (index ^ key ^ 0xffffe7ad) & 0xffff;
    if (c_2[cypherHash] == null) {
      final char[] decryptedChars = a[cypherHash].toCharArray();
      final int xorBase;
      switch (decryptedChars[0] & 0xff) {
        case 0: {
          xorBase = 170;
          break;
        }
        case 1: {
          xorBase = 29;
          break;
        }
        case 2: {
          xorBase = 1;
          break;
        }
        case 3: {
          xorBase = 129;
          break;
        }
        case 4: {
          xorBase = 18;
          break;
        }
        case 5: {
          xorBase = 20;
          break;
        }
        case 6: {
          xorBase = 90;
          break;
        }
        case 7: {
          xorBase = 17;
          break;
        }
        case 8: {
          xorBase = 40;
          break;
        }
        case 9: {
          xorBase = 169;
          break;
        }
        case 10: {
          xorBase = 115;
          break;
        }
        case 11: {
          xorBase = 25;
          break;
        }
        case 12: {
          xorBase = 131;
          break;
        }
        case 13: {
          xorBase = 43;
          break;
        }
        case 14: {
          xorBase = 67;
          break;
        }
        case 15: {
          xorBase = 185;
          break;
        }
        case 16: {
          xorBase = 231;
          break;
        }
        case 17: {
          xorBase = 32;
          break;
        }
        case 18: {
          xorBase = 79;
          break;
        }
        case 19: {
          xorBase = 245;
          break;
        }
        case 20: {
          xorBase = 225;
          break;
        }
        case 21: {
          xorBase = 155;
          break;
        }
        case 22: {
          xorBase = 144;
          break;
        }
        case 23: {
          xorBase = 252;
          break;
        }
        case 24: {
          xorBase = 196;
          break;
        }
        case 25: {
          xorBase = 58;
          break;
        }
        case 26: {
          xorBase = 242;
          break;
        }
        case 27: {
          xorBase = 33;
          break;
        }
        case 28: {
          xorBase = 141;
          break;
        }
        case 29: {
          xorBase = 124;
          break;
        }
        case 30: {
          xorBase = 200;
          break;
        }
        case 31: {
          xorBase = 31;
          break;
        }
        case 32: {
          xorBase = 227;
          break;
        }
        case 33: {
          xorBase = 160;
          break;
        }
        case 34: {
          xorBase = 179;
          break;
        }
        case 35: {
          xorBase = 246;
          break;
        }
        case 36: {
          xorBase = 149;
          break;
        }
        case 37: {
          xorBase = 138;
          break;
        }
        case 38: {
          xorBase = 188;
          break;
        }
        case 39: {
          xorBase = 175;
          break;
        }
        case 40: {
          xorBase = 239;
          break;
        }
        case 41: {
          xorBase = 230;
          break;
        }
        case 42: {
          xorBase = 70;
          break;
        }
        case 43: {
          xorBase = 54;
          break;
        }
        case 44: {
          xorBase = 248;
          break;
        }
        case 45: {
          xorBase = 135;
          break;
        }
        case 46: {
          xorBase = 158;
          break;
        }
        case 47: {
          xorBase = 243;
          break;
        }
        case 48: {
          xorBase = 5;
          break;
        }
        case 49: {
          xorBase = 161;
          break;
        }
        case 50: {
          xorBase = 241;
          break;
        }
        case 51: {
          xorBase = 42;
          break;
        }
        case 52: {
          xorBase = 120;
          break;
        }
        case 53: {
          xorBase = 216;
          break;
        }
        case 54: {
          xorBase = 193;
          break;
        }
        case 55: {
          xorBase = 98;
          break;
        }
        case 56: {
          xorBase = 117;
          break;
        }
        case 57: {
          xorBase = 237;
          break;
        }
        case 58: {
          xorBase = 27;
          break;
        }
        case 59: {
          xorBase = 151;
          break;
        }
        case 60: {
          xorBase = 81;
          break;
        }
        case 61: {
          xorBase = 61;
          break;
        }
        case 62: {
          xorBase = 122;
          break;
        }
        case 63: {
          xorBase = 153;
          break;
        }
        case 64: {
          xorBase = 157;
          break;
        }
        case 65: {
          xorBase = 244;
          break;
        }
        case 66: {
          xorBase = 83;
          break;
        }
        case 67: {
          xorBase = 12;
          break;
        }
        case 68: {
          xorBase = 16;
          break;
        }
        case 69: {
          xorBase = 211;
          break;
        }
        case 70: {
          xorBase = 44;
          break;
        }
        case 71: {
          xorBase = 77;
          break;
        }
        case 72: {
          xorBase = 109;
          break;
        }
        case 73: {
          xorBase = 26;
          break;
        }
        case 74: {
          xorBase = 6;
          break;
        }
        case 75: {
          xorBase = 195;
          break;
        }
        case 76: {
          xorBase = 186;
          break;
        }
        case 77: {
          xorBase = 89;
          break;
        }
        case 78: {
          xorBase = 28;
          break;
        }
        case 79: {
          xorBase = 69;
          break;
        }
        case 80: {
          xorBase = 147;
          break;
        }
        case 81: {
          xorBase = 23;
          break;
        }
        case 82: {
          xorBase = 234;
          break;
        }
        case 83: {
          xorBase = 63;
          break;
        }
        case 84: {
          xorBase = 85;
          break;
        }
        case 85: {
          xorBase = 251;
          break;
        }
        case 86: {
          xorBase = 181;
          break;
        }
        case 87: {
          xorBase = 106;
          break;
        }
        case 88: {
          xorBase = 177;
          break;
        }
        case 89: {
          xorBase = 197;
          break;
        }
        case 90: {
          xorBase = 3;
          break;
        }
        case 91: {
          xorBase = 92;
          break;
        }
        case 92: {
          xorBase = 226;
          break;
        }
        case 93: {
          xorBase = 189;
          break;
        }
        case 94: {
          xorBase = 202;
          break;
        }
        case 95: {
          xorBase = 91;
          break;
        }
        case 96: {
          xorBase = 201;
          break;
        }
        case 97: {
          xorBase = 94;
          break;
        }
        case 98: {
          xorBase = 30;
          break;
        }
        case 99: {
          xorBase = 101;
          break;
        }
        case 100: {
          xorBase = 59;
          break;
        }
        case 101: {
          xorBase = 93;
          break;
        }
        case 102: {
          xorBase = 10;
          break;
        }
        case 103: {
          xorBase = 51;
          break;
        }
        case 104: {
          xorBase = 75;
          break;
        }
        case 105: {
          xorBase = 78;
          break;
        }
        case 106: {
          xorBase = 143;
          break;
        }
        case 107: {
          xorBase = 236;
          break;
        }
        case 108: {
          xorBase = 173;
          break;
        }
        case 109: {
          xorBase = 247;
          break;
        }
        case 110: {
          xorBase = 21;
          break;
        }
        case 111: {
          xorBase = 194;
          break;
        }
        case 112: {
          xorBase = 183;
          break;
        }
        case 113: {
          xorBase = 250;
          break;
        }
        case 114: {
          xorBase = 48;
          break;
        }
        case 115: {
          xorBase = 167;
          break;
        }
        case 116: {
          xorBase = 13;
          break;
        }
        case 117: {
          xorBase = 87;
          break;
        }
        case 118: {
          xorBase = 235;
          break;
        }
        case 119: {
          xorBase = 35;
          break;
        }
        case 120: {
          xorBase = 212;
          break;
        }
        case 121: {
          xorBase = 41;
          break;
        }
        case 122: {
          xorBase = 182;
          break;
        }
        case 123: {
          xorBase = 100;
          break;
        }
        case 124: {
          xorBase = 127;
          break;
        }
        case 125: {
          xorBase = 36;
          break;
        }
        case 126: {
          xorBase = 11;
          break;
        }
        case 127: {
          xorBase = 24;
          break;
        }
        case 128: {
          xorBase = 134;
          break;
        }
        case 129: {
          xorBase = 86;
          break;
        }
        case 130: {
          xorBase = 88;
          break;
        }
        case 131: {
          xorBase = 80;
          break;
        }
        case 132: {
          xorBase = 116;
          break;
        }
        case 133: {
          xorBase = 66;
          break;
        }
        case 134: {
          xorBase = 255;
          break;
        }
        case 135: {
          xorBase = 123;
          break;
        }
        case 136: {
          xorBase = 146;
          break;
        }
        case 137: {
          xorBase = 199;
          break;
        }
        case 138: {
          xorBase = 52;
          break;
        }
        case 139: {
          xorBase = 55;
          break;
        }
        case 140: {
          xorBase = 163;
          break;
        }
        case 141: {
          xorBase = 73;
          break;
        }
        case 142: {
          xorBase = 215;
          break;
        }
        case 143: {
          xorBase = 132;
          break;
        }
        case 144: {
          xorBase = 0;
          break;
        }
        case 145: {
          xorBase = 95;
          break;
        }
        case 146: {
          xorBase = 214;
          break;
        }
        case 147: {
          xorBase = 76;
          break;
        }
        case 148: {
          xorBase = 107;
          break;
        }
        case 149: {
          xorBase = 222;
          break;
        }
        case 150: {
          xorBase = 174;
          break;
        }
        case 151: {
          xorBase = 171;
          break;
        }
        case 152: {
          xorBase = 103;
          break;
        }
        case 153: {
          xorBase = 238;
          break;
        }
        case 154: {
          xorBase = 118;
          break;
        }
        case 155: {
          xorBase = 53;
          break;
        }
        case 156: {
          xorBase = 172;
          break;
        }
        case 157: {
          xorBase = 84;
          break;
        }
        case 158: {
          xorBase = 219;
          break;
        }
        case 159: {
          xorBase = 37;
          break;
        }
        case 160: {
          xorBase = 99;
          break;
        }
        case 161: {
          xorBase = 46;
          break;
        }
        case 162: {
          xorBase = 22;
          break;
        }
        case 163: {
          xorBase = 249;
          break;
        }
        case 164: {
          xorBase = 221;
          break;
        }
        case 165: {
          xorBase = 166;
          break;
        }
        case 166: {
          xorBase = 165;
          break;
        }
        case 167: {
          xorBase = 108;
          break;
        }
        case 168: {
          xorBase = 223;
          break;
        }
        case 169: {
          xorBase = 65;
          break;
        }
        case 170: {
          xorBase = 34;
          break;
        }
        case 171: {
          xorBase = 228;
          break;
        }
        case 172: {
          xorBase = 190;
          break;
        }
        case 173: {
          xorBase = 218;
          break;
        }
        case 174: {
          xorBase = 57;
          break;
        }
        case 175: {
          xorBase = 204;
          break;
        }
        case 176: {
          xorBase = 213;
          break;
        }
        case 177: {
          xorBase = 60;
          break;
        }
        case 178: {
          xorBase = 198;
          break;
        }
        case 179: {
          xorBase = 140;
          break;
        }
        case 180: {
          xorBase = 210;
          break;
        }
        case 181: {
          xorBase = 68;
          break;
        }
        case 182: {
          xorBase = 168;
          break;
        }
        case 183: {
          xorBase = 180;
          break;
        }
        case 184: {
          xorBase = 152;
          break;
        }
        case 185: {
          xorBase = 128;
          break;
        }
        case 186: {
          xorBase = 111;
          break;
        }
        case 187: {
          xorBase = 137;
          break;
        }
        case 188: {
          xorBase = 2;
          break;
        }
        case 189: {
          xorBase = 150;
          break;
        }
        case 190: {
          xorBase = 121;
          break;
        }
        case 191: {
          xorBase = 74;
          break;
        }
        case 192: {
          xorBase = 15;
          break;
        }
        case 193: {
          xorBase = 47;
          break;
        }
        case 194: {
          xorBase = 205;
          break;
        }
        case 195: {
          xorBase = 102;
          break;
        }
        case 196: {
          xorBase = 50;
          break;
        }
        case 197: {
          xorBase = 39;
          break;
        }
        case 198: {
          xorBase = 4;
          break;
        }
        case 199: {
          xorBase = 130;
          break;
        }
        case 200: {
          xorBase = 125;
          break;
        }
        case 201: {
          xorBase = 207;
          break;
        }
        case 202: {
          xorBase = 159;
          break;
        }
        case 203: {
          xorBase = 62;
          break;
        }
        case 204: {
          xorBase = 142;
          break;
        }
        case 205: {
          xorBase = 232;
          break;
        }
        case 206: {
          xorBase = 96;
          break;
        }
        case 207: {
          xorBase = 148;
          break;
        }
        case 208: {
          xorBase = 209;
          break;
        }
        case 209: {
          xorBase = 133;
          break;
        }
        case 210: {
          xorBase = 154;
          break;
        }
        case 211: {
          xorBase = 233;
          break;
        }
        case 212: {
          xorBase = 64;
          break;
        }
        case 213: {
          xorBase = 114;
          break;
        }
        case 214: {
          xorBase = 229;
          break;
        }
        case 215: {
          xorBase = 176;
          break;
        }
        case 216: {
          xorBase = 112;
          break;
        }
        case 217: {
          xorBase = 72;
          break;
        }
        case 218: {
          xorBase = 110;
          break;
        }
        case 219: {
          xorBase = 203;
          break;
        }
        case 220: {
          xorBase = 7;
          break;
        }
        case 221: {
          xorBase = 145;
          break;
        }
        case 222: {
          xorBase = 8;
          break;
        }
        case 223: {
          xorBase = 136;
          break;
        }
        case 224: {
          xorBase = 184;
          break;
        }
        case 225: {
          xorBase = 224;
          break;
        }
        case 226: {
          xorBase = 45;
          break;
        }
        case 227: {
          xorBase = 126;
          break;
        }
        case 228: {
          xorBase = 178;
          break;
        }
        case 229: {
          xorBase = 14;
          break;
        }
        case 230: {
          xorBase = 9;
          break;
        }
        case 231: {
          xorBase = 105;
          break;
        }
        case 232: {
          xorBase = 191;
          break;
        }
        case 233: {
          xorBase = 119;
          break;
        }
        case 234: {
          xorBase = 56;
          break;
        }
        case 235: {
          xorBase = 220;
          break;
        }
        case 236: {
          xorBase = 71;
          break;
        }
        case 237: {
          xorBase = 217;
          break;
        }
        case 238: {
          xorBase = 254;
          break;
        }
        case 239: {
          xorBase = 82;
          break;
        }
        case 240: {
          xorBase = 156;
          break;
        }
        case 241: {
          xorBase = 38;
          break;
        }
        case 242: {
          xorBase = 97;
          break;
        }
        case 243: {
          xorBase = 206;
          break;
        }
        case 244: {
          xorBase = 139;
          break;
        }
        case 245: {
          xorBase = 240;
          break;
        }
        case 246: {
          xorBase = 164;
          break;
        }
        case 247: {
          xorBase = 162;
          break;
        }
        case 248: {
          xorBase = 49;
          break;
        }
        case 249: {
          xorBase = 113;
          break;
        }
        case 250: {
          xorBase = 187;
          break;
        }
        case 251: {
          xorBase = 208;
          break;
        }
        case 252: {
          xorBase = 104;
          break;
        }
        case 253: {
          xorBase = 253;
          break;
        }
        case 254: {
          xorBase = 192;
          break;
        }
        default: {
          xorBase = 19;
          break;
        }
      }
      int base = xorBase;
      int mixed;
      int xorChar1 = ((mixed = mix ^ key) & 0xff) - base;
      if (xorChar1 < 0) {
        xorChar1 += 256;
      }
      int xorChar2 = ((mixed & 0xffff) >>> 8) - base;
      if (xorChar2 < 0) {
        xorChar2 += 256;
      }
      for (int i = 0; i < decryptedChars.length; i++) {
        int i2 = i % 2;
        int current = i;
        char ch = decryptedChars[current];
        if (i2 == 0) {
          decryptedChars[current] = (char) (ch ^ xorChar1);
          xorChar1 = ((xorChar1 >>> 3 | xorChar1 << 5) ^ decryptedChars[i]) & 0xff;
        } else {
          decryptedChars[current] = (char) (ch ^ xorChar2);
          xorChar2 = ((xorChar2 >>> 3 | xorChar2 << 5) ^ decryptedChars[i]) & 0xff;
        }
      }
      c_2[cypherHash] = new String(decryptedChars).intern();
    }

    return c_2[cypherHash];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

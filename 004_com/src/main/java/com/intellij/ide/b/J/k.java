package com.intellij.ide.b.J;

import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.w;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * Startup state checks and entry validation. Most of the work goes through
 * methods and fields that are looked up by key.
 */
public final class k {

  @NotNull
  public static final com.intellij.ide.b.i b;
  /** Encoded string table. */
  private static final String[] a;
  /** Decoded strings, filled on first use. */
  private static final String[] c;

  static {
    try {
      long key = 10755973115108L;
      long entryKey = key ^ 0x6fd76eeebd38L;
      String[] decoded = new String[26];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunk = '\u0004';
      int position = -1;
      int xorKey = 31;
      boolean secondPart = false;
      // Two encoded blocks; every chunk is prefixed by the length of the next one
      while (true) {
        position++;
        char[] chars = data.substring(position, position + chunk).toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 120;
              break;
            case 1:
              mask = 37;
              break;
            case 2:
              mask = 73;
              break;
            case 3:
              mask = 51;
              break;
            case 4:
              mask = 27;
              break;
            case 5:
              mask = 66;
              break;
            default:
              mask = 58;
              break;
          }
          chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
          index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((position += chunk) < dataLength) {
          chunk = data.charAt(position);
          continue;
        }
        if (secondPart) {
          break;
        }
        data = "";
        dataLength = "".length();
        chunk = '\u0018';
        position = -1;
        xorKey = 97;
        secondPart = true;
      }
      a = decoded;
      c = new String[26];
      Object[] args = w.a(entryKey,
          a(1375055370 - (char) -18879, -1374924300 + -(char) -1538, (int) key),
          a(1375055370 - (char) -18876, 1374924300 + (char) -8412, (int) key));
      Method method = w.d(-1280105294037345256L, key);
      com.intellij.ide.b.i entry;
      try {
        entry = (com.intellij.ide.b.i) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      b = entry;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Applies the provider with a handler chosen by a property value; the release call runs in any case.
   */
  public static void b(long key, bA provider) {
    try {
      long instanceKey = key ^ 0x79028d120786L;
      long applyKey = key ^ 0x2758732346L;
      long releaseKey = key ^ 0x33f4d0825c2aL;
      int releaseHigh = (int) (releaseKey >>> 32);
      int releaseMid = (int) (releaseKey << 32 >>> 48);
      int releaseLow = (int) (releaseKey << 48 >>> 48);
      Object[] args = w.a(instanceKey);
      Method method = w.d(5038313583886234439L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        String expected = a(-240251310 - -20757, 240251310 - 18247, (int) key);
        Object[] propertyArgs = w.a(a(-240251310 - -20756, 240251310 - 23701, (int) key));
        Method propertyMethod = w.d(5009191524518271472L, key);
        String actual;
        try {
          actual = (String) propertyMethod.invoke(null, propertyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object handler = expected.equalsIgnoreCase(actual) ? new bv() : new y();
        Object[] handlerArgs = w.a(provider, applyKey);
        Method handlerMethod = w.d(5086925255855274704L, key);
        try {
          handlerMethod.invoke(handler, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        Object[] instanceArgs = w.a(instanceKey);
        Method instanceMethod = w.d(5038313583886234439L, key);
        Object instance;
        try {
          instance = instanceMethod.invoke(null, instanceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] releaseArgs = w.a(releaseHigh, (char) releaseMid, (short) releaseLow);
        Method releaseMethod = w.d(5038120510014253968L, key);
        try {
          releaseMethod.invoke(instance, releaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks whether any frame is open and visible.
   */
  public static boolean N(int keyHigh, char keyMid, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    com.intellij.ide.b.Z[] guard = bi.b();
    Window[] windows = Window.getWindows();
    int index = 0;
    while (index < windows.length) {
      Window window = windows[index];
      if (keyMid > '\0' && guard == null) {
        if (window instanceof Frame && window.isVisible()) {
          return true;
        }
        index++;
      }
      if (guard != null) {
        break;
      }
    }
    return false;
  }

  /**
   * Verifies if the application is still in the initial startup phase.
   */
  public static boolean B(int keyHigh, char keyMid, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    com.intellij.ide.b.Z[] guard = bi.b();
    CompletableDeferred initialStart = StartupUtil.isInitialStart;
    if (guard == null && initialStart == null) {
      return false;
    }
    boolean completed = initialStart.isCompleted();
    if (guard != null) {
      return completed;
    }
    return !completed;
  }

  /**
   * Checks whether the given entry is the shared one.
   */
  public static boolean b(long key, @NotNull com.intellij.ide.b.i entry) {
    try {
      com.intellij.ide.b.Z[] guard = bi.b();
      Object current = guard;
      if (key > 0L) {
        if (guard == null && entry == null) {
          Object[] args = w.a(0);
          Method method = w.d(2012312899957741127L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        current = w.c(2008790185927884092L, key).get(null);
      }
      return entry == (com.intellij.ide.b.i) current;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Determines if the entry matches for the provider; a matching property value short-cuts the check.
   */
  public static boolean N(long key, @NotNull com.intellij.ide.b.i entry, @NotNull bA provider) {
    try {
      long matchKey = key ^ 0x55da84ddd574L;
      com.intellij.ide.b.Z[] guard = bi.b();
      if (entry == null) {
        Object[] args = w.a(1);
        Method method = w.d(-3151650678326683159L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && provider == null) {
        Object[] args = w.a(2);
        Method method = w.d(-3151650678326683159L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String expected = a(1115798910 - (char) -4160, -1115798910 - -(char) -16105, (int) key);
      Object[] propertyArgs = w.a(a(1115798910 - (char) -4161, -1115798910 - -(char) -13891, (int) key));
      Method propertyMethod = w.d(-2927591295136199893L, key);
      String actual;
      try {
        actual = (String) propertyMethod.invoke(null, propertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matches = expected.equalsIgnoreCase(actual);
      if (guard != null) {
        return matches;
      }
      if (matches) {
        return true;
      }
      Object[] matchArgs = w.a(entry, matchKey, provider);
      Method matchMethod = w.d(-3114291112222035199L, key);
      try {
        return (Boolean) matchMethod.invoke(null, matchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks whether the entry differs from the provider's current one.
   */
  public static boolean b(@NotNull com.intellij.ide.b.i entry, long key, @NotNull bA provider) {
    try {
      long entryKey = key ^ 0x7099c2a9cf25L;
      int entryHigh = (int) (entryKey >>> 32);
      int entryMid = (int) (entryKey << 32 >>> 48);
      int entryLow = (int) (entryKey << 48 >>> 48);
      long compareKey = key ^ 0x46b307f66a06L;
      com.intellij.ide.b.Z[] guard = bi.b();
      if (entry == null) {
        Object[] args = w.a(3);
        Method method = w.d(87613198846774429L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && provider == null) {
        Object[] args = w.a(4);
        Method method = w.d(87613198846774429L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] currentArgs = w.a(entryHigh, (char) entryMid, (short) entryLow);
      Method currentMethod = w.d(142748047805070157L, key);
      com.intellij.ide.b.i current;
      try {
        current = (com.intellij.ide.b.i) currentMethod.invoke(provider, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean same = entry.equals(current);
      if (key >= 0L && guard == null) {
        if (same) {
          return false;
        }
        Object[] compareArgs = w.a(compareKey, entry);
        Method compareMethod = w.d(88548040730963180L, key);
        try {
          same = (Boolean) compareMethod.invoke(provider, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (guard != null) {
        return same;
      }
      return !same;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks the provider's handle for the entry.
   */
  public static boolean B(long key, @NotNull com.intellij.ide.b.i entry, @NotNull bA provider) {
    try {
      long handleKey = key ^ 0x5d2126c81b46L;
      long checkKey = key ^ 0x6a72e64e9c19L;
      com.intellij.ide.b.Z[] guard = bi.b();
      if (entry == null) {
        Object[] args = w.a(5);
        Method method = w.d(-3647585351500365621L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] handleArgs = guard;
      if (key > 0L) {
        if (guard == null && provider == null) {
          Object[] args = w.a(6);
          Method method = w.d(-3647585351500365621L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        handleArgs = w.a(entry, handleKey);
      }
      Method handleMethod = w.d(-3625939509624871255L, key);
      com.intellij.ide.b.m handle;
      try {
        handle = (com.intellij.ide.b.m) handleMethod.invoke(provider, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = guard;
      if (key > 0L) {
        if (guard == null && handle == null) {
          return false;
        }
        checkArgs = w.a(checkKey);
      }
      Method checkMethod = w.d(-3587585455935020309L, key);
      try {
        return (Boolean) checkMethod.invoke(handle, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Resolves the status of the provider's current entry; the first check that holds decides it.
   */
  @NotNull
  static com.intellij.ide.b.N.U b(@NotNull bA provider, int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long entryKey = key ^ 0x22134f6177d6L;
      int entryHigh = (int) (entryKey >>> 32);
      int entryMid = (int) (entryKey << 32 >>> 48);
      int entryLow = (int) (entryKey << 48 >>> 48);
      long handleKey = key ^ 0x606402026fe3L;
      long handleCheckKey = key ^ 0x561c1ad52156L;
      long detailsKey = key ^ 0x356033a382b8L;
      long firstFlagKey = key ^ 0x1e964eba626dL;
      long secondFlagKey = key ^ 0x57b097b3dfcfL;
      long thirdFlagKey = key ^ 0x359a68f6f897L;
      long fourthFlagKey = key ^ 0x7f69ebab8242L;
      long fifthFlagKey = key ^ 0x495805ae91dfL;
      com.intellij.ide.b.Z[] guard = bi.b();
      if (guard == null && provider == null) {
        Object[] args = w.a(7);
        Method method = w.d(-5060901149189770130L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] entryArgs = w.a(entryHigh, (char) entryMid, (short) entryLow);
      Method entryMethod = w.d(-5113707508543421506L, key);
      com.intellij.ide.b.i entry;
      try {
        entry = (com.intellij.ide.b.i) entryMethod.invoke(provider, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object handleValue = entry;
      if (keyHigh >= 0) {
        if (entry == null) {
          com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5060733227627152379L, key).get(null);
          if (status == null) {
            Object[] reportArgs = w.a(8);
            Method report = w.d(-5060901149189770130L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return status;
        }
        Object[] handleArgs = w.a(entry, handleKey);
        Method handleMethod = w.d(-5112941827962760692L, key);
        try {
          handleValue = handleMethod.invoke(provider, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.ide.b.m handle = (com.intellij.ide.b.m) handleValue;
      if (keyHigh >= 0 && guard == null && handle == null) {
        com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5060733227627152379L, key).get(null);
        if (status == null) {
          Object[] reportArgs = w.a(9);
          Method report = w.d(-5060901149189770130L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return status;
      }
      Object[] detailsArgs = guard;
      if (keyHigh >= 0) {
        if (guard == null) {
          Object[] checkArgs = w.a(handleCheckKey);
          Method checkMethod = w.d(-5002268021573332148L, key);
          boolean handleFlag;
          try {
            handleFlag = (Boolean) checkMethod.invoke(handle, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (handleFlag) {
            com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5059961206847150472L, key).get(null);
            if (status == null) {
              Object[] reportArgs = w.a(10);
              Method report = w.d(-5060901149189770130L, key);
              try {
                report.invoke(null, reportArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return status;
          }
        }
        detailsArgs = w.a(detailsKey);
      }
      Method detailsMethod = w.d(-5013773362139558596L, key);
      com.intellij.auth.V.N details;
      try {
        details = (com.intellij.auth.V.N) detailsMethod.invoke(handle, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = guard;
      if (keyLow < 0) {
        if (guard == null && details == null) {
          com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5060733227627152379L, key).get(null);
          if (status == null) {
            Object[] reportArgs = w.a(11);
            Method report = w.d(-5060901149189770130L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return status;
        }
        flagArgs = w.a(firstFlagKey);
      }
      Method firstFlagMethod = w.d(-5115458397855617152L, key);
      boolean flag;
      try {
        flag = (Boolean) firstFlagMethod.invoke(details, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyMid >= '\0' && guard == null) {
        if (flag) {
          com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5060061440295986632L, key).get(null);
          if (status == null) {
            Object[] reportArgs = w.a(12);
            Method report = w.d(-5060901149189770130L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return status;
        }
        Object[] secondArgs = w.a(secondFlagKey);
        Method secondMethod = w.d(-5115099357642289574L, key);
        try {
          flag = (Boolean) secondMethod.invoke(details, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (keyLow < 0 && guard == null) {
        if (flag) {
          com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5060282227485230674L, key).get(null);
          if (status == null) {
            Object[] reportArgs = w.a(13);
            Method report = w.d(-5060901149189770130L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return status;
        }
        Object[] thirdArgs = w.a(thirdFlagKey);
        Method thirdMethod = w.d(-5115413218360947853L, key);
        try {
          flag = (Boolean) thirdMethod.invoke(details, thirdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (keyLow < 0 && guard == null) {
        if (flag) {
          com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5059926553497631208L, key).get(null);
          if (status == null) {
            Object[] reportArgs = w.a(14);
            Method report = w.d(-5060901149189770130L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return status;
        }
        Object[] fourthArgs = w.a(fourthFlagKey);
        Method fourthMethod = w.d(-5116014145484741255L, key);
        try {
          flag = (Boolean) fourthMethod.invoke(details, fourthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (guard == null) {
        if (flag) {
          com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5060321618623507995L, key).get(null);
          if (status == null) {
            Object[] reportArgs = w.a(15);
            Method report = w.d(-5060901149189770130L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return status;
        }
        Object[] fifthArgs = w.a(fifthFlagKey);
        Method fifthMethod = w.d(-5115262497412077101L, key);
        try {
          flag = (Boolean) fifthMethod.invoke(details, fifthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flag) {
        com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5060088145712001013L, key).get(null);
        if (status == null) {
          Object[] reportArgs = w.a(16);
          Method report = w.d(-5060901149189770130L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return status;
      }
      com.intellij.ide.b.N.U status = (com.intellij.ide.b.N.U) w.c(-5059815113462664456L, key).get(null);
      if (keyMid > '\0' && status == null) {
        Object[] reportArgs = w.a(17);
        Method report = w.d(-5060901149189770130L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return status;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks the application state, then a count that must be non-zero.
   */
  public static boolean b(long key) {
    try {
      long countKey = key ^ 0x6f1ca3bcb5cL;
      com.intellij.ide.b.Z[] guard = bi.b();
      Application application = ApplicationManager.getApplication();
      Object[] args = w.d();
      Method method = w.d(4581159826454889155L, key);
      boolean applicationFlag;
      try {
        applicationFlag = (Boolean) method.invoke(application, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (guard != null) {
        return applicationFlag;
      }
      if (!applicationFlag) {
        return true;
      }
      Object[] countArgs = w.a(countKey);
      Method countMethod = w.d(4384653558353759371L, key);
      int count;
      try {
        count = (Integer) countMethod.invoke(null, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return count != 0;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks the entry against a looked-up source.
   */
  public static boolean B(@NotNull com.intellij.ide.b.i entry, long key) {
    try {
      long sourceKey = key ^ 0x5b4d2e43342L;
      long checkKey = key ^ 0x3a5f6860a940L;
      if (entry == null) {
        Object[] args = w.a(18);
        Method method = w.d(-7241937701576485163L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] sourceArgs = w.a(sourceKey);
      Method sourceMethod = w.d(-7431176295525623149L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = w.a(checkKey, source, entry);
      Method checkMethod = w.d(-7266859165711692406L, key);
      try {
        return (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks the entry first, then the optional checker, which must not reject it.
   */
  public static boolean b(long key, @Nullable com.intellij.ide.b.Z checker, @NotNull com.intellij.ide.b.i entry) {
    try {
      long entryKey = key ^ 0x6befef4abe29L;
      int entryHigh = (int) (entryKey >>> 32);
      int entryMid = (int) (entryKey << 32 >>> 48);
      int entryLow = (int) (entryKey << 48 >>> 48);
      long checkKey = key ^ 0x10d497164ce7L;
      com.intellij.ide.b.Z[] guard = bi.b();
      if (guard == null && entry == null) {
        Object[] args = w.a(19);
        Method method = w.d(3620685574583025557L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] entryArgs = w.a(entryHigh, (char) entryMid, (short) entryLow);
      Method entryMethod = w.d(3617085479066598203L, key);
      boolean accepted;
      try {
        accepted = (Boolean) entryMethod.invoke(entry, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (guard != null) {
        return accepted;
      }
      if (!accepted) {
        return false;
      }
      Object[] checkArgs = guard;
      if (key >= 0L) {
        if (guard == null && checker == null) {
          return false;
        }
        checkArgs = w.a(checkKey);
      }
      Method checkMethod = w.d(3558873351185979145L, key);
      boolean rejected;
      try {
        rejected = (Boolean) checkMethod.invoke(checker, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (guard != null) {
        return rejected;
      }
      return !rejected;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds the label for display: the entry's name (shortened when long) or the version name,
   * with a fallback message when both are blank.
   */
  @Nls
  @NotNull
  static String b(@NotNull bA provider, long key) {
    try {
      long entryKey = key ^ 0x607b1a044b2eL;
      int entryHigh = (int) (entryKey >>> 32);
      int entryMid = (int) (entryKey << 32 >>> 48);
      int entryLow = (int) (entryKey << 48 >>> 48);
      long messageKey = key ^ 0x453bc7165e1eL;
      com.intellij.ide.b.Z[] guard = bi.b();
      Object value = provider;
      if (guard == null) {
        if (provider == null) {
          Object[] args = w.a(20);
          Method method = w.d(-8846103897852852074L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] entryArgs = w.a(entryHigh, (char) entryMid, (short) entryLow);
        Method entryMethod = w.d(-8795472395115643066L, key);
        Object entry;
        try {
          entry = entryMethod.invoke(provider, entryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] wrapArgs = w.a(entry);
        Method wrapMethod = w.d(-8809512620505499838L, key);
        Object wrapped;
        try {
          wrapped = wrapMethod.invoke(null, wrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapArgs = w.a((Function<com.intellij.ide.b.i, String>) item -> {
          try {
            long nameKey = 12072277628286L;
            Object[] nameArgs = w.a(item);
            Method nameMethod = w.d(-2932846811284154223L, nameKey);
            try {
              return (String) nameMethod.invoke(provider, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        Method mapMethod = w.d(-8809435530054151493L, key);
        Object mapped;
        try {
          mapped = mapMethod.invoke(wrapped, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] fallbackArgs = w.a((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
            .getVersionName());
        Method fallbackMethod = w.d(-8846027875810784703L, key);
        try {
          value = fallbackMethod.invoke(mapped, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String name = (String) value;
      // Holds the blank flag first, then the name's length, then the id of the label format
      int lengthOrId = StringUtil.isEmptyOrSpaces(name) ? 1 : 0;
      if (guard == null) {
        if (lengthOrId != 0) {
          String fallback = a(519037200 + (char) -17481, 519037200 + (char) -13471, (int) key);
          if (key <= 0L) {
            return fallback;
          }
          Object[] messageArgs = w.a(fallback, messageKey, new Object[0]);
          Method messageMethod = w.d(-8751202126932662121L, key);
          try {
            fallback = (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (fallback == null) {
            Object[] reportArgs = w.a(21);
            Method report = w.d(-8846103897852852074L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return fallback;
        }
        if (key < 0L) {
          if (name == null) {
            Object[] reportArgs = w.a(22);
            Method report = w.d(-8846103897852852074L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return name;
        }
        lengthOrId = name.length();
      }
      int limit = 25;
      if (key > 0L) {
        if (lengthOrId > limit) {
          name = name.substring(0, 24) + a(519037200 + (char) -17482, -519037200 + -(char) -3936, (int) key);
        }
        lengthOrId = 519037200 + (char) -17483;
        limit = -519037200 + -(char) -22798;
      }
      String label = a(lengthOrId, limit, (int) key);
      if (key < 0L) {
        return label;
      }
      if (guard != null) {
        Object[] reportArgs = w.a(1);
        Method report = w.d(-8846103897852852074L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return label;
      }
      Object[] labelArgs = w.a(label, messageKey, new Object[]{name});
      Method labelMethod = w.d(-8751202126932662121L, key);
      try {
        label = (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (label == null) {
        Object[] reportArgs = w.a(22);
        Method report = w.d(-8846103897852852074L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return label;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Retrieves the disabled plugins that have a product code.
   */
  @NotNull
  public static @Unmodifiable List<IdeaPluginDescriptor> b_3(long key) {
    try {
      List<IdeaPluginDescriptor> plugins = ContainerUtil.filter(PluginManager.getPlugins(), descriptor -> {
        com.intellij.ide.b.Z[] guard = bi.b();
        if (guard == null && descriptor.isEnabled()) {
          return false;
        }
        return descriptor.getProductCode() != null;
      });
      if (key >= 0L && plugins == null) {
        Object[] args = w.a(23);
        Method method = w.d(-4528316914534314878L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return plugins;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Grants the non-commercial trace data permission when trace consent can be collected.
   */
  public static void b_4(long key) {
    com.intellij.ide.b.Z[] guard = bi.b();
    TraceConsentManager consentManager = TraceConsentManager.getInstance();
    if (key >= 0L && guard == null && consentManager == null) {
      return;
    }
    if (consentManager.canCollectTraceConsent()) {
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
    }
  }

  /**
   * Throws the error for a failed argument or result check; codes 8-17 and 21-23 are result checks.
   */
  private static void b(int code) {
    long key = 122890462801425L;
    com.intellij.ide.b.Z[] guard = bi.b();
    String format;
    switch (code) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        format = a(-1436396130 + -(char) -24467, -1436396130 + -(char) -19977, (int) key);
        break;
      default:
        format = a(-1436396130 + -(char) -24468, -1436396130 + -(char) -24002, (int) key);
        break;
    }
    int size;
    if (guard != null) {
      size = code;
    } else {
      switch (code) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (guard == null) {
      switch (code) {
        case 2:
        case 4:
        case 6:
        case 7:
        case 20:
          args[0] = a(-1436396130 + -(char) -24473, 1436396130 + (char) -12842, (int) key);
          break;
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          args[0] = a(-1436396130 + -(char) -24472, -1436396130 + -(char) -29393, (int) key);
          break;
        case 18:
        case 19:
          args[0] = a(-1436396130 + -(char) -24471, -1436396130 + -(char) -15916, (int) key);
          break;
        default:
          args[0] = a(-1436396130 + -(char) -24466, -1436396130 - 24545, (int) key);
          break;
      }
    }
    switch (code) {
      default:
        args[1] = a(-1436396130 + -(char) -24470, 1436396130 + (char) -27970, (int) key);
        if (guard == null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        args[1] = a(-1436396130 + -(char) -24461, -1436396130 + -(char) -15555, (int) key);
        if (guard == null) {
          break;
        }
      case 21:
      case 22:
        args[1] = a(-1436396130 + -(char) -24460, 1436396130 + (char) -29260, (int) key);
        if (guard == null) {
          break;
        }
      case 23:
        args[1] = a(-1436396130 + -(char) -24459, 1436396130 + (char) -30506, (int) key);
        break;
    }
    switch (code) {
      default:
        args[2] = a(-1436396130 + -(char) -24458, 1436396130 + 29678, (int) key);
        if (guard == null) {
          break;
        }
      case 1:
      case 2:
        args[2] = a(-1436396130 + -(char) -24465, -1436396130 + -(char) -14592, (int) key);
        if (guard == null) {
          break;
        }
      case 3:
      case 4:
        args[2] = a(-1436396130 + -(char) -24464, -1436396130 + -(char) -15037, (int) key);
        if (guard == null) {
          break;
        }
      case 5:
      case 6:
        args[2] = a(-1436396130 + -(char) -24463, 1436396130 + (char) -22916, (int) key);
        if (guard == null) {
          break;
        }
      case 7:
        args[2] = a(-1436396130 + -(char) -24462, -1436396130 + -(char) -15818, (int) key);
        if (guard == null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        if (guard == null) {
          break;
        }
      case 18:
      case 19:
        args[2] = a(-1436396130 + -(char) -24453, 1436396130 + 22829, (int) key);
        if (guard == null) {
          break;
        }
      case 20:
        args[2] = a(-1436396130 + -(char) -24452, 1436396130 + (char) -11902, (int) key);
        break;
    }
    String message = String.format(format, args);
    RuntimeException error;
    switch (code) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        error = new IllegalStateException(message);
        break;
      default:
        error = new IllegalArgumentException(message);
        break;
    }
    throw error;
  }

  /**
   * Decodes the string with the given id and caches it.
   */
  private static String a(int id, int keyPart, int key) {
    int index = (id ^ key ^ 0x1b2a) & 0xffff;
    if (k.c[index] == null) {
      char[] chars = a[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 110; break;
        case 1: seed = 222; break;
        case 2: seed = 112; break;
        case 3: seed = 186; break;
        case 4: seed = 114; break;
        case 5: seed = 19; break;
        case 6: seed = 99; break;
        case 7: seed = 108; break;
        case 8: seed = 170; break;
        case 9: seed = 214; break;
        case 10: seed = 2; break;
        case 11: seed = 13; break;
        case 12: seed = 194; break;
        case 13: seed = 159; break;
        case 14: seed = 8; break;
        case 15: seed = 96; break;
        case 16: seed = 123; break;
        case 17: seed = 95; break;
        case 18: seed = 133; break;
        case 19: seed = 23; break;
        case 20: seed = 100; break;
        case 21: seed = 146; break;
        case 22: seed = 230; break;
        case 23: seed = 48; break;
        case 24: seed = 185; break;
        case 25: seed = 231; break;
        case 26: seed = 93; break;
        case 27: seed = 58; break;
        case 28: seed = 21; break;
        case 29: seed = 176; break;
        case 30: seed = 43; break;
        case 31: seed = 90; break;
        case 32: seed = 220; break;
        case 33: seed = 208; break;
        case 34: seed = 218; break;
        case 35: seed = 178; break;
        case 36: seed = 165; break;
        case 37: seed = 4; break;
        case 38: seed = 130; break;
        case 39: seed = 52; break;
        case 40: seed = 173; break;
        case 41: seed = 162; break;
        case 42: seed = 141; break;
        case 43: seed = 79; break;
        case 44: seed = 166; break;
        case 45: seed = 161; break;
        case 46: seed = 30; break;
        case 47: seed = 193; break;
        case 48: seed = 12; break;
        case 49: seed = 55; break;
        case 50: seed = 107; break;
        case 51: seed = 127; break;
        case 52: seed = 172; break;
        case 53: seed = 235; break;
        case 54: seed = 91; break;
        case 55: seed = 34; break;
        case 56: seed = 102; break;
        case 57: seed = 94; break;
        case 58: seed = 44; break;
        case 59: seed = 59; break;
        case 60: seed = 216; break;
        case 61: seed = 183; break;
        case 62: seed = 158; break;
        case 63: seed = 209; break;
        case 64: seed = 243; break;
        case 65: seed = 85; break;
        case 66: seed = 111; break;
        case 67: seed = 142; break;
        case 68: seed = 153; break;
        case 69: seed = 9; break;
        case 70: seed = 191; break;
        case 71: seed = 11; break;
        case 72: seed = 82; break;
        case 73: seed = 26; break;
        case 74: seed = 5; break;
        case 75: seed = 204; break;
        case 76: seed = 215; break;
        case 77: seed = 180; break;
        case 78: seed = 10; break;
        case 79: seed = 121; break;
        case 80: seed = 154; break;
        case 81: seed = 57; break;
        case 82: seed = 206; break;
        case 83: seed = 241; break;
        case 84: seed = 33; break;
        case 85: seed = 200; break;
        case 86: seed = 179; break;
        case 87: seed = 73; break;
        case 88: seed = 125; break;
        case 89: seed = 35; break;
        case 90: seed = 156; break;
        case 91: seed = 137; break;
        case 92: seed = 84; break;
        case 93: seed = 128; break;
        case 94: seed = 109; break;
        case 95: seed = 3; break;
        case 96: seed = 251; break;
        case 97: seed = 71; break;
        case 98: seed = 14; break;
        case 99: seed = 144; break;
        case 100: seed = 18; break;
        case 101: seed = 140; break;
        case 102: seed = 177; break;
        case 103: seed = 45; break;
        case 104: seed = 240; break;
        case 105: seed = 249; break;
        case 106: seed = 195; break;
        case 107: seed = 49; break;
        case 108: seed = 234; break;
        case 109: seed = 28; break;
        case 110: seed = 80; break;
        case 111: seed = 255; break;
        case 112: seed = 31; break;
        case 113: seed = 122; break;
        case 114: seed = 36; break;
        case 115: seed = 92; break;
        case 116: seed = 136; break;
        case 117: seed = 46; break;
        case 118: seed = 238; break;
        case 119: seed = 168; break;
        case 120: seed = 150; break;
        case 121: seed = 53; break;
        case 122: seed = 61; break;
        case 123: seed = 17; break;
        case 124: seed = 207; break;
        case 125: seed = 147; break;
        case 126: seed = 167; break;
        case 127: seed = 143; break;
        case 128: seed = 224; break;
        case 129: seed = 134; break;
        case 130: seed = 72; break;
        case 131: seed = 87; break;
        case 132: seed = 64; break;
        case 133: seed = 164; break;
        case 134: seed = 169; break;
        case 135: seed = 149; break;
        case 136: seed = 54; break;
        case 137: seed = 24; break;
        case 138: seed = 98; break;
        case 139: seed = 201; break;
        case 140: seed = 118; break;
        case 141: seed = 211; break;
        case 142: seed = 253; break;
        case 143: seed = 42; break;
        case 144: seed = 37; break;
        case 145: seed = 120; break;
        case 146: seed = 189; break;
        case 147: seed = 155; break;
        case 148: seed = 221; break;
        case 149: seed = 181; break;
        case 150: seed = 210; break;
        case 151: seed = 187; break;
        case 152: seed = 213; break;
        case 153: seed = 175; break;
        case 154: seed = 239; break;
        case 155: seed = 132; break;
        case 156: seed = 60; break;
        case 157: seed = 250; break;
        case 158: seed = 106; break;
        case 159: seed = 233; break;
        case 160: seed = 20; break;
        case 161: seed = 232; break;
        case 162: seed = 103; break;
        case 163: seed = 16; break;
        case 164: seed = 245; break;
        case 165: seed = 199; break;
        case 166: seed = 104; break;
        case 167: seed = 0; break;
        case 168: seed = 148; break;
        case 169: seed = 77; break;
        case 170: seed = 138; break;
        case 171: seed = 105; break;
        case 172: seed = 67; break;
        case 173: seed = 15; break;
        case 174: seed = 203; break;
        case 175: seed = 124; break;
        case 176: seed = 81; break;
        case 177: seed = 101; break;
        case 178: seed = 157; break;
        case 179: seed = 174; break;
        case 180: seed = 184; break;
        case 181: seed = 115; break;
        case 182: seed = 229; break;
        case 183: seed = 6; break;
        case 184: seed = 47; break;
        case 185: seed = 236; break;
        case 186: seed = 32; break;
        case 187: seed = 27; break;
        case 188: seed = 182; break;
        case 189: seed = 202; break;
        case 190: seed = 188; break;
        case 191: seed = 248; break;
        case 192: seed = 78; break;
        case 193: seed = 139; break;
        case 194: seed = 223; break;
        case 195: seed = 29; break;
        case 196: seed = 65; break;
        case 197: seed = 244; break;
        case 198: seed = 70; break;
        case 199: seed = 56; break;
        case 200: seed = 246; break;
        case 201: seed = 254; break;
        case 202: seed = 160; break;
        case 203: seed = 252; break;
        case 204: seed = 7; break;
        case 205: seed = 75; break;
        case 206: seed = 247; break;
        case 207: seed = 40; break;
        case 208: seed = 68; break;
        case 209: seed = 219; break;
        case 210: seed = 38; break;
        case 211: seed = 117; break;
        case 212: seed = 163; break;
        case 213: seed = 151; break;
        case 214: seed = 228; break;
        case 215: seed = 131; break;
        case 216: seed = 25; break;
        case 217: seed = 41; break;
        case 218: seed = 62; break;
        case 219: seed = 76; break;
        case 220: seed = 119; break;
        case 221: seed = 237; break;
        case 222: seed = 83; break;
        case 223: seed = 1; break;
        case 224: seed = 212; break;
        case 225: seed = 198; break;
        case 226: seed = 50; break;
        case 227: seed = 66; break;
        case 228: seed = 205; break;
        case 229: seed = 69; break;
        case 230: seed = 22; break;
        case 231: seed = 135; break;
        case 232: seed = 74; break;
        case 233: seed = 197; break;
        case 234: seed = 113; break;
        case 235: seed = 116; break;
        case 236: seed = 242; break;
        case 237: seed = 225; break;
        case 238: seed = 97; break;
        case 239: seed = 171; break;
        case 240: seed = 227; break;
        case 241: seed = 226; break;
        case 242: seed = 88; break;
        case 243: seed = 86; break;
        case 244: seed = 89; break;
        case 245: seed = 152; break;
        case 246: seed = 192; break;
        case 247: seed = 196; break;
        case 248: seed = 217; break;
        case 249: seed = 51; break;
        case 250: seed = 63; break;
        case 251: seed = 129; break;
        case 252: seed = 39; break;
        case 253: seed = 126; break;
        case 254: seed = 190; break;
        default: seed = 145; break;
      }
      int mixed = keyPart ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      k.c[index] = new String(chars).intern();
    }
    return k.c[index];
  }

  /**
   * Rethrows any throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

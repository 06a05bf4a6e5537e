package com.intellij.ide.statistics.eventlog;

import com.intellij.ide.statistics.ActionKind;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EventLogProxy {

  private static final AtomicInteger sequence;
  private final long sessionStart;
  private final int sessionType;
  private volatile EventContext context;
  private volatile EventCollector recorder;
  private static int mode;
  private static final String[] strings;
  private static final String[] decoded;

  static {
    String[] chunks = new String[15];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = '*';
    int pos = -1;
    setMode(0);
    int key = 33;
    boolean last = false;
    // Two encoded tables; every chunk after the first one is preceded by its length.
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 55;
            break;
          case 1:
            mask = 91;
            break;
          case 2:
            mask = 7;
            break;
          case 3:
            mask = 72;
            break;
          case 4:
            mask = 42;
            break;
          case 5:
            mask = 125;
            break;
          default:
            mask = 107;
            break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mask));
        i++;
      }
      while (i < chars.length);
      chunks[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (last) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u000f';
      pos = -1;
      key = 54;
      last = true;
    }
    strings = chunks;
    decoded = new String[15];
    sequence = new AtomicInteger(0);
  }

  EventLogProxy() {
    try {
      long key = 64135752095043L;
      Object[] timeArgs = ReflectionHelper.noArgs();
      Method timeMethod = ReflectionHelper.method(-7723898614738517355L, key);
      long time;
      try {
        time = (Long) timeMethod.invoke(null, timeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionStart = time;
      Object config = ReflectionHelper.field(-7518590284971055568L, key).get(null);
      Object[] typeArgs = ReflectionHelper.noArgs();
      Method typeMethod = ReflectionHelper.method(-7518686249534660016L, key);
      int type;
      try {
        type = (Integer) typeMethod.invoke(config, typeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionType = type;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void logVarargs(VarargEventId eventId, List pairs, long __flags) {
    try {
      Object[] args = ReflectionHelper.args(__flags ^ 0x3fabfe4cebbfL, (Runnable) () -> eventId.log(pairs));
      Method method = ReflectionHelper.method(-1505286449959335522L, __flags);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private EventBuilder createEvent(long __flags) {
    try {
      long fieldKey = __flags ^ 0x5062ed698017L;
      try {
        EventBuilder builder = new EventBuilder();
        Object[] sessionArgs = ReflectionHelper.args(ReflectionHelper.field(-6031751261277726015L, __flags).get(null),
                                                     Integer.valueOf(ReflectionHelper.field(-6031089252755686711L, __flags).getInt(this)), fieldKey);
        Method sessionMethod = ReflectionHelper.method(-6032545296429165713L, __flags);
        Object withSession;
        try {
          withSession = sessionMethod.invoke(builder, sessionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField timeField = (EventField) ReflectionHelper.field(-6031125256394955956L, __flags).get(null);
        Object[] timeArgs = ReflectionHelper.noArgs();
        Method timeMethod = ReflectionHelper.method(-5823973642748544649L, __flags);
        long now;
        try {
          now = (Long) timeMethod.invoke(null, timeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] durationArgs = ReflectionHelper.args(timeField, Long.valueOf(now - ReflectionHelper.field(-6030975727010057863L, __flags).getLong(this)), fieldKey);
        Method durationMethod = ReflectionHelper.method(-6032545296429165713L, __flags);
        EventBuilder result;
        try {
          result = (EventBuilder) durationMethod.invoke(withSession, durationArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (__flags >= 0L && result == null) {
          Object[] failArgs = ReflectionHelper.args(0);
          Method failMethod = ReflectionHelper.method(-6030899901148888861L, __flags);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logInt(int eventId, char groupId, short groupVersion) {
    try {
      long key = (long) eventId << 32 | (long) groupId << 48 >>> 32 | (long) groupVersion << 48 >>> 48;
      long packed = key ^ 0xb04bf3e44a1L;
      Object[] args = ReflectionHelper.args((int) (packed >>> 32), (char) (int) (packed << 32 >>> 48), (short) (int) (packed << 48 >>> 48));
      Method method = ReflectionHelper.method(1914968416384344853L, key);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logFlags(boolean listFlag1, long __flags, boolean listFlag2, boolean listFlag3) {
    try {
      long eventKey = __flags ^ 0x14f639b74a35L;
      long fieldKey = __flags ^ 0x4494d4deca22L;
      long buildKey = __flags ^ 0x341eb1a7f4d8L;
      long logKey = __flags ^ 0x96157930d8aL;
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-1838220520442105767L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(-1839407460517710648L, __flags).get(null), Boolean.valueOf(listFlag1), fieldKey);
      Method firstMethod = ReflectionHelper.method(-1838298822274082470L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(-1839363763889941523L, __flags).get(null), Boolean.valueOf(listFlag2), fieldKey);
      Method secondMethod = ReflectionHelper.method(-1838298822274082470L, __flags);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = ReflectionHelper.args(ReflectionHelper.field(-1839284143010022060L, __flags).get(null), Boolean.valueOf(listFlag3), fieldKey);
      Method thirdMethod = ReflectionHelper.method(-1838298822274082470L, __flags);
      Object third;
      try {
        third = thirdMethod.invoke(second, thirdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-1838143575097452070L, __flags);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(third, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(ReflectionHelper.field(-1839180421121137129L, __flags).get(null), pairs, logKey);
      Method logMethod = ReflectionHelper.method(-1838036692909443099L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logListFlags(long __flags, boolean listFlag1, boolean listFlag2) {
    try {
      long eventKey = __flags ^ 0x23011aafcb33L;
      long fieldKey = __flags ^ 0x7363f7c64b24L;
      long buildKey = __flags ^ 0x3e992bf75deL;
      long logKey = __flags ^ 0x3e96748b8c8cL;
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(7456663396787581279L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(7449622681624183128L, __flags).get(null), Boolean.valueOf(listFlag1), fieldKey);
      Method firstMethod = ReflectionHelper.method(7456618491446892636L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(7449725329012791619L, __flags).get(null), Boolean.valueOf(listFlag2), fieldKey);
      Method secondMethod = ReflectionHelper.method(7456618491446892636L, __flags);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(7456744783130581212L, __flags);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(second, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(ReflectionHelper.field(7449783411367082574L, __flags).get(null), pairs, logKey);
      Method logMethod = ReflectionHelper.method(7456778641140561635L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logState(long __flags) {
    try {
      long eventKey = __flags ^ 0x4bd351384a69L;
      long buildKey = __flags ^ 0x6b3bd928f484L;
      long logKey = __flags ^ 0x56443f1c0dd6L;
      Object eventType = ReflectionHelper.field(-1856590577623166253L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-1864196640077123579L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-1863992110581458554L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(-1864027931921041479L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logShort(int eventId, char groupId, short groupVersion) {
    try {
      long key = (long) eventId << 32 | (long) groupId << 48 >>> 32 | (long) groupVersion << 48 >>> 48;
      long eventKey = key ^ 0x177a81a33810L;
      long buildKey = key ^ 0x379209b386fdL;
      long logKey = key ^ 0xaedef877fafL;
      Object eventType = ReflectionHelper.field(-7762619405273833352L, key).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-7757354006122167684L, key);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-7757281424462173185L, key);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(-7757176781564820032L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logReport(long __flags) {
    try {
      long eventKey = __flags ^ 0x182c8386bb1aL;
      long buildKey = __flags ^ 0x38c40b9605f7L;
      long logKey = __flags ^ 0x5bbeda2fca5L;
      Object eventType = ReflectionHelper.field(1679837686081266288L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(1680503431896695158L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(1680571581150505205L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(1680677770168780490L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logCount(long __flags) {
    try {
      long eventKey = __flags ^ 0x258714da7b45L;
      long buildKey = __flags ^ 0x56f9ccac5a8L;
      long logKey = __flags ^ 0x38107afe3cfaL;
      Object eventType = ReflectionHelper.field(-2949536900959495941L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-2950590734486748887L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-2950513780417926998L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(-2950479887987472747L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logBooleanPair(boolean subEvent, boolean internal, long __flags) {
    try {
      Object[] args = ReflectionHelper.args(subEvent, __flags ^ 0xa5bfe8a5130L, internal, null);
      Method method = ReflectionHelper.method(52507798164159751L, __flags);
      try {
        method.invoke(this, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logSetFlags(boolean listFlag1, long __flags, @Nullable boolean listFlag2, @Nullable Set set) {
    try {
      long eventKey = __flags ^ 0x174d229afdddL;
      long fieldKey = __flags ^ 0x472fcff37dcaL;
      long buildKey = __flags ^ 0x37a5aa8a4330L;
      long logKey = __flags ^ 0xada4cbeba62L;
      int[] state = EventState.getFlags();
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(5878701190746425265L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(5880497426477264471L, __flags).get(null), Boolean.valueOf(listFlag1), fieldKey);
      Method firstMethod = ReflectionHelper.method(5878621720049888946L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(5880543962360545029L, __flags).get(null), Boolean.valueOf(listFlag2), fieldKey);
      Method secondMethod = ReflectionHelper.method(5878621720049888946L, __flags);
      EventBuilder withFlags;
      try {
        withFlags = (EventBuilder) secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object logTarget;
      try {
        if (state != null) {
          return;
        }
        logTarget = set;
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      if (__flags >= 0L) {
        if (logTarget != null) {
          try {
            Object thirdField = ReflectionHelper.field(5878373911843654296L, __flags).get(null);
            Object[] thirdContainsArgs = ReflectionHelper.args(ReflectionHelper.field(5878909078590562307L, __flags).get(null));
            Method thirdContainsMethod = ReflectionHelper.method(5962530401826344149L, __flags);
            boolean thirdContained;
            try {
              thirdContained = (Boolean) thirdContainsMethod.invoke(set, thirdContainsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] thirdArgs = ReflectionHelper.args(thirdField, Boolean.valueOf(thirdContained), fieldKey);
            Method thirdMethod = ReflectionHelper.method(5878621720049888946L, __flags);
            try {
              thirdMethod.invoke(withFlags, thirdArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object fourthField = ReflectionHelper.field(5878411410036087488L, __flags).get(null);
            Object[] fourthContainsArgs = ReflectionHelper.args(ReflectionHelper.field(5879025115323358754L, __flags).get(null));
            Method fourthContainsMethod = ReflectionHelper.method(5962530401826344149L, __flags);
            boolean fourthContained;
            try {
              fourthContained = (Boolean) fourthContainsMethod.invoke(set, fourthContainsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] fourthArgs = ReflectionHelper.args(fourthField, Boolean.valueOf(fourthContained), fieldKey);
            Method fourthMethod = ReflectionHelper.method(5878621720049888946L, __flags);
            try {
              fourthMethod.invoke(withFlags, fourthArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object fifthField = ReflectionHelper.field(5878487146342290247L, __flags).get(null);
            Object[] fifthContainsArgs = ReflectionHelper.args(ReflectionHelper.field(5879069954463230190L, __flags).get(null));
            Method fifthContainsMethod = ReflectionHelper.method(5962530401826344149L, __flags);
            boolean fifthContained;
            try {
              fifthContained = (Boolean) fifthContainsMethod.invoke(set, fifthContainsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] fifthArgs = ReflectionHelper.args(fifthField, Boolean.valueOf(fifthContained), fieldKey);
            Method fifthMethod = ReflectionHelper.method(5878621720049888946L, __flags);
            try {
              fifthMethod.invoke(withFlags, fifthArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object sixthField = ReflectionHelper.field(5878591413413981010L, __flags).get(null);
            Object[] sixthContainsArgs = ReflectionHelper.args(ReflectionHelper.field(5879149557831890141L, __flags).get(null));
            Method sixthContainsMethod = ReflectionHelper.method(5962530401826344149L, __flags);
            boolean sixthContained;
            try {
              sixthContained = (Boolean) sixthContainsMethod.invoke(set, sixthContainsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] sixthArgs = ReflectionHelper.args(sixthField, Boolean.valueOf(sixthContained), fieldKey);
            Method sixthMethod = ReflectionHelper.method(5878621720049888946L, __flags);
            try {
              sixthMethod.invoke(withFlags, sixthArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (IllegalStateException e) {
            throw unwrapState(e);
          }
        }
        logTarget = ReflectionHelper.field(5879214845233907987L, __flags).get(null);
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(5878773746634583602L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(withFlags, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logTarget, built, logKey);
      Method logMethod = ReflectionHelper.method(5878878558043111437L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logListBool(long __flags, boolean listFlag) {
    try {
      long eventKey = __flags ^ 0xd2dbb1d8370L;
      long fieldKey = __flags ^ 0x5d4f56740367L;
      long buildKey = __flags ^ 0x2dc5330d3d9dL;
      long logKey = __flags ^ 0x10bad539c4cfL;
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(3402555239828306204L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(3403601407784893837L, __flags).get(null), Boolean.valueOf(listFlag), fieldKey);
      Method firstMethod = ReflectionHelper.method(3402492807837863967L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(3402614601576911007L, __flags);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(first, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(ReflectionHelper.field(3404457011837198877L, __flags).get(null), pairs, logKey);
      Method logMethod = ReflectionHelper.method(3402718584577031840L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logGroupContext(@NotNull final int eventId, @NotNull @Nullable final EventGroup id, final char dataKind, final short sessionIdDebug, @Nullable final EventGroupContext context) {
    try {
      long key = (long) eventId << 32 | (long) dataKind << 48 >>> 32 | (long) sessionIdDebug << 48 >>> 48;
      long eventKey = key ^ 0x76e5f2b98cb5L;
      long fieldKey = key ^ 0x26871fd00ca2L;
      long buildKey = key ^ 0x560d7aa93258L;
      long logKey = key ^ 0x6b729c9dcb0aL;
      try {
        if (id == null) {
          Object[] failArgs = ReflectionHelper.args(1);
          Method failMethod = ReflectionHelper.method(2375796807049186390L, key);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object eventType = ReflectionHelper.field(2370408679040457605L, key).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(2377115821579712217L, key);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(2376277995267888792L, key).get(null), id, fieldKey);
      Method firstMethod = ReflectionHelper.method(2377178113254318042L, key);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(2376637464731625974L, key).get(null), context, fieldKey);
      Method secondMethod = ReflectionHelper.method(2377178113254318042L, key);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(2377329112808726362L, key);
      Object built;
      try {
        built = buildMethod.invoke(second, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(2377224740519637349L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logGroup(@NotNull final int eventId, @NotNull final EventGroup group, final char dataKind, final short sessionIdDebug) {
    try {
      long key = (long) eventId << 32 | (long) dataKind << 48 >>> 32 | (long) sessionIdDebug << 48 >>> 48;
      long eventKey = key ^ 0x2ed372b68d45L;
      long fieldKey = key ^ 0x7eb19fdf0d52L;
      long buildKey = key ^ 0xe3bfaa633a8L;
      long logKey = key ^ 0x33441c92cafaL;
      try {
        if (group == null) {
          Object[] failArgs = ReflectionHelper.args(2);
          Method failMethod = ReflectionHelper.method(2380397238861139366L, key);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object eventType = ReflectionHelper.field(2383887545096619510L, key).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(2381680759782455081L, key);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(2380825345579947880L, key).get(null), group, fieldKey);
      Method firstMethod = ReflectionHelper.method(2381620047888277034L, key);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(2381735755696807594L, key);
      Object built;
      try {
        built = buildMethod.invoke(first, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(2381772503149080725L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logGroupEvent(@NotNull final EventGroup group, @Nullable final EventGroupContext context, long __flags) {
    try {
      long eventKey = __flags ^ 0x69a279d198ddL;
      long fieldKey = __flags ^ 0x39c094b818caL;
      long buildKey = __flags ^ 0x494af1c12630L;
      long logKey = __flags ^ 0x743517f5df62L;
      try {
        if (group == null) {
          Object[] failArgs = ReflectionHelper.args(3);
          Method failMethod = ReflectionHelper.method(3787696458095171646L, __flags);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object eventType = ReflectionHelper.field(3786936131954438566L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(3788980262450242225L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(3788129237709161200L, __flags).get(null), group, fieldKey);
      Method firstMethod = ReflectionHelper.method(3789059600946514866L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(3788543687112179102L, __flags).get(null), context, fieldKey);
      Method secondMethod = ReflectionHelper.method(3789059600946514866L, __flags);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(3789189181402549042L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(second, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(3789082038919324941L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logFusEvent(@Nullable final FusInputEvent event, @Nullable final EventGroupContext context, @NotNull final EventGroup group, long __flags) {
    try {
      long eventKey = __flags ^ 0x67583a8b8f44L;
      long fieldKey = __flags ^ 0x373ad7e20f53L;
      long buildKey = __flags ^ 0x47b0b29b31a9L;
      long logKey = __flags ^ 0x7acf54afc8fbL;
      try {
        if (group == null) {
          Object[] failArgs = ReflectionHelper.args(4);
          Method failMethod = ReflectionHelper.method(2524715255827697575L, __flags);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object eventType = ReflectionHelper.field(2528563061512037625L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(2525436934894531880L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(2527806616092415458L, __flags).get(null), event, fieldKey);
      Method firstMethod = ReflectionHelper.method(2525533524034411563L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(2524991702981454343L, __flags).get(null), context, fieldKey);
      Method secondMethod = ReflectionHelper.method(2525533524034411563L, __flags);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = ReflectionHelper.args(ReflectionHelper.field(2525162056394937705L, __flags).get(null), group, fieldKey);
      Method thirdMethod = ReflectionHelper.method(2525533524034411563L, __flags);
      Object third;
      try {
        third = thirdMethod.invoke(second, thirdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(2525650254042930347L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(third, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(2525544071423029908L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void flushEvent(long __flags) {
    try {
      long packed = __flags ^ 0x39f1fde67bb1L;
      int high = (int) (packed >>> 32);
      int middle = (int) (packed << 32 >>> 48);
      int low = (int) (packed << 48 >>> 48);
      int[] state = EventState.getFlags();
      EventContext current;
      try {
        current = (EventContext) ReflectionHelper.field(5215643454132785069L, __flags).get(this);
        if (state == null) {
          if (current == null) {
            return;
          }
          current = (EventContext) ReflectionHelper.field(5215643454132785069L, __flags).get(this);
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args = ReflectionHelper.args(high, (char) middle, (short) low);
      Method method = ReflectionHelper.method(5216805076810839796L, __flags);
      try {
        method.invoke(current, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventWithData(@NotNull final EventGroup group, @Nullable final EventGroupContext context, @Nullable final String dataDebug, @Nullable final long __flags, @Nullable final FusInputEvent event) {
    try {
      long contextKey = __flags ^ 0x3d39c4fd964dL;
      long eventKey = __flags ^ 0x66ff7d26b5d8L;
      long fieldKey = __flags ^ 0x369d904f35cfL;
      long buildKey = __flags ^ 0x4617f5360b35L;
      long logKey = __flags ^ 0x7b681302f267L;
      EventState.getFlags();
      try {
        if (group == null) {
          Object[] failArgs = ReflectionHelper.args(5);
          Method failMethod = ReflectionHelper.method(1843545104501159227L, __flags);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      EventContext newContext = new EventContext(this, group, contextKey, context, dataDebug, event);
      ReflectionHelper.field(1840780152171290183L, __flags).set(this, newContext);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(1842014184874119092L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(1843822949718134939L, __flags).get(null), context, fieldKey);
      Method firstMethod = ReflectionHelper.method(1842111871608710839L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(1840609927014553036L, __flags).get(null), dataDebug, fieldKey);
      Method secondMethod = ReflectionHelper.method(1842111871608710839L, __flags);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = ReflectionHelper.args(ReflectionHelper.field(1839882205690539902L, __flags).get(null), event, fieldKey);
      Method thirdMethod = ReflectionHelper.method(1842111871608710839L, __flags);
      Object third;
      try {
        third = thirdMethod.invoke(second, thirdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthArgs = ReflectionHelper.args(ReflectionHelper.field(1843991112744316917L, __flags).get(null), group, fieldKey);
      Method fourthMethod = ReflectionHelper.method(1842111871608710839L, __flags);
      Object fourth;
      try {
        fourth = fourthMethod.invoke(third, fourthArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(1842227476239459895L, __flags);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(fourth, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] logArgs = ReflectionHelper.args(ReflectionHelper.field(1840742381887544279L, __flags).get(null), pairs, logKey);
        Method logMethod = ReflectionHelper.method(1842123245733431304L, __flags);
        try {
          logMethod.invoke(null, logArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int status = ActionKind.getStatus();
        if (__flags >= 0L) {
          if (status == 0) {
            return;
          }
          status = 5;
        }
        EventState.setFlags(new int[status]);
        return;
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void clearContext(int listEventFieldEnums, char listEventFieldEnums2, short listEventFieldEnums3, boolean listEventFieldEnums4) {
    try {
      long key = (long) listEventFieldEnums << 32 | (long) listEventFieldEnums2 << 48 >>> 32 | (long) listEventFieldEnums3 << 48 >>> 48;
      long clearKey = key ^ 0x70573b052342L;
      int[] state = EventState.getFlags();
      try {
        if (state == null && (EventContext) ReflectionHelper.field(-141360876556600891L, key).get(this) != null) {
          Object current = ReflectionHelper.field(-141360876556600891L, key).get(this);
          Object[] args = ReflectionHelper.args(clearKey, listEventFieldEnums4);
          Method method = ReflectionHelper.method(-140649443013783489L, key);
          try {
            method.invoke(current, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      ReflectionHelper.field(-141360876556600891L, key).set(this, null);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void stopRecorder(long __flags) {
    try {
      long stopKey = __flags ^ 0x6b1dfd6da61dL;
      int[] state = EventState.getFlags();
      EventCollector current;
      try {
        current = (EventCollector) ReflectionHelper.field(447958608166415475L, __flags).get(this);
        if (state == null) {
          if (current == null) {
            return;
          }
          current = (EventCollector) ReflectionHelper.field(447958608166415475L, __flags).get(this);
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args = ReflectionHelper.args(stopKey);
      Method method = ReflectionHelper.method(448027631197463131L, __flags);
      try {
        method.invoke(current, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void setRecorderFlag(long __flags, boolean listEventFieldEnums) {
    try {
      long flagKey = __flags ^ 0x32bb562d1fb4L;
      int[] state = EventState.getFlags();
      EventCollector current;
      try {
        current = (EventCollector) ReflectionHelper.field(-1322083303969486877L, __flags).get(this);
        if (state == null) {
          if (current == null) {
            return;
          }
          current = (EventCollector) ReflectionHelper.field(-1322083303969486877L, __flags).get(this);
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args = ReflectionHelper.args(listEventFieldEnums, flagKey);
      Method method = ReflectionHelper.method(-1321926139394278769L, __flags);
      try {
        method.invoke(current, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void closeRecorder(long __flags) {
    try {
      long closeKey = __flags ^ 0x59e40be2a600L;
      int[] state = EventState.getFlags();
      EventCollector current;
      try {
        current = (EventCollector) ReflectionHelper.field(-4680641087394687665L, __flags).get(this);
        if (state == null) {
          if (current == null) {
            return;
          }
          current = (EventCollector) ReflectionHelper.field(-4680641087394687665L, __flags).get(this);
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object[] args = ReflectionHelper.args(closeKey);
      Method method = ReflectionHelper.method(-4682497292051876854L, __flags);
      try {
        method.invoke(current, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void startRecorder(long __flags) {
    try {
      EventCollector collector = new EventCollector(__flags ^ 0x27911a133d87L, this);
      ReflectionHelper.field(51816398314892028L, __flags).set(this, collector);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void clearRecorder(long __flags, boolean listEventFieldEnums) {
    try {
      long clearKey = __flags ^ 0x1290e619a529L;
      int[] state = EventState.getFlags();
      try {
        if (state == null && (EventCollector) ReflectionHelper.field(1231783441870125916L, __flags).get(this) != null) {
          Object current = ReflectionHelper.field(1231783441870125916L, __flags).get(this);
          Object[] args = ReflectionHelper.args(listEventFieldEnums, clearKey);
          Method method = ReflectionHelper.method(1231473509311347485L, __flags);
          try {
            method.invoke(current, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      ReflectionHelper.field(1231783441870125916L, __flags).set(this, null);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logFullEvent(boolean listEventFieldEnums, @NotNull final long __flags, @NotNull final EventGroup group, @NotNull @Nullable final EventListener id, @Nullable final EventOption eventOption) {
    try {
      long eventKey = __flags ^ 0x630f9b576493L;
      long fieldKey = __flags ^ 0x336d763ee484L;
      long buildKey = __flags ^ 0x43e71347da7eL;
      long logKey = __flags ^ 0x7e98f573232cL;
      try {
        if (group == null) {
          Object[] failArgs = ReflectionHelper.args(6);
          Method failMethod = ReflectionHelper.method(-3972575704813247376L, __flags);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object eventType;
      try {
        eventType = id;
        if (__flags >= 0L && eventType == null) {
          Object[] failArgs = ReflectionHelper.args(7);
          Method failMethod = ReflectionHelper.method(-3972575704813247376L, __flags);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      if (__flags >= 0L) {
        eventType = ReflectionHelper.field(-3972885119430886279L, __flags).get(null);
      }
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-3973542849850974465L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(-3972338352220054930L, __flags).get(null), Boolean.valueOf(listEventFieldEnums), fieldKey);
      Method firstMethod = ReflectionHelper.method(-3973446953249425412L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(-3973254775194255682L, __flags).get(null), group, fieldKey);
      Method secondMethod = ReflectionHelper.method(-3973446953249425412L, __flags);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = ReflectionHelper.args(ReflectionHelper.field(-3973079149434203852L, __flags).get(null), id, fieldKey);
      Method thirdMethod = ReflectionHelper.method(-3973446953249425412L, __flags);
      Object third;
      try {
        third = thirdMethod.invoke(second, thirdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fourthArgs = ReflectionHelper.args(ReflectionHelper.field(-3973115674559417465L, __flags).get(null), eventOption, fieldKey);
      Method fourthMethod = ReflectionHelper.method(-3973446953249425412L, __flags);
      Object fourth;
      try {
        fourth = fourthMethod.invoke(third, fourthArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-3973320760381507716L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(fourth, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(-3973427609817081533L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logGroupFlag(boolean listEventFieldEnums, @NotNull final EventGroup group, long __flags) {
    try {
      long eventKey = __flags ^ 0x6a651235ee10L;
      long fieldKey = __flags ^ 0x3a07ff5c6e07L;
      long buildKey = __flags ^ 0x4a8d9a2550fdL;
      long logKey = __flags ^ 0x77f27c11a9afL;
      try {
        if (group == null) {
          Object[] failArgs = ReflectionHelper.args(8);
          Method failMethod = ReflectionHelper.method(4782147820731821811L, __flags);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        throw unwrapState(e);
      }
      Object eventType = ReflectionHelper.field(4782297385525264870L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(4780618000652063868L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(4781804906365440237L, __flags).get(null), Boolean.valueOf(listEventFieldEnums), fieldKey);
      Method firstMethod = ReflectionHelper.method(4780696790369779071L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(4782577337273775165L, __flags).get(null), group, fieldKey);
      Method secondMethod = ReflectionHelper.method(4780696790369779071L, __flags);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(4780822497935556095L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(second, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(4780718126704432064L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logUserEvent(final long __flags, final boolean registerEventListener, final EventListener id) {
    try {
      long eventKey = __flags ^ 0x1160edfa4ac1L;
      long fieldKey = __flags ^ 0x41020093cad6L;
      long buildKey = __flags ^ 0x318865eaf42cL;
      long logKey = __flags ^ 0xcf783de0d7eL;
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-1834845505944031059L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(-1833781711357447108L, __flags).get(null), Boolean.valueOf(registerEventListener), fieldKey);
      Method firstMethod = ReflectionHelper.method(-1834925051580212818L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(-1833321293599228058L, __flags).get(null), id, fieldKey);
      Method secondMethod = ReflectionHelper.method(-1834925051580212818L, __flags);
      EventBuilder second;
      try {
        second = (EventBuilder) secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventType = ReflectionHelper.field(-1833101493486345813L, __flags).get(null);
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-1834759732159882962L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(second, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(-1834655223487744239L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logUserContext(final long __flags, final boolean registerEventListener, @Nullable final EventListener id, @Nullable final EventGroupContext context) {
    try {
      long eventKey = __flags ^ 0x781c0b25e9e3L;
      long fieldKey = __flags ^ 0x287ee64c69f4L;
      long buildKey = __flags ^ 0x58f48335570eL;
      long logKey = __flags ^ 0x658b6501ae5cL;
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(5020168638035153807L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(5021355543482193694L, __flags).get(null), Boolean.valueOf(registerEventListener), fieldKey);
      Method firstMethod = ReflectionHelper.method(5020211899280079500L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(ReflectionHelper.field(5020619148066298948L, __flags).get(null), id, fieldKey);
      Method secondMethod = ReflectionHelper.method(5020211899280079500L, __flags);
      Object second;
      try {
        second = secondMethod.invoke(first, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = ReflectionHelper.args(ReflectionHelper.field(5020825115700153504L, __flags).get(null), context, fieldKey);
      Method thirdMethod = ReflectionHelper.method(5020211899280079500L, __flags);
      EventBuilder third;
      try {
        third = (EventBuilder) thirdMethod.invoke(second, thirdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventType = ReflectionHelper.field(5022179851905258956L, __flags).get(null);
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(5020377524777318924L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(third, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(5020273024158209075L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logMark(int eventId, char groupId, short groupVersion) {
    try {
      long key = (long) eventId << 32 | (long) groupId << 48 >>> 32 | (long) groupVersion << 48 >>> 48;
      long eventKey = key ^ 0x3bd717bd3660L;
      long buildKey = key ^ 0x1b3f9fad888dL;
      long logKey = key ^ 0x2640799971dfL;
      Object eventType = ReflectionHelper.field(-7335111265481362259L, key).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-7338480300756005876L, key);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-7338416540826720881L, key);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(-7338381961260053584L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logContext(@Nullable final long __flags, @Nullable final EventGroupContext context) {
    try {
      long eventKey = __flags ^ 0x76c2dd55dad7L;
      long fieldKey = __flags ^ 0x26a0303c5ac0L;
      long buildKey = __flags ^ 0x562a5545643aL;
      long logKey = __flags ^ 0x6b55b3719d68L;
      Object eventType = ReflectionHelper.field(8540370025296745614L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(8547610102680805563L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(8546005844919779220L, __flags).get(null), context, fieldKey);
      Method firstMethod = ReflectionHelper.method(8547672393512323512L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(8547823419813841208L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(first, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(8547719295602075399L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logKey(final long __flags) {
    try {
      long eventKey = __flags ^ 0x1ad008bf3d0aL;
      long buildKey = __flags ^ 0x3a3880af83e7L;
      long logKey = __flags ^ 0x747669b7ab5L;
      Object eventType = ReflectionHelper.field(-7971735956952689197L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-7979716585428449434L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-7979652799863574811L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(-7979545678769045286L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logSummary(final long __flags) {
    try {
      long eventKey = __flags ^ 0x560afd813096L;
      long buildKey = __flags ^ 0x76e275918e7bL;
      long logKey = __flags ^ 0x4b9d93a57729L;
      Object eventType = ReflectionHelper.field(-7150960793540267301L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-7143246868703573254L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-7143033551568493703L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(-7143067855695000250L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logTail(final long __flags) {
    try {
      long eventKey = __flags ^ 0x24967b879f73L;
      long buildKey = __flags ^ 0x47ef397219eL;
      long logKey = __flags ^ 0x390115a3d8ccL;
      Object eventType = ReflectionHelper.field(3685117631485780406L, __flags).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(3691654602744538399L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(3691731545943870620L, __flags);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(3691767786588037795L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logCode(int eventId, char groupId, short groupVersion) {
    try {
      long key = (long) eventId << 32 | (long) groupId << 48 >>> 32 | (long) groupVersion << 48 >>> 48;
      long eventKey = key ^ 0x6e5ff195b934L;
      long buildKey = key ^ 0x4eb7798507d9L;
      long logKey = key ^ 0x73c89fb1fe8bL;
      Object eventType = ReflectionHelper.field(1541077117254919289L, key).get(null);
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(1548163519668814680L, key);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(1548359218711800539L, key);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(eventType, built, logKey);
      Method logMethod = ReflectionHelper.method(1548255258807715044L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logTypedEvent(int eventId, char groupId, ErrorType group, short groupVersion) {
    try {
      long key = (long) eventId << 32 | (long) groupId << 48 >>> 32 | (long) groupVersion << 48 >>> 48;
      long eventKey = key ^ 0x25fcd311069cL;
      long fieldKey = key ^ 0x759e3e78868bL;
      long buildKey = key ^ 0x5145b01b871L;
      long logKey = key ^ 0x386bbd354123L;
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(-6137169170152768272L, key);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(-6138803064652621649L, key).get(null), group, fieldKey);
      Method firstMethod = ReflectionHelper.method(-6137212226471995917L, key);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-6137092226955602573L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(first, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(ReflectionHelper.field(-6138701338035807845L, key).get(null), pairs, logKey);
      Method logMethod = ReflectionHelper.method(-6137057915840103604L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void logEventContext(@Nullable final long __flags, @Nullable final EventGroupContext context) {
    try {
      long eventKey = __flags ^ 0x7fb5ca50bd23L;
      long fieldKey = __flags ^ 0x2fd727393d34L;
      long buildKey = __flags ^ 0x5f5d424003ceL;
      long logKey = __flags ^ 0x6222a474fa9cL;
      Object[] createArgs = ReflectionHelper.args(eventKey);
      Method createMethod = ReflectionHelper.method(1255166667123656527L, __flags);
      Object builder;
      try {
        builder = createMethod.invoke(this, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionHelper.args(ReflectionHelper.field(1255812147525425248L, __flags).get(null), context, fieldKey);
      Method firstMethod = ReflectionHelper.method(1255210952680435276L, __flags);
      Object first;
      try {
        first = firstMethod.invoke(builder, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(1255362366166642380L, __flags);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(first, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(ReflectionHelper.field(1256850267074262624L, __flags).get(null), pairs, logKey);
      Method logMethod = ReflectionHelper.method(1255255380902559987L, __flags);
      try {
        logMethod.invoke(null, logArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for a failed argument check and throws it.
  private static void failWith(int modeRef) {
    long dummyFlag = 86932400891082L;
    int[] state = EventState.getFlags();
    String template;
    try {
      switch (modeRef) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          template = decode(2032109280 + (char) -31455, -2032109280 + -(char) -9676, (int) dummyFlag);
          break;
        default:
          template = decode(2032109280 + (char) -31456, -2032109280 + -(char) -26270, (int) dummyFlag);
          break;
      }
    }
    catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    int count;
    try {
      if (state != null) {
        count = modeRef;
      }
      else {
        switch (modeRef) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            count = 3;
            break;
          default:
            count = 2;
            break;
        }
      }
    }
    catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    Object[] args;
    try {
      args = new Object[count];
      if (state == null) {
        switch (modeRef) {
          default:
            args[0] = decode(2032109280 + (char) -31454, 2032109280 + (char) -20980, (int) dummyFlag);
            break;
          case 1:
          case 4:
          case 5:
          case 6:
          case 8:
            args[0] = decode(2032109280 + (char) -31453, 2032109280 + (char) -6293, (int) dummyFlag);
            break;
          case 2:
          case 3:
            args[0] = decode(2032109280 + (char) -31452, 2032109280 + (char) -32224, (int) dummyFlag);
            break;
          case 7:
            args[0] = decode(2032109280 + (char) -31451, -2032109280 + -(char) -13395, (int) dummyFlag);
            break;
        }
      }
    }
    catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    try {
      switch (modeRef) {
        default:
          args[1] = decode(2032109280 + (char) -31450, 2032109280 + (char) -9188, (int) dummyFlag);
          if (state == null) {
            break;
          }
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          args[1] = decode(2032109280 + (char) -31449, -2032109280 + -(char) -21848, (int) dummyFlag);
      }
    }
    catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    try {
      switch (modeRef) {
        default:
          if (state == null) {
            break;
          }
        case 1:
          args[2] = decode(2032109280 + (char) -31448, 2032109280 + (char) -26747, (int) dummyFlag);
          if (state == null) {
            break;
          }
        case 2:
          args[2] = decode(2032109280 + (char) -31447, -2032109280 + -(char) -17278, (int) dummyFlag);
          if (state == null) {
            break;
          }
        case 3:
          args[2] = decode(2032109280 + (char) -31446, 2032109280 + (char) -5584, (int) dummyFlag);
          if (state == null) {
            break;
          }
        case 4:
          args[2] = decode(2032109280 + (char) -31445, -2032109280 + -(char) -31101, (int) dummyFlag);
          if (state == null) {
            break;
          }
        case 5:
          args[2] = decode(2032109280 + (char) -31444, -2032109280 + -(char) -16104, (int) dummyFlag);
          if (state == null) {
            break;
          }
        case 6:
        case 7:
          args[2] = decode(2032109280 + (char) -31443, 2032109280 + (char) -21751, (int) dummyFlag);
          if (state == null) {
            break;
          }
        case 8:
          args[2] = decode(2032109280 + (char) -31442, 2032109280 + (char) -32419, (int) dummyFlag);
      }
    }
    catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    RuntimeException exception;
    try {
      template = String.format(template, args);
      switch (modeRef) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          exception = new IllegalArgumentException(template);
          break;
        default:
          exception = new IllegalStateException(template);
          break;
      }
    }
    catch (IllegalStateException e) {
      throw unwrapState(e);
    }
    throw exception;
  }

  public static void setMode(int mode) {
    EventLogProxy.mode = mode;
  }

  public static int getMode() {
    return mode;
  }

  public static int getStatus() {
    return getMode() != 0 ? 0 : 99;
  }

  private static IllegalStateException unwrapState(IllegalStateException cause) {
    return cause;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int index, int primary, int secondary) {
    int slot = ((index ^ secondary) ^ 0xFFFFE8CA) & 0xFFFF;
    String ref = decoded[slot];
    if (ref == null) {
      char[] data = strings[slot].toCharArray();
      int key = 0;
      switch (data[0] & 0xFF) {
        case 0:
          key = 171;
          break;
        case 1:
          key = 157;
          break;
        case 2:
          key = 77;
          break;
        case 3:
          key = 200;
          break;
        case 4:
          key = 197;
          break;
        case 5:
          key = 209;
          break;
        case 6:
          key = 82;
          break;
        case 7:
          key = 64;
          break;
        case 8:
          key = 155;
          break;
        case 9:
          key = 75;
          break;
        case 10:
          key = 232;
          break;
        case 11:
          key = 207;
          break;
        case 12:
          key = 32;
          break;
        case 13:
          key = 83;
          break;
        case 14:
          key = 198;
          break;
        case 15:
          key = 37;
          break;
        case 16:
          key = 175;
          break;
        case 17:
          key = 69;
          break;
        case 18:
          key = 121;
          break;
        case 19:
          key = 8;
          break;
        case 20:
          key = 14;
          break;
        case 21:
          key = 176;
          break;
        case 22:
          key = 151;
          break;
        case 23:
          key = 95;
          break;
        case 24:
          key = 136;
          break;
        case 25:
          key = 24;
          break;
        case 26:
          key = 227;
          break;
        case 27:
          key = 66;
          break;
        case 28:
          key = 177;
          break;
        case 29:
          key = 33;
          break;
        case 30:
          key = 131;
          break;
        case 31:
          key = 187;
          break;
        case 32:
          key = 167;
          break;
        case 33:
          key = 243;
          break;
        case 34:
          key = 240;
          break;
        case 35:
          key = 119;
          break;
        case 36:
          key = 65;
          break;
        case 37:
          key = 255;
          break;
        case 38:
          key = 61;
          break;
        case 39:
          key = 223;
          break;
        case 40:
          key = 135;
          break;
        case 41:
          key = 231;
          break;
        case 42:
          key = 141;
          break;
        case 43:
          key = 116;
          break;
        case 44:
          key = 53;
          break;
        case 45:
          key = 144;
          break;
        case 46:
          key = 182;
          break;
        case 47:
          key = 5;
          break;
        case 48:
          key = 21;
          break;
        case 49:
          key = 35;
          break;
        case 50:
          key = 237;
          break;
        case 51:
          key = 180;
          break;
        case 52:
          key = 100;
          break;
        case 53:
          key = 251;
          break;
        case 54:
          key = 84;
          break;
        case 55:
          key = 142;
          break;
        case 56:
          key = 13;
          break;
        case 57:
          key = 174;
          break;
        case 58:
          key = 60;
          break;
        case 59:
          key = 190;
          break;
        case 60:
          key = 202;
          break;
        case 61:
          key = 52;
          break;
        case 62:
          key = 193;
          break;
        case 63:
          key = 97;
          break;
        case 64:
          key = 41;
          break;
        case 65:
          key = 194;
          break;
        case 66:
          key = 81;
          break;
        case 67:
          key = 152;
          break;
        case 68:
          key = 224;
          break;
        case 69:
          key = 139;
          break;
        case 70:
          key = 28;
          break;
        case 71:
          key = 125;
          break;
        case 72:
          key = 86;
          break;
        case 73:
          key = 92;
          break;
        case 74:
          key = 9;
          break;
        case 75:
          key = 15;
          break;
        case 76:
          key = 192;
          break;
        case 77:
          key = 244;
          break;
        case 78:
          key = 98;
          break;
        case 79:
          key = 134;
          break;
        case 80:
          key = 148;
          break;
        case 81:
          key = 120;
          break;
        case 82:
          key = 78;
          break;
        case 83:
          key = 217;
          break;
        case 84:
          key = 17;
          break;
        case 85:
          key = 110;
          break;
        case 86:
          key = 128;
          break;
        case 87:
          key = 73;
          break;
        case 88:
          key = 2;
          break;
        case 89:
          key = 221;
          break;
        case 90:
          key = 25;
          break;
        case 91:
          key = 4;
          break;
        case 92:
          key = 164;
          break;
        case 93:
          key = 27;
          break;
        case 94:
          key = 104;
          break;
        case 95:
          key = 39;
          break;
        case 96:
          key = 249;
          break;
        case 97:
          key = 22;
          break;
        case 98:
          key = 34;
          break;
        case 99:
          key = 132;
          break;
        case 100:
          key = 124;
          break;
        case 101:
          key = 74;
          break;
        case 102:
          key = 68;
          break;
        case 103:
          key = 44;
          break;
        case 104:
          key = 70;
          break;
        case 105:
          key = 186;
          break;
        case 106:
          key = 49;
          break;
        case 107:
          key = 18;
          break;
        case 108:
          key = 234;
          break;
        case 109:
          key = 170;
          break;
        case 110:
          key = 165;
          break;
        case 111:
          key = 238;
          break;
        case 112:
          key = 101;
          break;
        case 113:
          key = 253;
          break;
        case 114:
          key = 214;
          break;
        case 115:
          key = 153;
          break;
        case 116:
          key = 51;
          break;
        case 117:
          key = 169;
          break;
        case 118:
          key = 63;
          break;
        case 119:
          key = 96;
          break;
        case 120:
          key = 218;
          break;
        case 121:
          key = 38;
          break;
        case 122:
          key = 112;
          break;
        case 123:
          key = 154;
          break;
        case 124:
          key = 62;
          break;
        case 125:
          key = 195;
          break;
        case 126:
          key = 19;
          break;
        case 127:
          key = 160;
          break;
        case 128:
          key = 208;
          break;
        case 129:
          key = 118;
          break;
        case 130:
          key = 159;
          break;
        case 131:
          key = 254;
          break;
        case 132:
          key = 156;
          break;
        case 133:
          key = 172;
          break;
        case 134:
          key = 161;
          break;
        case 135:
          key = 93;
          break;
        case 136:
          key = 163;
          break;
        case 137:
          key = 201;
          break;
        case 138:
          key = 183;
          break;
        case 139:
          key = 103;
          break;
        case 140:
          key = 29;
          break;
        case 141:
          key = 23;
          break;
        case 142:
          key = 236;
          break;
        case 143:
          key = 205;
          break;
        case 144:
          key = 212;
          break;
        case 145:
          key = 99;
          break;
        case 146:
          key = 79;
          break;
        case 147:
          key = 246;
          break;
        case 148:
          key = 106;
          break;
        case 149:
          key = 235;
          break;
        case 150:
          key = 166;
          break;
        case 151:
          key = 252;
          break;
        case 152:
          key = 248;
          break;
        case 153:
          key = 199;
          break;
        case 154:
          key = 45;
          break;
        case 155:
          key = 56;
          break;
        case 156:
          key = 50;
          break;
        case 157:
          key = 228;
          break;
        case 158:
          key = 179;
          break;
        case 159:
          key = 109;
          break;
        case 160:
          key = 42;
          break;
        case 161:
          key = 36;
          break;
        case 162:
          key = 206;
          break;
        case 163:
          key = 57;
          break;
        case 164:
          key = 1;
          break;
        case 165:
          key = 215;
          break;
        case 166:
          key = 133;
          break;
        case 167:
          key = 211;
          break;
        case 168:
          key = 91;
          break;
        case 169:
          key = 113;
          break;
        case 170:
          key = 229;
          break;
        case 171:
          key = 241;
          break;
        case 172:
          key = 48;
          break;
        case 173:
          key = 129;
          break;
        case 174:
          key = 30;
          break;
        case 175:
          key = 188;
          break;
        case 176:
          key = 54;
          break;
        case 177:
          key = 191;
          break;
        case 178:
          key = 158;
          break;
        case 179:
          key = 88;
          break;
        case 180:
          key = 85;
          break;
        case 181:
          key = 147;
          break;
        case 182:
          key = 94;
          break;
        case 183:
          key = 59;
          break;
        case 184:
          key = 89;
          break;
        case 185:
          key = 47;
          break;
        case 186:
          key = 130;
          break;
        case 187:
          key = 114;
          break;
        case 188:
          key = 162;
          break;
        case 189:
          key = 72;
          break;
        case 190:
          key = 245;
          break;
        case 191:
          key = 127;
          break;
        case 192:
          key = 67;
          break;
        case 193:
          key = 168;
          break;
        case 194:
          key = 189;
          break;
        case 195:
          key = 181;
          break;
        case 196:
          key = 203;
          break;
        case 197:
          key = 115;
          break;
        case 198:
          key = 102;
          break;
        case 199:
          key = 150;
          break;
        case 200:
          key = 108;
          break;
        case 201:
          key = 220;
          break;
        case 202:
          key = 0;
          break;
        case 203:
          key = 149;
          break;
        case 204:
          key = 146;
          break;
        case 205:
          key = 71;
          break;
        case 206:
          key = 216;
          break;
        case 207:
          key = 10;
          break;
        case 208:
          key = 219;
          break;
        case 209:
          key = 143;
          break;
        case 210:
          key = 126;
          break;
        case 211:
          key = 226;
          break;
        case 212:
          key = 145;
          break;
        case 213:
          key = 58;
          break;
        case 214:
          key = 123;
          break;
        case 215:
          key = 16;
          break;
        case 216:
          key = 242;
          break;
        case 217:
          key = 105;
          break;
        case 218:
          key = 12;
          break;
        case 219:
          key = 46;
          break;
        case 220:
          key = 20;
          break;
        case 221:
          key = 213;
          break;
        case 222:
          key = 80;
          break;
        case 223:
          key = 247;
          break;
        case 224:
          key = 230;
          break;
        case 225:
          key = 87;
          break;
        case 226:
          key = 225;
          break;
        case 227:
          key = 26;
          break;
        case 228:
          key = 122;
          break;
        case 229:
          key = 233;
          break;
        case 230:
          key = 196;
          break;
        case 231:
          key = 55;
          break;
        case 232:
          key = 117;
          break;
        case 233:
          key = 137;
          break;
        case 234:
          key = 3;
          break;
        case 235:
          key = 140;
          break;
        case 236:
          key = 178;
          break;
        case 237:
          key = 185;
          break;
        case 238:
          key = 107;
          break;
        case 239:
          key = 43;
          break;
        case 240:
          key = 204;
          break;
        case 241:
          key = 222;
          break;
        case 242:
          key = 7;
          break;
        case 243:
          key = 6;
          break;
        case 244:
          key = 239;
          break;
        case 245:
          key = 11;
          break;
        case 246:
          key = 250;
          break;
        case 247:
          key = 76;
          break;
        case 248:
          key = 173;
          break;
        case 249:
          key = 31;
          break;
        case 250:
          key = 40;
          break;
        case 251:
          key = 90;
          break;
        case 252:
          key = 138;
          break;
        case 253:
          key = 184;
          break;
        case 254:
          key = 210;
          break;
        default:
          key = 111;
          break;
      }
      int key1 = key;
      int seed = (primary ^ secondary) & 0xFF;
      int x = seed - key1;
      if (x < 0) x += 256;
      seed = ((((primary ^ secondary) & 0xFFFF) >>> 8) - key1);
      if (seed < 0) seed += 256;
      for (int i = 0; i < data.length; i++) {
        switch (i % 2) {
          case 0:
            data[i] = (char) (data[i] ^ x);
            x = ((x << 5 | x >>> 3) ^ data[i]) & 0xFF;
            break;
          default: data[i] = (char) (data[i] ^ seed);
            seed = ((seed << 5 | seed >>> 3) ^ data[i]) & 0xFF;
            break;
        }
      }
      decoded[slot] = new String(data).intern();
      ref = decoded[slot];
    }
    return ref;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

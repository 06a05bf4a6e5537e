/*
 * Wraps a PluginLinkNode of type M and forwards each node operation by reflection. Every
 * forwarding method follows one path: it gets a target object through a lookup keyed by its long
 * or packed-int argument, builds an argument array, calls a looked-up Method, unwraps
 * InvocationTargetException, and passes any Throwable to rethrow unchanged. A static initializer
 * fills a four-entry string table, and decode lazily turns entries into cached strings for
 * throwIllegalState's message. A static keys array, shared through setKeys and getKeys and cleared
 * by the initializer, switches branches in currentActionEvent, resolveFrom and throwIllegalState.
 */
package com.intellij.ide.reflect.bridge;

import com.intellij.ide.statistics.eventlog.EventGroup;
import com.intellij.ide.statistics.eventlog.EventGroupContext;
import com.intellij.ide.browser.Environment;
import com.intellij.ide.remote.proxy.AboutView;
import com.intellij.ide.remote.proxy.ActionHandler;
import com.intellij.ide.remote.proxy.ClientHandler;
import com.intellij.ide.remote.proxy.ConnectionHandler;
import com.intellij.ide.remote.proxy.ConnectionModel;
import com.intellij.ide.remote.proxy.ExpiryPolicy;
import com.intellij.ide.remote.proxy.HostHandler;
import com.intellij.ide.remote.proxy.model.HostPolicy;
import com.intellij.ide.remote.proxy.model.PluginLinkGroup;
import com.intellij.ide.remote.proxy.PluginLinkItem;
import com.intellij.ide.remote.proxy.PluginLinkListener;
import com.intellij.ide.remote.proxy.PluginLinkNode;
import com.intellij.ide.remote.proxy.SessionEvents;
import com.intellij.ide.remote.proxy.SessionSettings;
import com.intellij.ide.remote.proxy.model.Subscription;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @noinspection unchecked, unused
 */
public abstract class ReflectiveBridge<M extends PluginLinkNode> implements PluginLinkNode {
  /**
   * The wrapped node, fixed for the life of the bridge because the constructor assigns it once.
   */
  protected final M delegate;

  /**
   * Shared by every instance because it is static. Null means the guarded steps in
   * currentActionEvent, resolveFrom and throwIllegalState run. A non-null array makes those
   * methods skip them.
   */
  private static int[] keys;

  /**
   * Both arrays hold four entries. The first is filled once by the static initializer. The second
   * starts all null and is filled slot by slot by decode, so each entry is decoded at most once.
   */
  private static final String[] encodedStrings, decodedStrings;

  static {
    // Collects the decoded chunks in read order. The array has four slots, so a fifth chunk would
    // overflow it.
    String[] values = new String[4];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    setKeys(null);
    // Length of the first chunk. Later lengths are read from the character just after each chunk,
    // so the data is a sequence of length-prefixed records.
    char chunkLength = '*';
    int position = -1;
    loop:
    while (true) {
      // The first table is read with this key, and the second pass switches to a different key
      // before it reads its chunks.
      int key = 114;
      position++;
      String chunk = encoded.substring(position, position + chunkLength);
      // -1 while reading the first table, 0 while reading the second one
      int pass = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          // The mask cycles with a period of seven, so each character's XOR value depends on its
          // position modulo 7 as well as on the pass key.
          int mask = switch (index % 7) {
            case 0 -> 28;
            case 1 -> 32;
            case 2 -> 31;
            case 3 -> 91;
            case 4 -> 71;
            case 5 -> 45;
            default -> 60;
          };
          // XOR with key ^ mask is its own inverse, so applying the same step again would restore
          // the stored characters.
          chars[index] = (char)(chars[index] ^ (key ^ mask));
          index++;
        }
        while (index < chars.length);
        // Interning makes equal decoded strings share one instance.
        String value = new String(chars).intern();
        values[count++] = value;
        // Skips past the chunk just read, so position now points at the next length character or
        // past the end.
        position += chunkLength;
        // On the second pass, reaching the end publishes the collected values as encodedStrings
        // and allocates the matching empty cache, which ends the initializer.
        if (pass == 0) {
          if (position >= encodedLength) {
            encodedStrings = values;
            decodedStrings = new String[4];
            break loop;
          }
          chunkLength = encoded.charAt(position);
        }
        else {
          // On the first pass, the next chunk is read through the outer loop with the first key.
          // Only when the first data is used up does the code reset position and length for the
          // second data.
          if (position < encodedLength) {
            chunkLength = encoded.charAt(position);
            continue loop;
          }
          encoded = "";
          encodedLength = "".length();
          chunkLength = '\t';
          position = -1;
        }
        // Key and flag for the second pass. The inner loop then repeats the XOR step on the next
        // chunk.
        key = 18;
        position++;
        chunk = encoded.substring(position, position + chunkLength);
        pass = 0;
      }
    }
  }

  /**
   * Only stores the delegate, with no null check.
   */
  protected ReflectiveBridge(M delegate) {
    this.delegate = delegate;
  }

  /**
   * Packs a, b and c into one long: a in bits 32 to 63, b in bits 16 to 31, and c in bits 0 to 15.
   * For example, a=1, b=2, c=3 gives 0x0000000100020003. The shift pair on c keeps only its low 16
   * bits, so c=-1 contributes 0xFFFF.
   */
  public PluginLinkNode childOf(int a, char b, short c) {
    try {
      return (PluginLinkNode)ReflectionHelper.c(7034265338733642182L, ((long)a) << 32 | ((long)b) << 48 >>> 32 | ((long)c) << 48 >>> 48).get(this);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Returns the AWT event being dispatched, from EventQueue.getCurrentEvent, as an ActionEvent.
   * The long argument is not read.
   */
  @Nullable
  protected ActionEvent currentActionEvent(long x) {
    int[] currentKeys = getKeys();
    AWTEvent ev = EventQueue.getCurrentEvent();
    // The instanceof guard applies only while keys is null. Once keys is set, the event is cast
    // directly, and a null event passes through the cast as null.
    if (currentKeys == null && !(ev instanceof ActionEvent)) {
      return null;
    }
    return (ActionEvent)ev;
  }

  @NotNull
  @Override
  public Environment computeResult(long l) {
    try {
      // XOR with zero leaves l unchanged, so the callee receives the same key the lookups use.
      long callKey = l ^ 0L;
      Object target = ReflectionHelper.c(7925158418616012195L, l).get(this);
      Object[] args = ReflectionHelper.a(callKey);
      Method method = ReflectionHelper.d(7678790160859362953L, l);
      Environment result;
      try {
        // Invokes on the object fetched from this, not on this itself.
        result = (Environment)method.invoke(target, args);
      }
      catch (InvocationTargetException x) {
        // Unwraps reflection's wrapper so the callee's own exception reaches the caller through
        // rethrow.
        throw x.getTargetException();
      }
      // A positive key with a null result triggers a static report call with the argument array
      // built from 0. If that call returns normally, the possibly null result is still returned.
      if (l > 0L && result == null) {
        Object[] reportArgs = ReflectionHelper.a(0);
        Method report = ReflectionHelper.d(7898335754504121461L, l);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException x) {
          throw x.getTargetException();
        }
      }
      return result;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  protected EventGroup resolveKind(long h) {
    try {
      // The XOR derives a second key from h for building the argument array, while the lookups
      // keep using h itself.
      long callKey = h ^ 0x267addab04fcL;
      // A static int array indexed by Environment ordinal, read with get(null). The switch below
      // uses it to turn enum constants into the case numbers 1 and 2.
      int[] ordinals = (int[])ReflectionHelper.c(7593340039066769629L, h).get(null);
      Object[] args = ReflectionHelper.a(callKey);
      Method method = ReflectionHelper.d(7593378046733955412L, h);
      Environment environment;
      try {
        // Unlike computeResult, the method is invoked on this. A null Environment fails with
        // NullPointerException at ordinal() below.
        environment = (Environment)method.invoke(this, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
      EventGroup kind;
      // If ordinals maps the environment to 1 or 2, the matching static EventGroup is chosen. Any
      // other value, including 0 for an ordinal the table leaves unset, throws MatchException.
      switch (ordinals[environment.ordinal()]) {
        case 1:
          kind = (EventGroup)ReflectionHelper.c(7942951957106749939L, h).get(null);
          break;
        case 2:
          kind = (EventGroup)ReflectionHelper.c(8054912695734189181L, h).get(null);
          break;
        default:
          throw new MatchException(null, null);
      }
      // Same reporting rule as computeResult, with the argument array built from 1 instead of 0.
      if (h > 0L && kind == null) {
        Object[] reportArgs = ReflectionHelper.a(1);
        Method report = ReflectionHelper.d(7593245990406531209L, h);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException x) {
          throw x.getTargetException();
        }
      }
      return kind;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  public EventGroupContext findContext(int a, char b, short c) {
    try {
      // Same packing as childOf: a in the high 32 bits, b in bits 16 to 31, and c in the low 16
      // bits.
      long key = (long)a << 32 | (long)b << 48 >>> 32 | (long)c << 48 >>> 48;
      long callKey = key ^ 0xd712dde8c4eL;
      // The XOR-derived key is split back into an int, a char and a short around a value fetched
      // from this. This matches resolveFrom's (int, PluginLinkNode, char, short) parameter shape,
      // and the static method is invoked with a null receiver.
      Object[] args = ReflectionHelper.a((int)(callKey >>> 32), ReflectionHelper.c(-634741229620996248L, key).get(this),
                                         (char)(int)(callKey << 32 >>> 48), (short)(int)(callKey << 48 >>> 48));
      Method method = ReflectionHelper.d(-644217486802120500L, key);
      try {
        return (EventGroupContext)method.invoke(null, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  protected static EventGroupContext resolveFrom(@Nullable int i, @Nullable PluginLinkNode model, char chars, short shorts) {
    try {
      long key = (long)i << 32 | (long)chars << 48 >>> 32 | (long)shorts << 48 >>> 48;
      long callKey = key ^ 0x4ef64e6ce4dL;
      // XOR with zero gives the unchanged packed key, so keyHigh, keyMid and keyLow recover i,
      // chars and shorts. For example, shorts=-5 is stored as 0xFFFB, keyLow becomes 65531, and
      // the cast back to short gives -5 again.
      long forwardKey = key ^ 0L;
      int keyHigh = (int)(forwardKey >>> 32);
      int keyMid = (int)(forwardKey << 32 >>> 48);
      int keyLow = (int)(forwardKey << 48 >>> 48);
      int[] currentKeys = getKeys();
      // Each step returns the context of the type tested in the previous step and then tests the next type.
      boolean matches = model instanceof SessionEvents;
      // Every step runs only while keys is null. If keys is set, all steps are skipped and matches
      // keeps the SessionEvents test, so only a SessionEvents model reaches the final branch, and
      // any other model returns null.
      if (currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(8869382555061180611L, key).get(null);
        }
        matches = model instanceof ConnectionHandler;
      }
      // Some steps also need a sign condition on i, chars or shorts. When that fails, the step is
      // skipped and its type is never tested, so the previous result carries over to the next step
      // that runs. For example, with chars=0 a ConnectionHandler model is caught by the next step
      // and gets the constant that step returns.
      if (chars > '\0' && currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(9068045929323448193L, key).get(null);
        }
        matches = model instanceof ClientHandler;
      }
      if (currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(9068166363242772458L, key).get(null);
        }
        matches = model instanceof SessionSettings;
      }
      // Uses the same constant as the ClientHandler step above, so ClientHandler and
      // SessionSettings models get the same context.
      if (shorts >= 0 && currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(9068166363242772458L, key).get(null);
        }
        matches = model instanceof ConnectionModel;
      }
      if (shorts > 0 && currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(8869346614499091361L, key).get(null);
        }
        matches = model instanceof ActionHandler;
      }
      // The HostPolicy step below and the ExpiryPolicy step that follows return the same constant,
      // while HostHandler gets its own.
      if (i >= 0 && currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(9068134181026268921L, key).get(null);
        }
        matches = model instanceof HostHandler;
      }
      if (i > 0 && currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(8869445871487998534L, key).get(null);
        }
        matches = model instanceof HostPolicy;
      }
      if (i > 0 && currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(8954246197393984029L, key).get(null);
        }
        matches = model instanceof ExpiryPolicy;
      }
      if (chars > '\0' && currentKeys == null) {
        if (matches) {
          return (EventGroupContext)ReflectionHelper.c(8954246197393984029L, key).get(null);
        }
        matches = model instanceof PluginLinkGroup;
      }
      if (i > 0 && currentKeys == null) {
        if (matches) {
          // For a PluginLinkGroup, calls a method on the model with a static value and callKey to
          // get a parent node. It then invokes a static method with the unchanged i, chars and
          // shorts plus that parent, which walks one level up the node chain.
          Object[] args = ReflectionHelper.a(ReflectionHelper.c(9034616934043274237L, key).get(null), callKey);
          Method method = ReflectionHelper.d(9045444138962023550L, key);
          Object parent;
          try {
            parent = method.invoke(model, args);
          }
          catch (InvocationTargetException x) {
            throw x.getTargetException();
          }
          // The parent is cast to PluginLinkNode before the call, so a parent of another type
          // fails here with ClassCastException.
          Object[] resolveArgs = ReflectionHelper.a(keyHigh, (PluginLinkNode)parent, (char)keyMid, (short)keyLow);
          Method resolve = ReflectionHelper.d(8881462312403082370L, key);
          try {
            return (EventGroupContext)resolve.invoke(null, resolveArgs);
          }
          catch (InvocationTargetException x) {
            throw x.getTargetException();
          }
        }
        matches = model instanceof PluginLinkListener;
      }
      if (currentKeys == null) {
        if (matches) {
          // Same parent step for a PluginLinkListener. The same method is used, but the static
          // value passed with callKey differs.
          Object[] args = ReflectionHelper.a(ReflectionHelper.c(8996975953764269034L, key).get(null), callKey);
          Method method = ReflectionHelper.d(9045444138962023550L, key);
          Object parent;
          try {
            parent = method.invoke(model, args);
          }
          catch (InvocationTargetException x) {
            throw x.getTargetException();
          }
          Object[] resolveArgs = ReflectionHelper.a(keyHigh, (PluginLinkNode)parent, (char)keyMid, (short)keyLow);
          Method resolve = ReflectionHelper.d(8881462312403082370L, key);
          try {
            return (EventGroupContext)resolve.invoke(null, resolveArgs);
          }
          catch (InvocationTargetException x) {
            throw x.getTargetException();
          }
        }
        matches = model instanceof PluginLinkItem;
      }
      // Reached after the PluginLinkItem test, or directly when keys is set. A model of none of
      // the tested types, including a null model because instanceof is false for null, yields
      // null.
      if (!matches) {
        return null;
      }
      // Final parent step for a PluginLinkItem, or for a SessionEvents model when keys is set. It
      // is built like the two branches above.
      Object[] args = ReflectionHelper.a(ReflectionHelper.c(9040590346185833649L, key).get(null), callKey);
      Method method = ReflectionHelper.d(9045444138962023550L, key);
      Object parent;
      try {
        parent = method.invoke(model, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
      Object[] resolveArgs = ReflectionHelper.a(keyHigh, (PluginLinkNode)parent, (char)keyMid, (short)keyLow);
      Method resolve = ReflectionHelper.d(8881462312403082370L, key);
      try {
        return (EventGroupContext)resolve.invoke(null, resolveArgs);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Forwards a value write to the object fetched from this, passing aboutView, the value and the
   * unchanged key.
   */
  @Override
  public void setValue(AboutView aboutView, Object object, long l) {
    try {
      long callKey = l ^ 0L;
      Object target = ReflectionHelper.c(1578949754884896177L, l).get(this);
      Object[] args = ReflectionHelper.a(aboutView, object, callKey);
      Method method = ReflectionHelper.d(1377165504348488535L, l);
      try {
        method.invoke(target, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Forwards a read to the object fetched from this and returns whatever it yields, null included.
   */
  @Override
  public Object getValue(AboutView aboutView, long l) {
    try {
      long callKey = l ^ 0L;
      Object target = ReflectionHelper.c(-5389687626886474389L, l).get(this);
      Object[] args = ReflectionHelper.a(aboutView, callKey);
      Method method = ReflectionHelper.d(-5491335545590203853L, l);
      try {
        return method.invoke(target, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Forwards a subscription request that pairs two views with a Function. The key sits between the
   * views and the function in the argument order.
   */
  @Override
  public Subscription applyWithFunction(AboutView aboutView, AboutView aboutView2, long l, Function function) {
    try {
      long callKey = l ^ 0L;
      Object target = ReflectionHelper.c(-3743995762580689838L, l).get(this);
      Object[] args = ReflectionHelper.a(aboutView, aboutView2, callKey, function);
      Method method = ReflectionHelper.d(-3716595433682019320L, l);
      try {
        return (Subscription)method.invoke(target, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public Subscription applyWithBiFunction(AboutView aboutView, int a, AboutView aboutView2, AboutView aboutView3, char b, BiFunction function, short c) {
    try {
      // Packs a, b and c into one key as childOf does. The unpacked parts equal the originals
      // because the XOR is with zero: b comes back as 0 to 65535, and c keeps its sign through the
      // short cast.
      long key = ((long)a) << 32 | ((long)b) << 48 >>> 32 | ((long)c) << 48 >>> 48;
      long callKey = key ^ 0L;
      int keyHigh = (int)(callKey >>> 32);
      int keyMid = (int)(callKey << 32 >>> 48);
      int keyLow = (int)(callKey << 48 >>> 48);
      Object target = ReflectionHelper.c(3022389881934023081L, key).get(this);
      // The argument order mirrors the parameter order, with the unpacked int, char and short in
      // the positions of a, b and c.
      Object[] args = ReflectionHelper.a(aboutView, keyHigh, aboutView2, aboutView3, (char)keyMid, function, (short)keyLow);
      Method method = ReflectionHelper.d(2997127892065086145L, key);
      try {
        return (Subscription)method.invoke(target, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public Subscription acceptConsumer(AboutView aboutView, Consumer consumer, long l) {
    try {
      long callKey = l ^ 0L;
      Object target = ReflectionHelper.c(-96400807058055439L, l).get(this);
      Object[] args = ReflectionHelper.a(aboutView, consumer, callKey);
      Method method = ReflectionHelper.d(-553048707733191038L, l);
      try {
        return (Subscription)method.invoke(target, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public Subscription acceptPairConsumer(AboutView aboutView, AboutView aboutView2, long l, Consumer consumer) {
    try {
      long callKey = l ^ 0L;
      Object target = ReflectionHelper.c(-6924914613145419843L, l).get(this);
      Object[] args = ReflectionHelper.a(aboutView, aboutView2, callKey, consumer);
      Method method = ReflectionHelper.d(-7358263429287499006L, l);
      try {
        return (Subscription)method.invoke(target, args);
      }
      catch (InvocationTargetException x) {
        throw x.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Always throws. The message is built with String.format from a format string and two arguments,
   * each obtained from decode with a shared seed.
   */
  private static void throwIllegalState(int code) {
    long seed = 20745609028659L;
    int[] currentKeys = getKeys();
    String format = decode(-916965720 - 30947, 916965720 + (char)-30819, (int)seed);
    Object[] args = new Object[2];
    args[0] = decode(-916965720 - 30948, 916965720 + 32394, (int)seed);
    // args[1] is chosen by code only while keys is null, code 1 picking one entry and any other
    // code picking another. With keys set, it stays null when formatted.
    if (currentKeys == null) {
      switch (code) {
        case 1:
          args[1] = decode(-916965720 - 30946, 916965720 + (char)-24639, (int)seed);
          break;
        default:
          args[1] = decode(-916965720 - 30945, 916965720 + (char)-20520, (int)seed);
          break;
      }
    }
    String message = String.format(format, args);
    throw new IllegalStateException(message);
  }

  public static void setKeys(int[] keys2) {
    keys = keys2;
  }

  public static int[] getKeys() {
    return keys;
  }

  /**
   * Returns the string for a table slot, decoding it on first use and caching the interned result.
   * The slot is (id1 ^ id3 ^ 0xffff99f6) & 0xFFFF and must fall in 0 to 3. The low 16 bits of id2
   * ^ id3 supply two byte keys.
   */
  private static String decode(int id1, int id2, int id3) {
    int groupId = (id1 ^ id3 ^ 0xffff99f6) & 0xFFFF;
    String initial = (decodedStrings[groupId]);
    if (initial == null) {
      char[] chars = encodedStrings[groupId].toCharArray();
      // The low byte of the first stored character picks a seed byte from a fixed 256-entry
      // permutation. Values above 254 fall to the default case.
      int seedByte = switch (((char)chars[0]) & 0xFF) {
        case 0: yield 51;
        case 1: yield 16;
        case 2: yield 206;
        case 3: yield 214;
        case 4: yield 47;
        case 5: yield 193;
        case 6: yield 250;
        case 7: yield 88;
        case 8: yield 114;
        case 9: yield 213;
        case 10: yield 119;
        case 11: yield 115;
        case 12: yield 62;
        case 13: yield 204;
        case 14: yield 165;
        case 15: yield 235;
        case 16: yield 69;
        case 17: yield 169;
        case 18: yield 66;
        case 19: yield 154;
        case 20: yield 63;
        case 21: yield 148;
        case 22: yield 226;
        case 23: yield 223;
        case 24: yield 9;
        case 25: yield 6;
        case 26: yield 87;
        case 27: yield 35;
        case 28: yield 75;
        case 29: yield 145;
        case 30: yield 1;
        case 31: yield 108;
        case 32: yield 236;
        case 33: yield 37;
        case 34: yield 101;
        case 35: yield 244;
        case 36: yield 57;
        case 37: yield 123;
        case 38: yield 208;
        case 39: yield 116;
        case 40: yield 137;
        case 41: yield 68;
        case 42: yield 2;
        case 43: yield 29;
        case 44: yield 251;
        case 45: yield 248;
        case 46: yield 83;
        case 47: yield 200;
        case 48: yield 177;
        case 49: yield 179;
        case 50: yield 143;
        case 51: yield 109;
        case 52: yield 175;
        case 53: yield 127;
        case 54: yield 11;
        case 55: yield 45;
        case 56: yield 25;
        case 57: yield 135;
        case 58: yield 166;
        case 59: yield 23;
        case 60: yield 10;
        case 61: yield 18;
        case 62: yield 12;
        case 63: yield 50;
        case 64: yield 237;
        case 65: yield 129;
        case 66: yield 33;
        case 67: yield 156;
        case 68: yield 210;
        case 69: yield 97;
        case 70: yield 46;
        case 71: yield 56;
        case 72: yield 243;
        case 73: yield 43;
        case 74: yield 241;
        case 75: yield 219;
        case 76: yield 73;
        case 77: yield 3;
        case 78: yield 230;
        case 79: yield 192;
        case 80: yield 228;
        case 81: yield 218;
        case 82: yield 216;
        case 83: yield 229;
        case 84: yield 136;
        case 85: yield 21;
        case 86: yield 147;
        case 87: yield 24;
        case 88: yield 180;
        case 89: yield 20;
        case 90: yield 247;
        case 91: yield 163;
        case 92: yield 146;
        case 93: yield 152;
        case 94: yield 36;
        case 95: yield 64;
        case 96: yield 161;
        case 97: yield 249;
        case 98: yield 120;
        case 99: yield 254;
        case 100: yield 162;
        case 101: yield 104;
        case 102: yield 102;
        case 103: yield 209;
        case 104: yield 173;
        case 105: yield 112;
        case 106: yield 198;
        case 107: yield 48;
        case 108: yield 65;
        case 109: yield 239;
        case 110: yield 151;
        case 111: yield 8;
        case 112: yield 253;
        case 113: yield 118;
        case 114: yield 170;
        case 115: yield 0;
        case 116: yield 71;
        case 117: yield 53;
        case 118: yield 138;
        case 119: yield 122;
        case 120: yield 44;
        case 121: yield 232;
        case 122: yield 227;
        case 123: yield 167;
        case 124: yield 225;
        case 125: yield 93;
        case 126: yield 183;
        case 127: yield 139;
        case 128: yield 172;
        case 129: yield 42;
        case 130: yield 124;
        case 131: yield 205;
        case 132: yield 202;
        case 133: yield 72;
        case 134: yield 105;
        case 135: yield 215;
        case 136: yield 26;
        case 137: yield 155;
        case 138: yield 49;
        case 139: yield 238;
        case 140: yield 203;
        case 141: yield 130;
        case 142: yield 91;
        case 143: yield 52;
        case 144: yield 158;
        case 145: yield 211;
        case 146: yield 181;
        case 147: yield 212;
        case 148: yield 144;
        case 149: yield 78;
        case 150: yield 184;
        case 151: yield 255;
        case 152: yield 246;
        case 153: yield 159;
        case 154: yield 197;
        case 155: yield 94;
        case 156: yield 252;
        case 157: yield 174;
        case 158: yield 164;
        case 159: yield 201;
        case 160: yield 95;
        case 161: yield 224;
        case 162: yield 245;
        case 163: yield 168;
        case 164: yield 234;
        case 165: yield 110;
        case 166: yield 15;
        case 167: yield 196;
        case 168: yield 194;
        case 169: yield 58;
        case 170: yield 133;
        case 171: yield 233;
        case 172: yield 13;
        case 173: yield 79;
        case 174: yield 191;
        case 175: yield 186;
        case 176: yield 117;
        case 177: yield 84;
        case 178: yield 222;
        case 179: yield 74;
        case 180: yield 178;
        case 181: yield 231;
        case 182: yield 80;
        case 183: yield 59;
        case 184: yield 106;
        case 185: yield 188;
        case 186: yield 92;
        case 187: yield 17;
        case 188: yield 113;
        case 189: yield 153;
        case 190: yield 77;
        case 191: yield 107;
        case 192: yield 242;
        case 193: yield 54;
        case 194: yield 176;
        case 195: yield 185;
        case 196: yield 14;
        case 197: yield 125;
        case 198: yield 207;
        case 199: yield 27;
        case 200: yield 81;
        case 201: yield 134;
        case 202: yield 39;
        case 203: yield 99;
        case 204: yield 86;
        case 205: yield 31;
        case 206: yield 149;
        case 207: yield 60;
        case 208: yield 121;
        case 209: yield 61;
        case 210: yield 89;
        case 211: yield 103;
        case 212: yield 187;
        case 213: yield 40;
        case 214: yield 100;
        case 215: yield 220;
        case 216: yield 4;
        case 217: yield 5;
        case 218: yield 141;
        case 219: yield 70;
        case 220: yield 19;
        case 221: yield 217;
        case 222: yield 22;
        case 223: yield 150;
        case 224: yield 32;
        case 225: yield 85;
        case 226: yield 128;
        case 227: yield 30;
        case 228: yield 157;
        case 229: yield 90;
        case 230: yield 221;
        case 231: yield 28;
        case 232: yield 199;
        case 233: yield 171;
        case 234: yield 182;
        case 235: yield 132;
        case 236: yield 111;
        case 237: yield 67;
        case 238: yield 160;
        case 239: yield 96;
        case 240: yield 7;
        case 241: yield 82;
        case 242: yield 190;
        case 243: yield 140;
        case 244: yield 55;
        case 245: yield 41;
        case 246: yield 76;
        case 247: yield 38;
        case 248: yield 195;
        case 249: yield 34;
        case 250: yield 126;
        case 251: yield 98;
        case 252: yield 189;
        case 253: yield 142;
        case 254: yield 240;
        default: yield 131;
      };
      // key1 is the low byte and key2 the next byte of id2 ^ id3. Each then has the seed
      // subtracted with wraparound: a byte of 10 with seed 30 gives -20, which becomes 236.
      int key1 = (id2 ^ id3) & 0xff;
      int key2 = ((id2 ^ id3) & 0xffff) >>> 8;
      key1 -= seedByte;
      key2 -= seedByte;
      if (key1 < 0) {
        key1 += 256;
      }
      if (key2 < 0) {
        key2 += 256;
      }
      // Even positions use key1 and odd positions key2. After each XOR, the key is rotated right
      // by three bits within one byte and mixed with the resulting character. For example, key
      // 0x01 rotates to 0x20. Each output therefore depends on every earlier character of the same
      // parity.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] ^= key1;
          key1 = ((key1 >>> 3 | key1 << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] ^= key2;
          key2 = ((key2 >>> 3 | key2 << 5) ^ chars[i]) & 0xff;
        }
      }
      // Storing into decodedStrings makes later calls for the same slot return the cached instance
      // without decoding again.
      initial = (decodedStrings[groupId] = new String(chars).intern());
    }
    return initial;
  }

  /**
   * Throws e as it is, checked exceptions included and with no wrapping, because the cast to the
   * erased type T is unchecked. The RuntimeException return type lets callers write throw
   * rethrow(x), so the compiler sees the catch block end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T)e;
  }
}

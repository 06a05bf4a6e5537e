/*
 * Implements a handler on top of RemoteBase that holds a non-null SharedHolder of
 * ApplicationState, a read-only flag and an optional name. Nearly all of its work runs through
 * methods and fields that ReflectionHelper resolves at run time from a numeric id and the caller's
 * long key q. Apart from the constructor and the static helpers, every method wraps its body in a
 * try block. Any Throwable then leaves unchanged through sneakyThrow, and call unwraps
 * InvocationTargetException so the target's own exception reaches the caller. Display text comes
 * from IdeBundle with keys made by decodeString, which fills its cache from the table the static
 * initializer builds once. Branches depend on FlowControl.mode() and on the sign of q, so one
 * method can take different paths for different keys.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.browser.ApplicationState;
import com.intellij.ide.licensing.AsyncResult;
import com.intellij.ide.licensing.RemoteException;
import com.intellij.ide.licensing.core.RequestHandle;
import com.intellij.ide.licensing.SharedHolder;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteProxyHandler extends RemoteBase {
  /**
   * Never null once construction finishes, because the constructor rejects a null value before
   * assigning it.
   */
  private final @NotNull SharedHolder<ApplicationState> delegate;
  private final boolean readOnly;
  private final @Nullable String name;
  private boolean initialized;
  private Future<?> pendingTask;
  /**
   * Eighteen encoded entries built by the static initializer; decodeString picks one by slot
   * number and never changes it.
   */
  private static final String[] encodedStrings;
  /**
   * Cache with the same eighteen slots as encodedStrings; a slot stays null until decodeString
   * first decodes that entry, then holds the interned result for all later requests.
   */
  private static final String[] decodedStrings;

  /**
   * RemoteBase receives the binding before anything here runs, so the base is set up even when the
   * delegate check below throws.
   */
  public RemoteProxyHandler(ConsentBinding binding,
                            @NotNull SharedHolder<ApplicationState> delegate,
                            final long schema,
                            @Nullable boolean readOnly,
                            @Nullable String name) {
    super(binding);
    // throwFormatted never returns normally, since every path through it ends in a throw, so a
    // null delegate stops construction before any field of this class is set.
    if (delegate == null) {
      throwFormatted(0);
    }
    this.delegate = delegate;
    this.readOnly = readOnly;
    this.name = name;
  }

  /**
   * Resolves a method and a field from fixed ids combined with q, invokes that method on the
   * field's current value of this instance, and casts the result to String. The result may be
   * null, and anything the target throws reaches the caller as it was thrown.
   */
  public @Nullable String describe(final long q) {
    try {
      return (String)call(ReflectionHelper.method(1741568835963341845L, q), ReflectionHelper.field(1756656148394774957L, q).get(this), ReflectionHelper.args(q ^ 0x37a2b4f708e3L));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Forwards to an instance method with three arguments: a long derived from q, the result and
   * false. That is the same shape notifyListeners takes.
   */
  @Override
  protected void attach(final @NotNull long q, final @NotNull AsyncResult result) {
    try {
      // A null result is reported through a static method resolved by id, with code 1; the
      // forwarding call below still follows if that call returns.
      if (result == null) {
        call(ReflectionHelper.method(-2282386222345689967L, q), null, ReflectionHelper.args(1));
      }
      call(ReflectionHelper.method(-2283196658635071493L, q), this, ReflectionHelper.args(q ^ 0x54c49963cbc1L, result, false));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Queries a boolean status from the result and, depending on it and on FlowControl.mode(), runs
   * the listener and handle collections held in fields of this instance. An exception from any
   * listener or handle is rethrown from inside forEach, which ends that loop and the whole method.
   */
  private void notifyListeners(final @NotNull long q, @NotNull AsyncResult result, boolean die) {
    try {
      // Derived once so both status queries below pass the same key to the result.
      final long stateKey = q ^ 0x408ab5c746aeL;
      final int flag = FlowControl.mode();
      // Only the zero mode checks for a null result; in other modes a null result reaches the
      // status call directly.
      if (flag == 0 && result == null) {
        call(ReflectionHelper.method(3139573085602393936L, q), null, ReflectionHelper.args(2));
      }
      boolean status = (boolean)call(ReflectionHelper.method(3308697725411602259L, q), result, ReflectionHelper.args(stateKey));
      if (flag == 0) {
        // With a false status, each ResultListener receives one argument. That argument is the
        // return of a second resolved method, invoked on another field of this instance.
        if (!status) {
          ((Collection)ReflectionHelper.field(3238931116445153109L, q).get(this)).forEach((Consumer<ResultListener>)(final ResultListener resultListener) -> {
            try {
              final long lambdaKey = 101791196493817L;
              call(ReflectionHelper.method(-5410780619700258905L, lambdaKey), resultListener, ReflectionHelper.args(call(ReflectionHelper.method(-5352938160720094560L, lambdaKey), ReflectionHelper.field(-5505862585804224488L, lambdaKey).get(this), ReflectionHelper.args(lambdaKey ^ 0x54c2f866bf35L))));
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
        }
        ((Collection)ReflectionHelper.field(3238792586661347728L, q).get(this)).forEach((Consumer<CallbackHandle>)(final CallbackHandle handle) -> {
          try {
            final long lambdaKey = 7811555065829L;
            // The split is the inverse of the packing in updateState: for a key of 0x123456789ABC
            // the int is 0x1234 (bits above 32), the char is 0x5678 (bits 16 to 31) and the short
            // is 0x9ABC (the low 16 bits).
            final long argumentKey = lambdaKey ^ 0x574a2b1dc470L;
            call(ReflectionHelper.method(-318316272955220068L, lambdaKey), handle, ReflectionHelper.args((int)(argumentKey >>> 32), (char)(int)(argumentKey << 32 >>> 48), result, (short)(int)(argumentKey << 48 >>> 48)));
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        // A negative key ends the method after the handles have run, skipping the second status
        // query and the final loop.
        if (q < 0L) {
          return;
        }
        // Queried again after the handles have run, so the decision below reflects the result's
        // state after them.
        status = (boolean)call(ReflectionHelper.method(3308697725411602259L, q), result, ReflectionHelper.args(stateKey));
      }
      // A true status means nothing more is done; the boolean field and the final loop are only
      // reached when the status is false.
      if (status) {
        return;
      }
      // Set before the final loop, so the boolean field already reads true when each handle is
      // called.
      ReflectionHelper.field(3139793907583678949L, q).setBoolean(this, true);
      ((Collection)ReflectionHelper.field(3238792586661347728L, q).get(this)).forEach((Consumer<CallbackHandle>)(final CallbackHandle handle) -> {
        try {
          final long lambdaKey = 118676278335863L;
          final long argumentKey = lambdaKey ^ 0xf734612119L;
          // Same three-part key split as above, but the die flag comes first and the result is not
          // passed.
          call(ReflectionHelper.method(-2515096536034644037L, lambdaKey), handle, ReflectionHelper.args(die, (int)(argumentKey >>> 32), (char)(int)(argumentKey << 32 >>> 48), (short)(int)(argumentKey << 48 >>> 48)));
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a display string from the reflected text str, a reflected String field and IdeBundle
   * messages. The path depends on the sign of q, the mode flag and whether str is null. With q
   * positive, mode zero and str non-null, only the describeText block runs. Otherwise a title is
   * composed first. For example, q = 5, mode 0 and str null use the field value as key; if that
   * field is also null, the title comes from a decoded key.
   */
  public @Nls @NotNull String getDisplayName(final long q) {
    try {
      final int flag = FlowControl.mode();
      final String str = (String)call(ReflectionHelper.method(-2159880382615878409L, q), this, ReflectionHelper.args(q ^ 0x28c88fe4fa64L));
      String bundle = null;
      boolean describeText;
      // Only this condition sends the non-null str straight to the describeText block without
      // composing a title.
      if (q > 0L && flag == 0 && str != null) {
        describeText = true;
      }
      else {
        String key = str;
        // The mode value doubles as the argument count, so a non-zero mode changes which message
        // call formats the title.
        int argumentCount = flag;
        if (q > 0L && flag == 0) {
          // This branch is reached only with str null, so the field value replaces the missing
          // key.
          key = (String)ReflectionHelper.field(-2159761750612238150L, q).get(this);
        }
        String title;
        if (q < 0L) {
          // A negative key formats the message with an array of argumentCount null elements, one
          // per mode unit.
          title = IdeBundle.message(key, new Object[argumentCount]);
        }
        else if (argumentCount != 0) {
          title = IdeBundle.message(key, new Object[0]);
        }
        else if (key == null) {
          title = IdeBundle.message(decodeString(-2041677390 - -26282, -2041677390 - -4968, (int)q), new Object[0]);
        }
        else {
          // Reached only when the key is non-null with a zero count and non-negative q, so the raw
          // field value becomes the title without a bundle lookup.
          title = (String)ReflectionHelper.field(-2159761750612238150L, q).get(this);
        }
        // The composed message always takes three arguments: the chosen title and two decoded
        // strings.
        bundle = IdeBundle.message(decodeString(-2041677390 - -26283, 2041677390 - 5378, (int)q),
                                   new Object[] { title, decodeString(-2041677390 - -26284, -2041677390 - -9436, (int)q),
                                     decodeString(-2041677390 - -26285, -2041677390 - -25449, (int)q) });
        // Sends the non-negative, non-zero-mode case on to the describeText block, where the
        // condition at the second assignment forces the second message.
        describeText = q >= 0L && flag != 0;
      }
      if (describeText) {
        // A reflected boolean chooses between two messages that both format str.
        final boolean alternative = (boolean)call(ReflectionHelper.method(-2159717562774581097L, q), this, ReflectionHelper.args(q ^ 0x165a4c49ffaeL));
        if (alternative) {
          bundle = IdeBundle.message(decodeString(-2041677390 - -26278, -2041677390 - -15841, (int)q), new Object[] { str });
        }
        // When this condition holds it overwrites the first message. With a true alternative in
        // the non-negative, non-zero-mode case, the second message therefore wins.
        if (!alternative || (q >= 0L && flag != 0)) {
          bundle = IdeBundle.message(decodeString(-2041677390 - -26279, 2041677390 - 13498, (int)q), new Object[] { str });
        }
      }
      // A null bundle with non-negative q is reported through a static method resolved by id, with
      // code 3, before null is returned.
      if (q >= 0L && bundle == null) {
        call(ReflectionHelper.method(-2160299532952672569L, q), null, ReflectionHelper.args(3));
      }
      return bundle;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Invokes a resolved method on the current value of a resolved field, passing a key derived from
   * q, and unboxes the result to boolean.
   */
  public boolean isEnabled(final long q) {
    try {
      return (boolean)call(ReflectionHelper.method(4417734658294699577L, q), ReflectionHelper.field(4180953569108538312L, q).get(this), ReflectionHelper.args(q ^ 0x3ffd5ce60c44L));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuilds the 64-bit key from three parts, optionally touches a pending value held in a field,
   * then stores in that field the result of an instance method given a request object. For
   * example, keyHigh 0x1234, keyMiddle 0x5678 and keyLow 0x9ABC give q = 0x123456789ABC. A
   * negative keyHigh sign-extends and makes q negative.
   */
  public void updateState(final @NotNull String s, final int keyHigh, final char keyMiddle, final short keyLow) {
    try {
      // The middle part is shifted up 48 and back down 32, and the short part up and down 48, so
      // sign extension of keyLow cannot leak into the higher bits.
      final long q = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      final int flag = FlowControl.mode();
      // A null string is reported through a static method resolved by id, with code 4; the rest of
      // the method still runs if that call returns.
      if (s == null) {
        call(ReflectionHelper.method(-4387251209469311009L, q), null, ReflectionHelper.args(4));
      }
      Object owner = this;
      boolean viaDelegate = true;
      // This block runs for a negative key or a zero mode; a non-negative key with a non-zero mode
      // skips it and keeps viaDelegate true.
      if (keyHigh < 0 || flag == 0) {
        // Only a non-negative key replaces owner with the field value; for a negative key owner
        // stays this and is therefore non-null.
        if (keyHigh >= 0) {
          owner = ReflectionHelper.field(-4387286910541709386L, q).get(owner);
        }
        if ((Future<?>)owner != null) {
          // A negative key always clears viaDelegate here, since owner is still this.
          if (keyHigh < 0) {
            viaDelegate = false;
          }
          else if (!(boolean)call(ReflectionHelper.method(-4171396194339275051L, q), ReflectionHelper.field(-4387286910541709386L, q).get(this), ReflectionHelper.noArgs())) {
            call(ReflectionHelper.method(-4171533373205635154L, q), ReflectionHelper.field(-4387286910541709386L, q).get(this), ReflectionHelper.args(true));
          }
        }
      }
      // Starts as this; only the delegate path replaces it with the object returned for the string
      // s.
      Object request = this;
      try {
        if (viaDelegate) {
          request = call(ReflectionHelper.method(-4300040534266572818L, q), ReflectionHelper.field(-4387485712711988527L, q).get(this), ReflectionHelper.args(q ^ 0x514530683388L, s));
        }
        // The field is re-read for each use above, and here it is overwritten with the new value
        // returned by the instance method.
        ReflectionHelper.field(-4387286910541709386L, q).set(this, call(ReflectionHelper.method(-4387362707869702844L, q), this, ReflectionHelper.args(q ^ 0x5d3778ee62a5L, (RequestHandle)request)));
      }
      catch (RemoteException remoteException) {
        // Only RemoteException is handled here. The exception goes through a static resolved
        // method, and its return is passed to an instance method. Every other Throwable goes to
        // the outer catch and propagates unchanged.
        call(ReflectionHelper.method(-4387097719074059294L, q), this, ReflectionHelper.args(q ^ 0xf97cffb234eL, call(ReflectionHelper.method(-4299303949883228296L, q), null, ReflectionHelper.args(q ^ 0x763dd282c491L, remoteException))));
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a boolean field of this instance, located by a fixed id together with q, without
   * invoking any method.
   */
  public boolean isActive(final long q) {
    try {
      return ReflectionHelper.field(2137318057725674249L, q).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Like isActive, reads a boolean field resolved from a different id together with q.
   */
  @Override
  public boolean isVisible(final long q) {
    try {
      return ReflectionHelper.field(-9182377879273975066L, q).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void refresh(final long q) {
    try {
      final int flag = FlowControl.mode();
      // In the zero mode only, a non-null field value whose no-argument boolean method returns
      // false is then called with true. The field is read three times, so each step sees its
      // current value.
      if (flag == 0 && (Future)ReflectionHelper.field(120326297421249792L, q).get(this) != null && !(boolean)call(ReflectionHelper.method(336218212672961635L, q), ReflectionHelper.field(120326297421249792L, q).get(this), ReflectionHelper.noArgs())) {
        call(ReflectionHelper.method(337199953908260120L, q), ReflectionHelper.field(120326297421249792L, q).get(this), ReflectionHelper.args(true));
      }
      // Runs in every mode. It passes a derived key, the return of a static no-argument method and
      // true to an instance method.
      call(ReflectionHelper.method(119414411622841859L, q), this, ReflectionHelper.args(q ^ 0x1ebea9062a39L, call(ReflectionHelper.method(537779667391768552L, q), null, ReflectionHelper.noArgs()), true));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  void dispatchEvents(final long q) {
    // Each CallbackHandle in the collection field receives this instance and a fixed derived key;
    // an exception from one handle ends the loop, so later handles are not called.
    try {
      ((Collection)ReflectionHelper.field(-5346447001318926161L, q).get(this)).forEach((Consumer<CallbackHandle>)(final CallbackHandle handle) -> {
        try {
          final long lambdaKey = 2969340624568L;
          call(ReflectionHelper.method(4240020004020696747L, lambdaKey), handle, ReflectionHelper.args(this, lambdaKey ^ 0x881ce58085cL));
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a formatted message for the given code and throws it. Code 3 raises
   * IllegalStateException; every other code raises IllegalArgumentException. The argument array
   * size depends on FlowControl.altMode().
   */
  private static void throwFormatted(final int code) {
    final int seed = (int)12261614141415L;
    final int flag = FlowControl.altMode();
    // Code 3 has its own format; every other code shares a second one.
    final String format = code == 3
                          ? decodeString(-517464360 - 25860, -517464360 + -(char)-25502, seed)
                          : decodeString(-517464360 - 25859, 517464360 + 13206, seed);
    int size = code;
    // With a non-zero mode the array size is fixed at 2 for code 3 and 3 for all others, so the
    // three switches below fill exactly those slots.
    if (flag != 0) {
      size = code == 3 ? 2 : 3;
    }
    final Object[] arguments = new Object[size];
    if (flag != 0) {
      // Slot 0 is filled only in the non-zero mode, where codes 1 and 2 share one string and 3, 4
      // and the rest each have their own.
      switch (code) {
        case 1:
        case 2: {
          arguments[0] = decodeString(-517464360 - 25854, -517464360 + -(char)-26866, seed);
          break;
        }
        case 3: {
          arguments[0] = decodeString(-517464360 - 25855, -517464360 - 27454, seed);
          break;
        }
        case 4: {
          arguments[0] = decodeString(-517464360 - 25856, -517464360 - 20349, seed);
          break;
        }
        default: {
          arguments[0] = decodeString(-517464360 - 25853, 517464360 + (char)-28342, seed);
          break;
        }
      }
    }
    // without the flag the cases fall through to the later assignments
    switch (code) {
      // Non-zero-mode trace: code 3 gets its own slot 1 value, and every other code takes the
      // default value and breaks.
      default:
        arguments[1] = decodeString(-517464360 - 25849, 517464360 + (char)-31950, seed);
        if (flag != 0) {
          break;
        }
      case 3:
        arguments[1] = decodeString(-517464360 - 25850, 517464360 + (char)-25932, seed);
    }
    switch (code) {
      // Non-zero-mode trace: codes 0, 1, 2 and 4 each store one slot 2 value and break, while code
      // 3 breaks without touching slot 2, which its size-2 array lacks.
      default:
        arguments[2] = decodeString(-517464360 - 25851, 517464360 + 8148, seed);
        if (flag != 0) {
          break;
        }
      case 1:
        arguments[2] = decodeString(-517464360 - 25852, 517464360 + 24839, seed);
        if (flag != 0) {
          break;
        }
      case 2:
        arguments[2] = decodeString(-517464360 - 25877, 517464360 + 27822, seed);
        if (flag != 0) {
          break;
        }
      case 3:
        if (flag != 0) {
          break;
        }
      case 4:
        arguments[2] = decodeString(-517464360 - 25878, -517464360 - 12686, seed);
    }
    // String.format ignores arguments the format does not use.
    final String message = String.format(format, arguments);
    throw code == 3 ? new IllegalStateException(message) : new IllegalArgumentException(message);
  }

  /**
   * Returns the decoded string for a slot chosen from id and seed, decoding it at most once per
   * slot. The low byte of the entry's first char selects a shift from a fixed 256-way table. Two
   * running byte keys then come from the salt and seed. The slot must fall inside the 18-entry
   * tables, or the array access throws.
   */
  private static String decodeString(final int id, final int salt, final int seed) {
    // The mask to 16 bits keeps the slot non-negative before it indexes the tables.
    final int slot = (id ^ seed ^ 0x634) & 0xFFFF;
    if (RemoteProxyHandler.decodedStrings[slot] == null) {
      char[] charArray = RemoteProxyHandler.encodedStrings[slot].toCharArray();
      int shift;
      // Only the low byte of the first char selects the shift, and values without a case of their
      // own take the default.
      switch (charArray[0] & '\u00ff') {
        case 0: {
          shift = 88;
          break;
        }
        case 1: {
          shift = 186;
          break;
        }
        case 2: {
          shift = 142;
          break;
        }
        case 3: {
          shift = 63;
          break;
        }
        case 4: {
          shift = 37;
          break;
        }
        case 5: {
          shift = 178;
          break;
        }
        case 6: {
          shift = 17;
          break;
        }
        case 7: {
          shift = 163;
          break;
        }
        case 8: {
          shift = 2;
          break;
        }
        case 9: {
          shift = 8;
          break;
        }
        case 10: {
          shift = 209;
          break;
        }
        case 11: {
          shift = 189;
          break;
        }
        case 12: {
          shift = 152;
          break;
        }
        case 13: {
          shift = 93;
          break;
        }
        case 14: {
          shift = 62;
          break;
        }
        case 15: {
          shift = 206;
          break;
        }
        case 16: {
          shift = 220;
          break;
        }
        case 17: {
          shift = 251;
          break;
        }
        case 18: {
          shift = 12;
          break;
        }
        case 19: {
          shift = 7;
          break;
        }
        case 20: {
          shift = 71;
          break;
        }
        case 21: {
          shift = 60;
          break;
        }
        case 22: {
          shift = 34;
          break;
        }
        case 23: {
          shift = 54;
          break;
        }
        case 24: {
          shift = 28;
          break;
        }
        case 25: {
          shift = 38;
          break;
        }
        case 26: {
          shift = 248;
          break;
        }
        case 27: {
          shift = 249;
          break;
        }
        case 28: {
          shift = 100;
          break;
        }
        case 29: {
          shift = 181;
          break;
        }
        case 30: {
          shift = 160;
          break;
        }
        case 31: {
          shift = 150;
          break;
        }
        case 32: {
          shift = 128;
          break;
        }
        case 33: {
          shift = 239;
          break;
        }
        case 34: {
          shift = 185;
          break;
        }
        case 35: {
          shift = 236;
          break;
        }
        case 36: {
          shift = 82;
          break;
        }
        case 37: {
          shift = 86;
          break;
        }
        case 38: {
          shift = 22;
          break;
        }
        case 39: {
          shift = 114;
          break;
        }
        case 40: {
          shift = 138;
          break;
        }
        case 41: {
          shift = 168;
          break;
        }
        case 42: {
          shift = 116;
          break;
        }
        case 43: {
          shift = 226;
          break;
        }
        case 44: {
          shift = 237;
          break;
        }
        case 45: {
          shift = 58;
          break;
        }
        case 46: {
          shift = 124;
          break;
        }
        case 47: {
          shift = 208;
          break;
        }
        case 48: {
          shift = 188;
          break;
        }
        case 49: {
          shift = 229;
          break;
        }
        case 50: {
          shift = 132;
          break;
        }
        case 51: {
          shift = 213;
          break;
        }
        case 52: {
          shift = 33;
          break;
        }
        case 53: {
          shift = 233;
          break;
        }
        case 54: {
          shift = 107;
          break;
        }
        case 55: {
          shift = 174;
          break;
        }
        case 56: {
          shift = 18;
          break;
        }
        case 57: {
          shift = 228;
          break;
        }
        case 58: {
          shift = 149;
          break;
        }
        case 59: {
          shift = 44;
          break;
        }
        case 60: {
          shift = 140;
          break;
        }
        case 61: {
          shift = 231;
          break;
        }
        case 62: {
          shift = 170;
          break;
        }
        case 63: {
          shift = 223;
          break;
        }
        case 64: {
          shift = 136;
          break;
        }
        case 65: {
          shift = 141;
          break;
        }
        case 66: {
          shift = 78;
          break;
        }
        case 67: {
          shift = 121;
          break;
        }
        case 68: {
          shift = 200;
          break;
        }
        case 69: {
          shift = 29;
          break;
        }
        case 70: {
          shift = 77;
          break;
        }
        case 71: {
          shift = 247;
          break;
        }
        case 72: {
          shift = 48;
          break;
        }
        case 73: {
          shift = 131;
          break;
        }
        case 74: {
          shift = 214;
          break;
        }
        case 75: {
          shift = 90;
          break;
        }
        case 76: {
          shift = 227;
          break;
        }
        case 77: {
          shift = 91;
          break;
        }
        case 78: {
          shift = 113;
          break;
        }
        case 79: {
          shift = 99;
          break;
        }
        case 80: {
          shift = 6;
          break;
        }
        case 81: {
          shift = 198;
          break;
        }
        case 82: {
          shift = 108;
          break;
        }
        case 83: {
          shift = 218;
          break;
        }
        case 84: {
          shift = 126;
          break;
        }
        case 85: {
          shift = 155;
          break;
        }
        case 86: {
          shift = 66;
          break;
        }
        case 87: {
          shift = 55;
          break;
        }
        case 88: {
          shift = 67;
          break;
        }
        case 89: {
          shift = 157;
          break;
        }
        case 90: {
          shift = 14;
          break;
        }
        case 91: {
          shift = 204;
          break;
        }
        case 92: {
          shift = 120;
          break;
        }
        case 93: {
          shift = 102;
          break;
        }
        case 94: {
          shift = 197;
          break;
        }
        case 95: {
          shift = 241;
          break;
        }
        case 96: {
          shift = 115;
          break;
        }
        case 97: {
          shift = 127;
          break;
        }
        case 98: {
          shift = 169;
          break;
        }
        case 99: {
          shift = 68;
          break;
        }
        case 100: {
          shift = 196;
          break;
        }
        case 101: {
          shift = 61;
          break;
        }
        case 102: {
          shift = 42;
          break;
        }
        case 103: {
          shift = 27;
          break;
        }
        case 104: {
          shift = 75;
          break;
        }
        case 105: {
          shift = 154;
          break;
        }
        case 106: {
          shift = 172;
          break;
        }
        case 107: {
          shift = 59;
          break;
        }
        case 108: {
          shift = 190;
          break;
        }
        case 109: {
          shift = 89;
          break;
        }
        case 110: {
          shift = 202;
          break;
        }
        case 111: {
          shift = 133;
          break;
        }
        case 112: {
          shift = 165;
          break;
        }
        case 113: {
          shift = 147;
          break;
        }
        case 114: {
          shift = 31;
          break;
        }
        case 115: {
          shift = 56;
          break;
        }
        case 116: {
          shift = 36;
          break;
        }
        case 117: {
          shift = 76;
          break;
        }
        case 118: {
          shift = 39;
          break;
        }
        case 119: {
          shift = 87;
          break;
        }
        case 120: {
          shift = 244;
          break;
        }
        case 121: {
          shift = 104;
          break;
        }
        case 122: {
          shift = 43;
          break;
        }
        case 123: {
          shift = 230;
          break;
        }
        case 124: {
          shift = 97;
          break;
        }
        case 125: {
          shift = 232;
          break;
        }
        case 126: {
          shift = 10;
          break;
        }
        case 127: {
          shift = 109;
          break;
        }
        case 128: {
          shift = 201;
          break;
        }
        case 129: {
          shift = 156;
          break;
        }
        case 130: {
          shift = 211;
          break;
        }
        case 131: {
          shift = 105;
          break;
        }
        case 132: {
          shift = 122;
          break;
        }
        case 133: {
          shift = 195;
          break;
        }
        case 134: {
          shift = 176;
          break;
        }
        case 135: {
          shift = 225;
          break;
        }
        case 136: {
          shift = 23;
          break;
        }
        case 137: {
          shift = 183;
          break;
        }
        case 138: {
          shift = 199;
          break;
        }
        case 139: {
          shift = 103;
          break;
        }
        case 140: {
          shift = 79;
          break;
        }
        case 141: {
          shift = 191;
          break;
        }
        case 142: {
          shift = 92;
          break;
        }
        case 143: {
          shift = 20;
          break;
        }
        case 144: {
          shift = 11;
          break;
        }
        case 145: {
          shift = 135;
          break;
        }
        case 146: {
          shift = 106;
          break;
        }
        case 147: {
          shift = 70;
          break;
        }
        case 148: {
          shift = 4;
          break;
        }
        case 149: {
          shift = 148;
          break;
        }
        case 150: {
          shift = 47;
          break;
        }
        case 151: {
          shift = 134;
          break;
        }
        case 152: {
          shift = 9;
          break;
        }
        case 153: {
          shift = 194;
          break;
        }
        case 154: {
          shift = 205;
          break;
        }
        case 155: {
          shift = 81;
          break;
        }
        case 156: {
          shift = 117;
          break;
        }
        case 157: {
          shift = 222;
          break;
        }
        case 158: {
          shift = 94;
          break;
        }
        case 159: {
          shift = 16;
          break;
        }
        case 160: {
          shift = 187;
          break;
        }
        case 161: {
          shift = 25;
          break;
        }
        case 162: {
          shift = 179;
          break;
        }
        case 163: {
          shift = 215;
          break;
        }
        case 164: {
          shift = 175;
          break;
        }
        case 165: {
          shift = 73;
          break;
        }
        case 166: {
          shift = 153;
          break;
        }
        case 167: {
          shift = 15;
          break;
        }
        case 168: {
          shift = 123;
          break;
        }
        case 169: {
          shift = 210;
          break;
        }
        case 170: {
          shift = 234;
          break;
        }
        case 171: {
          shift = 255;
          break;
        }
        case 172: {
          shift = 19;
          break;
        }
        case 173: {
          shift = 13;
          break;
        }
        case 174: {
          shift = 250;
          break;
        }
        case 175: {
          shift = 110;
          break;
        }
        case 176: {
          shift = 32;
          break;
        }
        case 177: {
          shift = 144;
          break;
        }
        case 178: {
          shift = 137;
          break;
        }
        case 179: {
          shift = 83;
          break;
        }
        case 180: {
          shift = 143;
          break;
        }
        case 181: {
          shift = 219;
          break;
        }
        case 182: {
          shift = 177;
          break;
        }
        case 183: {
          shift = 158;
          break;
        }
        case 184: {
          shift = 173;
          break;
        }
        case 185: {
          shift = 254;
          break;
        }
        case 186: {
          shift = 217;
          break;
        }
        case 187: {
          shift = 46;
          break;
        }
        case 188: {
          shift = 111;
          break;
        }
        case 189: {
          shift = 119;
          break;
        }
        case 190: {
          shift = 182;
          break;
        }
        case 191: {
          shift = 193;
          break;
        }
        case 192: {
          shift = 85;
          break;
        }
        case 193: {
          shift = 30;
          break;
        }
        case 194: {
          shift = 245;
          break;
        }
        case 195: {
          shift = 5;
          break;
        }
        case 196: {
          shift = 161;
          break;
        }
        case 197: {
          shift = 72;
          break;
        }
        case 198: {
          shift = 240;
          break;
        }
        case 199: {
          shift = 98;
          break;
        }
        case 200: {
          shift = 167;
          break;
        }
        case 201: {
          shift = 139;
          break;
        }
        case 202: {
          shift = 246;
          break;
        }
        case 203: {
          shift = 41;
          break;
        }
        case 204: {
          shift = 101;
          break;
        }
        case 205: {
          shift = 51;
          break;
        }
        case 206: {
          shift = 184;
          break;
        }
        case 207: {
          shift = 95;
          break;
        }
        case 208: {
          shift = 125;
          break;
        }
        case 209: {
          shift = 45;
          break;
        }
        case 210: {
          shift = 216;
          break;
        }
        case 211: {
          shift = 166;
          break;
        }
        case 212: {
          shift = 145;
          break;
        }
        case 213: {
          shift = 238;
          break;
        }
        case 214: {
          shift = 96;
          break;
        }
        case 215: {
          shift = 180;
          break;
        }
        case 216: {
          shift = 253;
          break;
        }
        case 217: {
          shift = 112;
          break;
        }
        case 218: {
          shift = 52;
          break;
        }
        case 219: {
          shift = 129;
          break;
        }
        case 220: {
          shift = 84;
          break;
        }
        case 221: {
          shift = 57;
          break;
        }
        case 222: {
          shift = 212;
          break;
        }
        case 223: {
          shift = 49;
          break;
        }
        case 224: {
          shift = 252;
          break;
        }
        case 225: {
          shift = 162;
          break;
        }
        case 226: {
          shift = 151;
          break;
        }
        case 227: {
          shift = 24;
          break;
        }
        case 228: {
          shift = 192;
          break;
        }
        case 229: {
          shift = 0;
          break;
        }
        case 230: {
          shift = 64;
          break;
        }
        case 231: {
          shift = 65;
          break;
        }
        case 232: {
          shift = 118;
          break;
        }
        case 233: {
          shift = 40;
          break;
        }
        case 234: {
          shift = 242;
          break;
        }
        case 235: {
          shift = 203;
          break;
        }
        case 236: {
          shift = 53;
          break;
        }
        case 237: {
          shift = 26;
          break;
        }
        case 238: {
          shift = 74;
          break;
        }
        case 239: {
          shift = 3;
          break;
        }
        case 240: {
          shift = 159;
          break;
        }
        case 241: {
          shift = 171;
          break;
        }
        case 242: {
          shift = 80;
          break;
        }
        case 243: {
          shift = 207;
          break;
        }
        case 244: {
          shift = 164;
          break;
        }
        case 245: {
          shift = 221;
          break;
        }
        case 246: {
          shift = 35;
          break;
        }
        case 247: {
          shift = 243;
          break;
        }
        case 248: {
          shift = 50;
          break;
        }
        case 249: {
          shift = 235;
          break;
        }
        case 250: {
          shift = 130;
          break;
        }
        case 251: {
          shift = 1;
          break;
        }
        case 252: {
          shift = 69;
          break;
        }
        case 253: {
          shift = 21;
          break;
        }
        case 254: {
          shift = 224;
          break;
        }
        default: {
          shift = 146;
          break;
        }
      }
      // The salt is combined with the seed, so one stored entry needs the matching salt and seed
      // pair to decode.
      final int mixed = salt ^ seed;
      // Subtraction modulo 256: for example a low byte of 16 and a shift of 88 give 16 - 88 = -72,
      // which becomes 184.
      int evenKey = (mixed & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Takes bits 8 to 15 of the mixed value, reduced by the same shift modulo 256.
      int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each keep their own running key, and the first char is decoded too,
      // after it has chosen the shift.
      for (int k = 0; k < charArray.length; ++k) {
        switch (k % 2) {
          case 0: {
            charArray[k] = (char)(charArray[k] ^ evenKey);
            // Rotates the byte key right by 3 within 8 bits, then mixes in the just-decoded char.
            // For example, key 0x01 rotates to 0x20. Each char therefore depends on every earlier
            // char at the same parity.
            evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[k]) & 0xFF;
            break;
          }
          default: {
            charArray[k] = (char)(charArray[k] ^ oddKey);
            oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[k]) & 0xFF;
            break;
          }
        }
      }
      // Interned, so repeated requests for a slot return the identical String instance.
      RemoteProxyHandler.decodedStrings[slot] = new String(charArray).intern();
    }
    return RemoteProxyHandler.decodedStrings[slot];
  }

  // Invokes the method and rethrows whatever its target threw.
  private static Object call(final Method method, final Object target, final Object[] arguments) throws Throwable {
    try {
      // Reflection errors other than a throwing target, such as an inaccessible method or wrong
      // arguments, propagate as thrown.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // The target's own exception replaces the reflection wrapper, so callers see it as if the
      // method had been called directly.
      throw e.getTargetException();
    }
  }

  /**
   * T is inferred as RuntimeException at each call site, so the unchecked cast lets a checked
   * Throwable escape without wrapping. The RuntimeException return type lets callers write throw
   * sneakyThrow(t) so the compiler treats that path as ending there.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }

  // Fills the encoded string table that decodeString reads from.
  static {
    // Eighteen slots, matching the size of decodedStrings, which decodeString indexes with the
    // same slot numbers.
    final String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // The first chunk's length comes from this char rather than from the data; each later chunk
    // length is read from the char just before that chunk.
    char chunkLength = '$';
    int position = -1;
    // Decodes chunks of the first source with key 34 while mode is -1. It then moves to the second
    // source with a first chunk length of 17, key 94 and mode 0, and stops once that source is
    // used up.
    chunks:
    while (true) {
      int key = 34;
      // The pre-increment skips the length char, or moves from -1 to 0 for the first chunk.
      String chunk = data.substring(++position, position + chunkLength);
      int mode = -1;
      while (true) {
        final char[] chars = chunk.toCharArray();
        final int length = chars.length;
        int index = 0;
        // the first character is always decoded before the length is checked
        do {
          int mask;
          // Masks cycle through seven values by index, and each is XORed with the current key
          // before it is applied.
          switch (index % 7) {
            case 0: {
              mask = 47;
              break;
            }
            case 1: {
              mask = 45;
              break;
            }
            case 2: {
              mask = 90;
              break;
            }
            case 3: {
              mask = 51;
              break;
            }
            case 4: {
              mask = 21;
              break;
            }
            case 5: {
              mask = 69;
              break;
            }
            default: {
              mask = 21;
              break;
            }
          }
          chars[index] = (char)(chars[index] ^ (key ^ mask));
          index++;
        }
        while (index < length);
        final String decoded = new String(chars).intern();
        if (mode == 0) {
          strings[count++] = decoded;
          // In mode 0, the position jumps past this chunk; reaching the end of the second source
          // finishes the whole table.
          if ((position += chunkLength) >= dataLength) {
            break chunks;
          }
          chunkLength = data.charAt(position);
        }
        else {
          strings[count++] = decoded;
          // While the first source has more data, the next length is read and the outer loop
          // restarts with key 34 and mode -1.
          if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue chunks;
          }
          // The first source is exhausted, so the data and length switch to the second source and
          // the position resets for its first chunk.
          data = "";
          dataLength = ""
            .length();
          chunkLength = '\u0011';
          position = -1;
        }
        // From here on every chunk is decoded with key 94 in mode 0, whichever branch led here.
        key = 94;
        chunk = data.substring(++position, position + chunkLength);
        mode = 0;
      }
    }
    encodedStrings = strings;
    // Starts with every slot null, so each entry is decoded only on its first request.
    decodedStrings = new String[18];
  }
}

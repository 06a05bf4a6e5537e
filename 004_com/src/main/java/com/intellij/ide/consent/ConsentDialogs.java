/*
 * Shows consent dialogs and runs asynchronous consent requests, routing nearly every step through
 * reflective calls that are resolved from a numeric id plus a 64-bit key. The public entry points
 * derive per-call keys by XORing the incoming key with constants. They then invoke resolved
 * methods that build a DialogWrapper through a Supplier, size and title it in configureDialog, and
 * show it, in some paths after hiding the splash screen. The async path asks the host for a
 * ConsentState, queries it from a Supplier passed alongside the application executor service, and
 * hands a CompletableFuture to a ConsentCallback from an event-thread task. Dialog titles use a
 * bundle key that decodeString takes from a string table the static initializer unpacks.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.licensing.data.ResultDetails;
import com.intellij.ide.licensing.AsyncResult;
import com.intellij.ide.licensing.ConsentHost;
import com.intellij.ide.licensing.ConsentRequest;
import com.intellij.ide.licensing.ConsentState;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All members are static and reach their collaborators through call, so any throwable from
 * resolving or invoking leaves through sneakyThrow with its original type and without being
 * declared.
 */
public final class ConsentDialogs {

  /**
   * Rebuilds the 64-bit key from its three parts and reads a mode from a static field resolved
   * with that key. It then passes host, mode, a derived key and externalCode to a resolved static
   * method, in the same types and order that showConsentNotice takes.
   */
  public static void showDefaultConsentDialog(
    int keyHigh,
    char keyMiddle,
    ConsentHost host,
    @NotNull @NlsSafe String externalCode,
    short keyLow
  ) {
    try {
      // the call key is passed split into three parts
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each derived key is the incoming key XORed with a fixed constant, so the callee gets a key
      // different from this method's own that can still be reproduced from it.
      long dialogKey = key ^ 0x380102152d6cL;
      // field(...).get(null) reads a static field, so no instance is needed; the value is
      // forwarded untouched as the mode.
      Object defaultMode = ReflectionHelper.field(-5072073721132565485L, key).get(null);
      call(null, ReflectionHelper.args(host, defaultMode, dialogKey, externalCode), -5072151599064089935L, key);
    }
    catch (Throwable t) {
      // Failures from resolving the field or the method also leave here, unwrapped, because
      // sneakyThrow rethrows whatever it is given.
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up a Consent with one derived key, builds a dialog for it with another, hides the splash
   * screen and shows the dialog. With a positive key, a null Consent ends the method quietly and
   * no dialog is shown.
   */
  public static void showConsentWrapper(long key, @NotNull @NlsSafe String externalCode) {
    try {
      long consentKey = key ^ 0x648a7a83d8beL;
      long dialogKey = key ^ 0x5ead5c20fd01L;
      // The single long argument matches the parameter of currentConsent, whose null result is
      // what stops the flow below.
      Consent consent = (Consent) call(null, ReflectionHelper.args(consentKey), -5754136829976799639L, key);
      Object dialog = consent;
      if (key > 0L) {
        if (dialog == null) {
          return;
        }
        // The arguments (externalCode, consent, dialogKey) line up with createConsentWindow's
        // parameters, which yield the configured DialogWrapper.
        dialog = call(null, ReflectionHelper.args(externalCode, consent, dialogKey), -5754093271503154986L, key);
      }
      DialogWrapper wrapper = (DialogWrapper) dialog;
      // The splash is hidden before show, and the order matters: reversed, the splash would still
      // be up while the dialog is displayed.
      SplashManagerKt.hideSplash();
      wrapper.show();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches the version name through a no-argument resolved call whose shape matches versionName()
   * and uses it as the external code. It then forwards host, mode and a derived key in the order
   * showConsentNotice takes them.
   */
  public static void showConsentDialog(ConsentHost host, ConsentMode mode, long key) {
    try {
      long dialogKey = key ^ 0x4ba7f15dce9fL;
      Object versionName = call(null, ReflectionHelper.noArgs(), 6512691991577718804L, key);
      call(null, ReflectionHelper.args(host, mode, dialogKey, versionName), 6516545213837744450L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds the dialog through a resolved call whose arguments follow createConsentDialog's order,
   * with the key first. It then hides the splash and shows the dialog.
   */
  public static void showConsentNotice(
    ConsentHost host,
    ConsentMode mode,
    long key,
    @NotNull @NlsSafe String externalCode
  ) {
    try {
      long dialogKey = key ^ 0x74aa4fd6a559L;
      DialogWrapper wrapper = (DialogWrapper) call(null, ReflectionHelper.args(dialogKey, host, mode, externalCode),
                                                   -7710619370901672555L, key);
      SplashManagerKt.hideSplash();
      wrapper.show();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Follows the same pattern as showConsentDialog but for a ConsentContext: the version name
   * serves as the code, and the arguments are ordered as showConsentVariant takes them, with
   * onlyOnce and the nullable title passed straight through.
   */
  public static void showConsent(ConsentContext context, boolean onlyOnce, long key, @Nullable String title) {
    try {
      long variantKey = key ^ 0x1695b0a9cf91L;
      Object versionName = call(null, ReflectionHelper.noArgs(), 5087000035148328173L, key);
      call(null, ReflectionHelper.args(context, variantKey, onlyOnce, title, versionName), 5086780304128752089L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Creates a dialog using a mode read from a static field, then calls a resolved method on the
   * context itself with a derived key, onlyOnce and title, and only then shows the dialog. Unlike
   * showConsentNotice, this path does not hide the splash.
   */
  public static void showConsentVariant(
    ConsentContext context,
    long key,
    boolean onlyOnce,
    @Nullable String title,
    @NotNull @NlsSafe String fullExternalCode
  ) {
    try {
      long dialogKey = key ^ 0x3a5b3a0d79dbL;
      long stateKey = key ^ 0x36124b452ca2L;
      Object defaultMode = ReflectionHelper.field(-8572710650704472833L, key).get(null);
      DialogWrapper wrapper = (DialogWrapper) call(null, ReflectionHelper.args(context, defaultMode, dialogKey, fullExternalCode),
                                                   -8573624369320906230L, key);
      // The context update runs after the dialog exists and before show, so whatever it sets is in
      // place by the time the dialog becomes visible.
      call(context, ReflectionHelper.args(stateKey, onlyOnce, title), -8572647008608461783L, key);
      wrapper.show();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reassembles the key from its int, char and short parts and asks the host for a ConsentState.
   * It returns the CompletableFuture produced by a resolved static call that is given a Supplier
   * and the application executor service.
   */
  public static CompletableFuture requestConsentAsync(
    int keyHigh,
    @Nullable String title,
    ConsentHost host,
    ConsentRequest request,
    char keyMiddle,
    short keyLow,
    Map settings
  ) {
    try {
      // Worked example: keyHigh 1, keyMiddle 2 and keyLow -1 give 0x000000010002FFFF. The char
      // lands in bits 16 to 31, and the <<48>>>48 pair cuts off the short's sign extension so that
      // only its low 16 bits remain.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long requestKey = key ^ 0x38de99b591cbL;
      // The derived request key is split back into the same three widths (high int, middle char,
      // low short), the exact inverse of the assembly above, so the callee can rebuild it the same
      // way.
      ConsentState state = (ConsentState) call(host, ReflectionHelper.args(title, (int) (requestKey >>> 32), request, settings,
                                                                           (char) (int) (requestKey << 32 >>> 48),
                                                                           (short) (int) (requestKey << 48 >>> 48)),
                                               1968611514877774448L, key);
      // The Supplier defers the query on the state until it is run. It uses its own fixed key
      // rather than the outer one, and it routes any throwable through sneakyThrow because
      // Supplier.get declares no checked exceptions.
      Object[] supplyArgs = ReflectionHelper.args((Supplier<AsyncResult>) () -> {
        try {
          return (AsyncResult) call(state, ReflectionHelper.noArgs(), -8182235467423345657L, 80788467453727L);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, AppExecutorUtil.getAppExecutorService());
      // The result of the resolved call is cast to a raw CompletableFuture and returned as is.
      return (CompletableFuture) call(null, supplyArgs, 1741175615430913105L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Starts a consent round using scheduleConsentFuture's argument order, with onlyOnce set to true
   * and a null title.
   */
  public static CompletableFuture loadConsentAsync(
    ConsentHost host,
    ConsentRequest request,
    long key,
    @NotNull @NlsSafe String fullExternalCode,
    Map settings
  ) {
    try {
      long scheduleKey = key ^ 0x3ff3342bbba3L;
      return (CompletableFuture) call(null, ReflectionHelper.args(host, request, true, null, scheduleKey, fullExternalCode, settings),
                                      8064281551611225731L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the future at once and posts the dialog work to the Swing event thread. The future is
   * not completed here; it is handed to a ConsentCallback. A caller blocking the event thread on
   * this future before the posted task runs would keep the callback from ever being registered.
   */
  private static CompletableFuture scheduleConsentFuture(
    ConsentHost host,
    ConsentRequest request,
    boolean onlyOnce,
    @Nullable String title,
    long key,
    @NotNull @NlsSafe String fullExternalCode,
    Map settings
  ) {
    CompletableFuture future = new CompletableFuture<>();

    SwingUtilities.invokeLater(() -> {
      try {
        // Every key inside the task derives from this fixed value.
        long lambdaKey = 83939839364109L;
        long callbackKey = lambdaKey ^ 0x2f106b54650cL;
        long requestKey = lambdaKey ^ 0x61839db5225cL;
        long variantKey = lambdaKey ^ 0x41f2a93e471cL;
        // A fresh ConsentBinding pairs host and request for this round. The callback is attached
        // to it before the dialog call below, so it is already registered when that call runs.
        ConsentBinding binding = new ConsentBinding(host, request);
        call(binding, ReflectionHelper.args(requestKey, new ConsentCallback(future, callbackKey)),
             -3595348441694790042L, lambdaKey);
        call(null, ReflectionHelper.args(binding, variantKey, onlyOnce, title, fullExternalCode),
             -3595410876987100844L, lambdaKey);
      }
      catch (Throwable t) {
        // A throwable here propagates on the event thread; this code does not pass it to the
        // returned future.
        throw sneakyThrow(t);
      }
    });

    return future;
  }

  /**
   * A no-argument static that returns the version name from ApplicationInfoImpl's shadow instance.
   * Its shape matches the no-argument calls in showConsentDialog and showConsent, whose result
   * becomes their external code.
   */
  @NlsSafe
  private static String versionName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * With ControlFlags.mode() at 0 and a positive key, returns true as soon as a link in the chain
   * is null: the result itself, the details read from it, or the text read from the details. Only
   * when all three are present does a resolved check on the result, given a derived key, decide
   * the outcome.
   */
  private static boolean isConsentAccepted(AsyncResult result, long key) {
    try {
      long checkKey = key ^ 0x7a1d03173f1eL;
      int mode = ControlFlags.mode();
      Object value = result;
      if (mode == 0) {
        if (value == null) {
          return true;
        }
        value = call(result, ReflectionHelper.noArgs(), 6078341240796551329L, key);
      }
      if (key > 0L) {
        if (mode == 0) {
          if (value == null) {
            return true;
          }
          value = call(result, ReflectionHelper.noArgs(), 6078341240796551329L, key);
        }
        ResultDetails details = (ResultDetails) value;
        value = call(details, ReflectionHelper.noArgs(), 6331881924813702608L, key);
      }
      String text = (String) value;
      if (text == null) {
        return true;
      }
      // The Boolean from the check is unboxed, so a null from it would throw NullPointerException
      // rather than count as false.
      return (Boolean) call(result, ReflectionHelper.args(checkKey), 6078418701426448099L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads the consents for condEAPFeedbackConsent and obtains an iterator over them through a
   * resolved call. When the key is non-negative and ControlFlags.level() is nonzero, a Boolean
   * query on the iterator decides: false gives null, and true leads to a further call whose result
   * is returned as the Consent.
   */
  @Nullable
  static Consent currentConsent(long key) {
    try {
      int level = ControlFlags.level();
      // getFirst takes the first component of what getConsents returns; it is treated here as a
      // raw List.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Iterator iterator = (Iterator) call(consents, ReflectionHelper.noArgs(), 7771782813082029338L, key);
      Object value = iterator;
      if (key < 0L || level != 0) {
        if (key >= 0L) {
          value = call(iterator, ReflectionHelper.noArgs(), 7771452012391551422L, key);
        }
        if (!(Boolean) value) {
          return null;
        }
        value = call(iterator, ReflectionHelper.noArgs(), 7771632514444667337L, key);
      }
      return (Consent) value;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Pairs the host with a request read from a static field, wraps both in a ConsentBinding, and
   * hands binding, mode, a derived key and the code to a resolved factory that returns the dialog.
   */
  private static DialogWrapper createConsentDialog(
    long key,
    ConsentHost host,
    ConsentMode mode,
    @NotNull @NlsSafe String externalCode
  ) {
    try {
      long configureKey = key ^ 0xe8b16c0c175L;
      ConsentRequest defaultRequest = (ConsentRequest) ReflectionHelper.field(3664717655654973104L, key).get(null);
      return (DialogWrapper) call(null, ReflectionHelper.args(new ConsentBinding(host, defaultRequest), mode, configureKey, externalCode),
                                  3578790362194578084L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Packages dialog construction as a Supplier so the resolved callee, whose arguments match
   * configureDialog's, controls when the ConsentDialogBuilder is created. The builder gets
   * context, mode, code and a constant key rather than the caller's key.
   */
  private static DialogWrapper createDialogFromSupplier(
    ConsentContext context,
    ConsentMode mode,
    long key,
    @NotNull @NlsSafe String fullExternalCode
  ) {
    try {
      long configureKey = key ^ 0x576a60b17b7aL;
      Object[] arguments = ReflectionHelper.args(
        fullExternalCode,
        (Supplier<DialogWrapper>) () -> new ConsentDialogBuilder(context, mode, fullExternalCode, 0x34b7ca33972fL ^ 0x2589e3531597L),
        configureKey
      );
      return (DialogWrapper) call(null, arguments, -1093682273712339181L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Uses the same arrangement as createDialogFromSupplier, except that the Supplier builds a
   * ConsentPrompt for one Consent, capturing it along with the code.
   */
  private static DialogWrapper createConsentWindow(
    @NotNull @NlsSafe String externalCode,
    Consent specificConsent,
    long key
  ) {
    try {
      long configureKey = key ^ 0x3e55de62c683L;
      Object[] arguments = ReflectionHelper.args(
        externalCode,
        (Supplier<DialogWrapper>) () -> new ConsentPrompt(externalCode, 0x7f3a165b99bbL ^ 0x2deeeab6c08bL, specificConsent),
        configureKey
      );
      return (DialogWrapper) call(null, arguments, 5560570033524947690L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Obtains the dialog from the Supplier, invoking it only when ControlFlags.mode() is 0. It then
   * fixes the dialog's look: 600 by 500 pixels, the theme background, no resizing, a bundle title
   * filled with the external code, and a RemoteProvider listener on its window.
   */
  private static DialogWrapper configureDialog(
    @NotNull @NlsSafe String fullExternalCode,
    @NotNull Supplier dialogCreator,
    long key
  ) {
    try {
      int mode = ControlFlags.mode();
      Object dialog = dialogCreator;
      if (mode == 0) {
        dialog = call(dialogCreator, ReflectionHelper.noArgs(), -8633270752130596005L, key);
      }
      DialogWrapper wrapper = (DialogWrapper) dialog;
      wrapper.setSize(600, 500);
      // Painting both the content panel and the root pane with JBColor.background() keeps the area
      // around the content the same theme-dependent color as the content itself.
      wrapper.getContentPanel().setBackground(JBColor.background());
      wrapper.getRootPane().setBackground(JBColor.background());
      wrapper.setResizable(false);

      // The bundle key comes from decodeString, and fullExternalCode fills the message parameter,
      // so the title changes with the code passed in.
      wrapper.setTitle(IdeBundle.message(decodeString(-936101940 + -(char) -18064, 936101940 + (char) -264, (int) key),
                                         fullExternalCode));

      // The listener is given the wrapper and is attached after sizing and titling, once getWindow
      // has the dialog's window to return.
      wrapper.getWindow().addWindowListener(new RemoteProvider(wrapper));

      return wrapper;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks the state for its result with a bound of 30000 milliseconds, that is 30 seconds, under a
   * fixed key.
   */
  private static AsyncResult awaitResult(ConsentState consentState) {
    try {
      long key = 30105565940242L;
      return (AsyncResult) call(consentState, ReflectionHelper.args(30000L, TimeUnit.MILLISECONDS),
                                5440293939465094131L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides the next step from a finished result. With ControlFlags.mode() at 0 and the result
   * judged accepted by a call shaped like isConsentAccepted, it reads a title from the result and
   * schedules another round. In every other case it returns the CompletableFuture from a resolved
   * static that is given only the result.
   */
  private static CompletionStage chainConsentFuture(
    ConsentHost host,
    ConsentRequest request,
    String fullExternalCode,
    Map settings,
    AsyncResult result
  ) {
    try {
      long key = 105837000354377L;
      long acceptKey = key ^ 0x44c4380d3c06L;
      long scheduleKey = key ^ 0x16ac7828bc14L;
      int mode = ControlFlags.mode();
      if (mode == 0) {
        boolean accepted = (Boolean) call(null, ReflectionHelper.args(result, acceptKey), 7520404255884926894L, key);
        if (accepted) {
          Object title = call(result, ReflectionHelper.noArgs(), 7520296641393902886L, key);
          // This follow-up round mirrors loadConsentAsync's arguments, except that onlyOnce is
          // false and the title comes from the result.
          return (CompletableFuture) call(null, ReflectionHelper.args(host, request, false, title, scheduleKey, fullExternalCode, settings),
                                          7520232953684091188L, key);
        }
      }
      return (CompletableFuture) call(null, ReflectionHelper.args(result), 7519496592794651095L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Resolves the method by id and key, and rethrows whatever the invoked method throws.
  private static Object call(Object target, Object[] arguments, long methodId, long key) throws Throwable {
    // Each call resolves the Method afresh; nothing here caches it. A null target is used for the
    // static callees.
    Method method = ReflectionHelper.method(methodId, key);
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Unwrapping lets the caller's catch see the invoked method's own throwable, which
      // sneakyThrow then passes up unchanged instead of as an InvocationTargetException.
      throw e.getTargetException();
    }
  }

  /**
   * Holds the fifteen strings unpacked by the static initializer, still encoded, indexed by
   * decodeString's slot number.
   */
  private static final String[] encodedStrings;
  /**
   * Cache with the same fifteen slots; a slot stays null until decodeString first fills it, and
   * the interned string stored there is returned from then on.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table; every segment after the first of a block starts with its length.
  static {
    // Each segment is XORed character by character with the block key XOR a salt that repeats
    // every seven positions. The first block uses key 35 and a first segment length of 18; the
    // second uses key 107 and length 20.
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char segmentLength = '\u0012';
    int position = -1;
    int key = 35;
    boolean lastBlock = false;
    while (true) {
      // position starts at -1 and is bumped before each read, which steps over the length
      // character. For a first segment of 18, the loop reads 0 to 17, finds the next length at 18
      // and starts the next segment at 19.
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int salt;
        switch (i % 7) {
          case 0:
            salt = 94;
            break;
          case 1:
            salt = 121;
            break;
          case 2:
            salt = 29;
            break;
          case 3:
            salt = 28;
            break;
          case 4:
            salt = 93;
            break;
          case 5:
            salt = 1;
            break;
          default:
            salt = 23;
            break;
        }
        // Example: index 9 gives 9 % 7 = 2 and salt 29, so with key 35 that character is XORed
        // with 35 ^ 29 = 62.
        chars[i] = (char) (chars[i] ^ (key ^ salt));
      }
      // Interning makes equal unpacked texts share one instance.
      strings[count++] = new String(chars).intern();
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      // lastBlock tells the end of the second block from the end of the first. After the first,
      // data, length, position, key and flag are reset and the loop runs again.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = data.length();
      segmentLength = '\u0014';
      position = -1;
      key = 107;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
  }

  /**
   * Picks slot s from the first and third vectors, and on first use decodes that slot with two
   * 8-bit keys seeded from the second and third vectors. Later calls for the same slot return the
   * cached string. The slot must land in 0 to 14, or the array lookups throw.
   */
  @NotNull
  private static String decodeString(int decodeVector1, int decodeVector2, int decodeVector3) {
    int finalMask = 65535;
    // Masking with 65535 keeps only the low 16 bits of the XOR as the slot number.
    int s = (decodeVector1 ^ decodeVector3 ^ 0xfffff7ec) & finalMask;
    if (decodedStrings[s] == null) {
      char[] chars = encodedStrings[s].toCharArray();
      int m = 255;
      int k1;
      int k2;
      // The low byte of the encoded string's first character selects a seed from a 256-way switch,
      // and both running keys are offset by that seed.
      switch (chars[0] & m) {
        case 0:
          k1 = 118;
          break;
        case 1:
          k1 = 26;
          break;
        case 2:
          k1 = 179;
          break;
        case 3:
          k1 = 159;
          break;
        case 4:
          k1 = 167;
          break;
        case 5:
          k1 = 162;
          break;
        case 6:
          k1 = 67;
          break;
        case 7:
          k1 = 49;
          break;
        case 8:
          k1 = 127;
          break;
        case 9:
          k1 = 99;
          break;
        case 10:
          k1 = 84;
          break;
        case 11:
          k1 = 154;
          break;
        case 12:
          k1 = 188;
          break;
        case 13:
          k1 = 240;
          break;
        case 14:
          k1 = 44;
          break;
        case 15:
          k1 = 27;
          break;
        case 16:
          k1 = 165;
          break;
        case 17:
          k1 = 255;
          break;
        case 18:
          k1 = 202;
          break;
        case 19:
          k1 = 131;
          break;
        case 20:
          k1 = 28;
          break;
        case 21:
          k1 = 170;
          break;
        case 22:
          k1 = 208;
          break;
        case 23:
          k1 = 24;
          break;
        case 24:
          k1 = 9;
          break;
        case 25:
          k1 = 83;
          break;
        case 26:
          k1 = 11;
          break;
        case 27:
          k1 = 242;
          break;
        case 28:
          k1 = 126;
          break;
        case 29:
          k1 = 123;
          break;
        case 30:
          k1 = 52;
          break;
        case 31:
          k1 = 249;
          break;
        case 32:
          k1 = 195;
          break;
        case 33:
          k1 = 17;
          break;
        case 34:
          k1 = 79;
          break;
        case 35:
          k1 = 199;
          break;
        case 36:
          k1 = 168;
          break;
        case 37:
          k1 = 45;
          break;
        case 38:
          k1 = 97;
          break;
        case 39:
          k1 = 103;
          break;
        case 40:
          k1 = 19;
          break;
        case 41:
          k1 = 191;
          break;
        case 42:
          k1 = 135;
          break;
        case 43:
          k1 = 47;
          break;
        case 44:
          k1 = 120;
          break;
        case 45:
          k1 = 61;
          break;
        case 46:
          k1 = 74;
          break;
        case 47:
          k1 = 253;
          break;
        case 48:
          k1 = 220;
          break;
        case 49:
          k1 = 68;
          break;
        case 50:
          k1 = 238;
          break;
        case 51:
          k1 = 164;
          break;
        case 52:
          k1 = 125;
          break;
        case 53:
          k1 = 248;
          break;
        case 54:
          k1 = 210;
          break;
        case 55:
          k1 = 206;
          break;
        case 56:
          k1 = 78;
          break;
        case 57:
          k1 = 7;
          break;
        case 58:
          k1 = 119;
          break;
        case 59:
          k1 = 219;
          break;
        case 60:
          k1 = 235;
          break;
        case 61:
          k1 = 254;
          break;
        case 62:
          k1 = 147;
          break;
        case 63:
          k1 = 216;
          break;
        case 64:
          k1 = 241;
          break;
        case 65:
          k1 = 231;
          break;
        case 66:
          k1 = 128;
          break;
        case 67:
          k1 = 1;
          break;
        case 68:
          k1 = 244;
          break;
        case 69:
          k1 = 134;
          break;
        case 70:
          k1 = 5;
          break;
        case 71:
          k1 = 18;
          break;
        case 72:
          k1 = 95;
          break;
        case 73:
          k1 = 185;
          break;
        case 74:
          k1 = 205;
          break;
        case 75:
          k1 = 252;
          break;
        case 76:
          k1 = 10;
          break;
        case 77:
          k1 = 6;
          break;
        case 78:
          k1 = 89;
          break;
        case 79:
          k1 = 196;
          break;
        case 80:
          k1 = 232;
          break;
        case 81:
          k1 = 38;
          break;
        case 82:
          k1 = 111;
          break;
        case 83:
          k1 = 106;
          break;
        case 84:
          k1 = 180;
          break;
        case 85:
          k1 = 140;
          break;
        case 86:
          k1 = 229;
          break;
        case 87:
          k1 = 198;
          break;
        case 88:
          k1 = 121;
          break;
        case 89:
          k1 = 109;
          break;
        case 90:
          k1 = 41;
          break;
        case 91:
          k1 = 230;
          break;
        case 92:
          k1 = 124;
          break;
        case 93:
          k1 = 178;
          break;
        case 94:
          k1 = 169;
          break;
        case 95:
          k1 = 75;
          break;
        case 96:
          k1 = 72;
          break;
        case 97:
          k1 = 129;
          break;
        case 98:
          k1 = 246;
          break;
        case 99:
          k1 = 12;
          break;
        case 100:
          k1 = 91;
          break;
        case 101:
          k1 = 182;
          break;
        case 102:
          k1 = 81;
          break;
        case 103:
          k1 = 226;
          break;
        case 104:
          k1 = 101;
          break;
        case 105:
          k1 = 212;
          break;
        case 106:
          k1 = 20;
          break;
        case 107:
          k1 = 40;
          break;
        case 108:
          k1 = 57;
          break;
        case 109:
          k1 = 130;
          break;
        case 110:
          k1 = 175;
          break;
        case 111:
          k1 = 46;
          break;
        case 112:
          k1 = 22;
          break;
        case 113:
          k1 = 203;
          break;
        case 114:
          k1 = 70;
          break;
        case 115:
          k1 = 69;
          break;
        case 116:
          k1 = 233;
          break;
        case 117:
          k1 = 82;
          break;
        case 118:
          k1 = 148;
          break;
        case 119:
          k1 = 54;
          break;
        case 120:
          k1 = 16;
          break;
        case 121:
          k1 = 171;
          break;
        case 122:
          k1 = 209;
          break;
        case 123:
          k1 = 163;
          break;
        case 124:
          k1 = 228;
          break;
        case 125:
          k1 = 161;
          break;
        case 126:
          k1 = 211;
          break;
        case 127:
          k1 = 146;
          break;
        case 128:
          k1 = 113;
          break;
        case 129:
          k1 = 200;
          break;
        case 130:
          k1 = 190;
          break;
        case 131:
          k1 = 137;
          break;
        case 132:
          k1 = 31;
          break;
        case 133:
          k1 = 193;
          break;
        case 134:
          k1 = 15;
          break;
        case 135:
          k1 = 115;
          break;
        case 136:
          k1 = 107;
          break;
        case 137:
          k1 = 34;
          break;
        case 138:
          k1 = 59;
          break;
        case 139:
          k1 = 215;
          break;
        case 140:
          k1 = 39;
          break;
        case 141:
          k1 = 23;
          break;
        case 142:
          k1 = 50;
          break;
        case 143:
          k1 = 43;
          break;
        case 144:
          k1 = 105;
          break;
        case 145:
          k1 = 186;
          break;
        case 146:
          k1 = 194;
          break;
        case 147:
          k1 = 8;
          break;
        case 148:
          k1 = 237;
          break;
        case 149:
          k1 = 88;
          break;
        case 150:
          k1 = 141;
          break;
        case 151:
          k1 = 245;
          break;
        case 152:
          k1 = 227;
          break;
        case 153:
          k1 = 157;
          break;
        case 154:
          k1 = 108;
          break;
        case 155:
          k1 = 114;
          break;
        case 156:
          k1 = 239;
          break;
        case 157:
          k1 = 247;
          break;
        case 158:
          k1 = 143;
          break;
        case 159:
          k1 = 156;
          break;
        case 160:
          k1 = 86;
          break;
        case 161:
          k1 = 145;
          break;
        case 162:
          k1 = 153;
          break;
        case 163:
          k1 = 144;
          break;
        case 164:
          k1 = 87;
          break;
        case 165:
          k1 = 187;
          break;
        case 166:
          k1 = 177;
          break;
        case 167:
          k1 = 60;
          break;
        case 168:
          k1 = 51;
          break;
        case 169:
          k1 = 117;
          break;
        case 170:
          k1 = 183;
          break;
        case 171:
          k1 = 234;
          break;
        case 172:
          k1 = 250;
          break;
        case 173:
          k1 = 197;
          break;
        case 174:
          k1 = 53;
          break;
        case 175:
          k1 = 236;
          break;
        case 176:
          k1 = 94;
          break;
        case 177:
          k1 = 181;
          break;
        case 178:
          k1 = 66;
          break;
        case 179:
          k1 = 136;
          break;
        case 180:
          k1 = 2;
          break;
        case 181:
          k1 = 73;
          break;
        case 182:
          k1 = 139;
          break;
        case 183:
          k1 = 71;
          break;
        case 184:
          k1 = 96;
          break;
        case 185:
          k1 = 65;
          break;
        case 186:
          k1 = 172;
          break;
        case 187:
          k1 = 104;
          break;
        case 188:
          k1 = 80;
          break;
        case 189:
          k1 = 55;
          break;
        case 190:
          k1 = 174;
          break;
        case 191:
          k1 = 189;
          break;
        case 192:
          k1 = 13;
          break;
        case 193:
          k1 = 201;
          break;
        case 194:
          k1 = 32;
          break;
        case 195:
          k1 = 85;
          break;
        case 196:
          k1 = 218;
          break;
        case 197:
          k1 = 48;
          break;
        case 198:
          k1 = 243;
          break;
        case 199:
          k1 = 112;
          break;
        case 200:
          k1 = 225;
          break;
        case 201:
          k1 = 204;
          break;
        case 202:
          k1 = 93;
          break;
        case 203:
          k1 = 92;
          break;
        case 204:
          k1 = 3;
          break;
        case 205:
          k1 = 29;
          break;
        case 206:
          k1 = 138;
          break;
        case 207:
          k1 = 222;
          break;
        case 208:
          k1 = 98;
          break;
        case 209:
          k1 = 63;
          break;
        case 210:
          k1 = 152;
          break;
        case 211:
          k1 = 14;
          break;
        case 212:
          k1 = 62;
          break;
        case 213:
          k1 = 30;
          break;
        case 214:
          k1 = 173;
          break;
        case 215:
          k1 = 155;
          break;
        case 216:
          k1 = 122;
          break;
        case 217:
          k1 = 42;
          break;
        case 218:
          k1 = 217;
          break;
        case 219:
          k1 = 214;
          break;
        case 220:
          k1 = 224;
          break;
        case 221:
          k1 = 221;
          break;
        case 222:
          k1 = 116;
          break;
        case 223:
          k1 = 158;
          break;
        case 224:
          k1 = 4;
          break;
        case 225:
          k1 = 184;
          break;
        case 226:
          k1 = 166;
          break;
        case 227:
          k1 = 110;
          break;
        case 228:
          k1 = 35;
          break;
        case 229:
          k1 = 25;
          break;
        case 230:
          k1 = 56;
          break;
        case 231:
          k1 = 76;
          break;
        case 232:
          k1 = 102;
          break;
        case 233:
          k1 = 100;
          break;
        case 234:
          k1 = 223;
          break;
        case 235:
          k1 = 77;
          break;
        case 236:
          k1 = 142;
          break;
        case 237:
          k1 = 150;
          break;
        case 238:
          k1 = 21;
          break;
        case 239:
          k1 = 151;
          break;
        case 240:
          k1 = 149;
          break;
        case 241:
          k1 = 0;
          break;
        case 242:
          k1 = 90;
          break;
        case 243:
          k1 = 33;
          break;
        case 244:
          k1 = 64;
          break;
        case 245:
          k1 = 36;
          break;
        case 246:
          k1 = 132;
          break;
        case 247:
          k1 = 133;
          break;
        case 248:
          k1 = 207;
          break;
        case 249:
          k1 = 251;
          break;
        case 250:
          k1 = 176;
          break;
        case 251:
          k1 = 37;
          break;
        case 252:
          k1 = 192;
          break;
        case 253:
          k1 = 58;
          break;
        case 254:
          k1 = 160;
          break;
        default:
          k1 = 213;
      }
      int k6 = k1;
      int k4;
      int mixed = decodeVector2 ^ decodeVector3;
      // Example: if the low byte of mixed is 10 and the seed is 20, then k2 is 10 - 20 = -10,
      // which adding 256 raises to 246, keeping the key in 0 to 255.
      k2 = (mixed & m) - k6;
      if (k2 < 0) {
        k2 += 256;
      }
      // k1 takes bits 8 to 15 of mixed in the same way, with the same wraparound below zero.
      k1 = ((mixed & finalMask) >>> 8) - k6;
      if (k1 < 0) {
        k1 += 256;
      }
      // Even positions use k2 and odd positions use k1, so the two key streams alternate along the
      // string.
      for (int i = 0; i < chars.length; i++) {
        k4 = i % 2;
        if (k4 == 0) {
          chars[i] = (char) (chars[i] ^ k2);
          // After each character, its key is rotated right by 3 within 8 bits and XORed with the
          // character just decoded; for example, a key of 1 becomes 32 before that XOR. Because
          // each step feeds on decoded output, the characters of one parity must be processed in
          // order.
          k2 = ((k2 >>> 3 | k2 << 5) ^ chars[i]) & m;
        }
        else {
          chars[i] = (char) (chars[i] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & m;
        }
      }
      // The decoded text is interned and cached so later calls with the same slot skip the work.
      decodedStrings[s] = new String(chars).intern();
    }
    return decodedStrings[s];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable leaves unchanged. At call
    // sites T is inferred as RuntimeException, so no throws clause is needed there. The
    // RuntimeException return type only lets callers write throw sneakyThrow(t) to end a branch;
    // the method itself never returns.
    throw (T) thrown;
  }
}

/*
 * Builds the external-link actions for a remote browsing session and refreshes the list of
 * browsers shown to the user. The constructor obtains a browse controller from the service locator
 * and then runs the link setup. That setup creates up to three link actions: a fixed one, one
 * whose text joins the entries' primary texts, and one whose text joins their secondary texts.
 * refreshItems picks a browser source, publishes a fresh value, and subscribes a callback that
 * writes the result or an error back into properties. Members are reached reflectively by numeric
 * id and a long key, and literal strings come from a table decoded once and cached.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ActionKind;
import com.intellij.ide.remote.Environment;
import com.intellij.ide.browser.ActionContext;
import com.intellij.ide.remote.browser.BackendEnvironment;
import com.intellij.ide.remote.browser.BrowserEntry;
import com.intellij.ide.browser.RemoteBrowseController;
import com.intellij.ide.browser.ServiceLocator;
import com.intellij.ide.consent.RemoteFacade;
import com.intellij.remoting.result.BrowseResult;
import com.jetbrains.codeWithMe.model.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Session that also acts as an action handler. Its state lives in the superclass and is read and
 * written through members resolved by id, so the fields declared here are few.
 */
final class ExternalLinkPresenter extends AbstractSession implements ActionHandler {
  /**
   * Executor passed in by the caller. It is assigned first in the constructor, before anything
   * that can fail.
   */
  private final @NotNull Executor executor;
  /**
   * Browse controller returned by the service-locator call in the constructor. It is assigned
   * before the link setup runs, so that setup can already read it.
   */
  private final @NotNull RemoteBrowseController delegate;
  /**
   * Callback supplied by the creator of the session. It is stored before the link setup runs, like
   * the delegate.
   */
  private final @NotNull Consumer<Boolean> onResult;
  /**
   * Packed strings produced by the static initializer. decryptString picks one of them by computed
   * index and decodes it on demand.
   */
  private static final String[] encodedStrings;
  /**
   * Per-index cache of decoded strings, as long as encodedStrings. A null entry means that index
   * has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table that decryptString reads from.
  static {
    // Sixteen slots are shared across both passes. The total number of chunks in the two data
    // strings therefore has to stay within sixteen.
    String[] strings = new String[16];
    int count = 0;
    String data = "";
    int length = data.length();
    // The char is used as a number, so '2' means a chunk of 50 characters, not 2. Each later
    // length is read the same way from the character that comes before its chunk.
    char chunkLength = '2';
    // Starting at -1 lets the increment at the top of the loop land on index 0 for the first
    // chunk, which has no length prefix. For example, after a 50-character chunk the offset moves
    // to 50, the length character there is read, and the next increment moves past it to 51.
    int offset = -1;
    int salt = 99;
    boolean secondPass = false;
    while (true) {
      // Skips the length character that sits before every chunk except the first.
      offset++;
      // Copies the chunk so that its characters can be unmasked in place.
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask cycles with period seven over character positions. Position 0 and position 7
        // therefore get the same mask, and the result is further mixed with the pass's salt.
        switch (i % 7) {
          case 0: {
            mask = 65;
            break;
          }
          case 1: {
            mask = 118;
            break;
          }
          case 2: {
            mask = 84;
            break;
          }
          case 3: {
            mask = 47;
            break;
          }
          case 4: {
            mask = 48;
            break;
          }
          case 5: {
            mask = 37;
            break;
          }
          default: {
            mask = 103;
            break;
          }
        }
        // XOR with salt ^ mask is its own inverse, so the same step both packs and unpacks a
        // character.
        chars[i] = (char)(chars[i] ^ (salt ^ mask));
        i++;
      }
      while (i < chars.length);
      // Interning means that equal decoded chunks share one String instance.
      strings[count++] = new String(chars).intern();
      // The offset moves to the next length character. If there is one, its value becomes the size
      // of the next chunk and the loop goes on.
      if ((offset += chunkLength) < length) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The first data string has ended. The second pass is run once, and the loop stops after it
      // ends.
      if (secondPass) {
        break;
      }
      // The second pass uses its own data, a first chunk length of 25 and a different salt. The
      // entries it produces are appended after those of the first pass.
      secondPass = true;
      data = "";
      length = data.length();
      chunkLength = '\u0019';
      offset = -1;
      salt = 89;
    }
    encodedStrings = strings;
    // The cache starts with every entry null, so each string is decoded at most once per index.
    decodedStrings = new String[16];
  }

  /**
   * Creates the session in a fixed order: superclass setup, executor, controller lookup, delegate
   * and callback assignment, and finally the link setup. Every derived value is computed from key
   * by XOR with a constant, so a different key reaches different members and arguments.
   */
  ExternalLinkPresenter(@NotNull ActionKind actionKind,
                        @NotNull Environment environment,
                        @NotNull ActionContext context,
                        @NotNull RemoteFacade remoteFacade,
                        @NotNull Executor executor,
                        @NotNull ServiceLocator serviceLocator,
                        @NotNull Consumer<Boolean> onResult,
                        long key,
                        @NotNull BackendEnvironment backendEnvironment) {
    // The key is split into the int, char and short parts the superclass expects.
    super(actionKind, environment, (int)((key ^ 0xe252ca54ffcL) >>> 32), context, remoteFacade,
          (char)((key ^ 0xe252ca54ffcL) << 32 >>> 48), (short)((key ^ 0xe252ca54ffcL) << 48 >>> 48), backendEnvironment);
    // Java does not allow code before super, so everything after it sits in one try. Any failure
    // there aborts construction through sneakyThrow, without wrapping the exception.
    try {
      this.executor = executor;
      // Members are resolved by id through MemberLookup and invoked reflectively.
      Object[] controllerArgs = MemberLookup.pack(key ^ 0x336b87bd59c5L, remoteFacade, context, environment);
      // The method is resolved from a fixed id together with the caller's key. It is then invoked
      // on serviceLocator, and its result is cast to the controller type.
      Method controllerLookup = MemberLookup.method(9096871793149251421L, key);
      RemoteBrowseController controller;
      try {
        controller = (RemoteBrowseController)controllerLookup.invoke(serviceLocator, controllerArgs);
      }
      catch (InvocationTargetException e) {
        // The reflective wrapper is removed so that the caller sees the exception thrown by the
        // target itself.
        throw e.getTargetException();
      }
      // Both final fields are set before the setup call below, because that call is made on this
      // and may read them.
      this.delegate = controller;
      this.onResult = onResult;
      // The setup call gets its own key derived from the constructor key. addLinkAction has the
      // shape of a method that takes such a long.
      Object[] linkArgs = MemberLookup.pack(key ^ 0x4f9f89f8f772L);
      Method linkSetup = MemberLookup.method(9198049842609952851L, key);
      try {
        linkSetup.invoke(this, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // Declared as throwing RuntimeException, so the compiler accepts this as the end of the
      // constructor even for checked exceptions.
      throw sneakyThrow(t);
    }
  }

  /**
   * Installs the link actions. First comes a fixed link with its flag set to false. Next comes a
   * link built from the entries' primary texts, which may be enabled if a check passes. Last comes
   * a link built from their secondary texts. When the check reports false the method returns
   * early, and the last link is not set.
   */
  private void addLinkAction(long key) {
    try {
      // Each purpose uses its own key derived from the argument. The same messageKey, actionKey
      // and propertyKey are reused for all three links, so the links differ only in title, text
      // and target property.
      long messageKey = key ^ 0x797e6a0d52c9L;
      long actionKey = key ^ 0x7d158373aa9bL;
      long propertyKey = key ^ 0x67cc09ec9a4aL;
      long entriesKey = key ^ 0xd9cef8002cbL;
      long checkKey = key ^ 0x46cdccddf843L;
      // Read once at the start. It is used later, when key is positive, to decide whether the
      // custom link is enabled.
      String flag = AboutView.controlFlag();
      // Static field read with null as the target. Its value names the property that the fixed
      // link is stored under.
      Object openProperty = MemberLookup.field(-8585678497768696110L, key).get(null);
      // The title comes from a static method given a decoded string key, the message key and an
      // empty argument array.
      Object[] openTitleArgs = MemberLookup.pack(decryptString(-1276359660 + -(char)-22328, 1276359660 + (char)-22164, (int)key),
                                                 messageKey, new Object[0]);
      Method openTitleLookup = MemberLookup.method(-8477392646303505344L, key);
      String openTitle;
      try {
        openTitle = (String)openTitleLookup.invoke(null, openTitleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The fixed link gets the title above, the shared action key, the external-link arrow icon
      // and a second decoded string as its text.
      Object[] openArgs = MemberLookup.pack(openProperty,
                                            new LinkAction2(openTitle, actionKey, AllIcons.Ide.External_link_arrow,
                                                            decryptString(-1276359660 + -(char)-22329, -1276359660 + -(char)-15432,
                                                                          (int)key)),
                                            propertyKey);
      // The same setter id, used with propertyKey, stores every link and flag in this method. Only
      // the property object and the value change between calls.
      Method openSetter = MemberLookup.method(-8570741705776311219L, key);
      try {
        openSetter.invoke(this, openArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Right after the fixed link is stored, a second property is set to false.
      Object[] openFlagArgs = MemberLookup.pack(MemberLookup.field(-8585612654035707771L, key).get(null), Boolean.valueOf(false),
                                                propertyKey);
      Method openFlagSetter = MemberLookup.method(-8570741705776311219L, key);
      try {
        openFlagSetter.invoke(this, openFlagArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Gets the entries from an object held in a field of this. The chain below turns them into
      // one string: a static call makes a sequence, each entry is mapped to its primary text, and
      // the results are folded into one value.
      Object entriesHolder = MemberLookup.field(-8552658771882132505L, key).get(this);
      Object[] entriesArgs = MemberLookup.pack(entriesKey);
      Method entriesLookup = MemberLookup.method(-8586648187950409178L, key);
      Object entries;
      try {
        entries = entriesLookup.invoke(entriesHolder, entriesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sequenceArgs = MemberLookup.pack(entries);
      Method sequenceLookup = MemberLookup.method(-8545177081818252395L, key);
      Object sequence;
      try {
        sequence = sequenceLookup.invoke(null, sequenceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each BrowserEntry contributes its primary text. The fold that follows combines these
      // texts, starting from the argument passed to it.
      Object[] mapArgs = MemberLookup.pack((Function<BrowserEntry, String>)BrowserEntry::getPrimaryText);
      Method mapLookup = MemberLookup.method(-8545117076913529236L, key);
      Object mapped;
      try {
        mapped = mapLookup.invoke(sequence, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reduceArgs = MemberLookup.pack("");
      Method reduceLookup = MemberLookup.method(-8635037704583572858L, key);
      Object reduced;
      try {
        reduced = reduceLookup.invoke(mapped, reduceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String primaryText = (String)reduced;
      // Labelled block holding the custom link. Breaking out of it skips the code that enables the
      // link but still installs the fallback link after the block.
      customLink:
      {
        // The custom link is stored under its own property and carries the joined primary texts as
        // its text.
        Object customProperty = MemberLookup.field(-8586592487838628983L, key).get(null);
        Object[] customTitleArgs = MemberLookup.pack(decryptString(-1276359660 + -(char)-22330, -1276359660 - 29686, (int)key),
                                                     messageKey, new Object[0]);
        Method customTitleLookup = MemberLookup.method(-8477392646303505344L, key);
        String customTitle;
        try {
          customTitle = (String)customTitleLookup.invoke(null, customTitleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] customArgs = MemberLookup.pack(customProperty,
                                                new LinkAction2(customTitle, actionKey, AllIcons.Ide.External_link_arrow, primaryText),
                                                propertyKey);
        Method customSetter = MemberLookup.method(-8570741705776311219L, key);
        try {
          customSetter.invoke(this, customArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Starts disabled. It is set to true further down only when the availability check passes.
        Object[] customFlagArgs = MemberLookup.pack(MemberLookup.field(-8586495721015932966L, key).get(null), Boolean.valueOf(false),
                                                    propertyKey);
        Method customFlagSetter = MemberLookup.method(-8570741705776311219L, key);
        try {
          customFlagSetter.invoke(this, customFlagArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Clears the fallback property to null before availability is decided. An early return
        // below therefore leaves it empty instead of keeping an earlier value.
        Object[] fallbackResetArgs = MemberLookup.pack(MemberLookup.field(-8586437242594768540L, key).get(null), null, propertyKey);
        Method fallbackResetSetter = MemberLookup.method(-8570741705776311219L, key);
        try {
          fallbackResetSetter.invoke(this, fallbackResetArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The flag read at the start of the method is the first input to the availability
        // decision.
        Object available = flag;
        // With a positive key, a non-null flag leaves the block at once: the link stays disabled
        // and the fallback link is installed. A null flag instead runs a static check whose result
        // replaces the flag.
        if (key > 0L) {
          if (available != null) {
            break customLink;
          }
          Object[] checkArgs = MemberLookup.pack(checkKey);
          Method checkLookup = MemberLookup.method(-8541202737079853517L, key);
          try {
            available = checkLookup.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A false result returns from the whole method. The custom link stays disabled and the
        // fallback property keeps the null set above.
        if (!(Boolean)available) {
          return;
        }
        // The same property that was set to false above is now set to true.
        Object[] customEnabledArgs = MemberLookup.pack(MemberLookup.field(-8586495721015932966L, key).get(null), Boolean.valueOf(true),
                                                       propertyKey);
        Method customEnabledSetter = MemberLookup.method(-8570741705776311219L, key);
        try {
          customEnabledSetter.invoke(this, customEnabledArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The fallback link is built the same way as the custom link but from secondary texts. It is
      // stored under the property that was cleared inside the block.
      Object fallbackProperty = MemberLookup.field(-8586437242594768540L, key).get(null);
      Object[] fallbackTitleArgs = MemberLookup.pack(decryptString(-1276359660 + -(char)-22331, 1276359660 + 26995, (int)key),
                                                     messageKey, new Object[0]);
      Method fallbackTitleLookup = MemberLookup.method(-8477392646303505344L, key);
      String fallbackTitle;
      try {
        fallbackTitle = (String)fallbackTitleLookup.invoke(null, fallbackTitleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      // The entries are read again from the same field, and a new sequence is built from them.
      // This time each entry is mapped to its secondary text.
      Object fallbackEntriesHolder = MemberLookup.field(-8552658771882132505L, key).get(this);
      Object[] fallbackEntriesArgs = MemberLookup.pack(entriesKey);
      Method fallbackEntriesLookup = MemberLookup.method(-8586648187950409178L, key);
      Object fallbackEntries;
      try {
        fallbackEntries = fallbackEntriesLookup.invoke(fallbackEntriesHolder, fallbackEntriesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackSequenceArgs = MemberLookup.pack(fallbackEntries);
      Method fallbackSequenceLookup = MemberLookup.method(-8545177081818252395L, key);
      Object fallbackSequence;
      try {
        fallbackSequence = fallbackSequenceLookup.invoke(null, fallbackSequenceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackMapArgs = MemberLookup.pack((Function<BrowserEntry, String>)BrowserEntry::getSecondaryText);
      Method fallbackMapLookup = MemberLookup.method(-8545117076913529236L, key);
      Object fallbackMapped;
      try {
        fallbackMapped = fallbackMapLookup.invoke(fallbackSequence, fallbackMapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackReduceArgs = MemberLookup.pack("");
      Method fallbackReduceLookup = MemberLookup.method(-8635037704583572858L, key);
      Object fallbackReduced;
      try {
        fallbackReduced = fallbackReduceLookup.invoke(fallbackMapped, fallbackReduceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Stored with the shared action key and propertyKey, like the other two links.
      Object[] fallbackArgs = MemberLookup.pack(fallbackProperty,
                                                new LinkAction2(fallbackTitle, actionKey, icon, (String)fallbackReduced),
                                                propertyKey);
      Method fallbackSetter = MemberLookup.method(-8570741705776311219L, key);
      try {
        fallbackSetter.invoke(this, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Chooses a browser source, updates a state value, publishes a freshly created value, and
   * subscribes a callback for the result. The request and the subscription both happen while
   * holding the lock on the session's ActionContext.
   */
  @Override
  public void refreshItems() {
    try {
      // Unlike the constructor, this method uses a fixed key literal. The three derived keys below
      // are therefore the same on every call.
      long key = 52071016830865L;
      long stateKey = key ^ 0x2cf90776a63fL;
      long publishKey = key ^ 0x593e007106e5L;
      long requestKey = key ^ 0x31f46ba55dc2L;
      List browsers;
      // The same check method with stateKey is used twice, each time with a different static
      // property. Its result is cast to Boolean.
      Object[] sourceCheckArgs = MemberLookup.pack(MemberLookup.field(1474638836952187946L, key).get(null), stateKey);
      Method sourceCheck = MemberLookup.method(1575819985723822686L, key);
      Object useNamedSource;
      try {
        useNamedSource = sourceCheck.invoke(this, sourceCheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the check is true, the browsers come from a static call given a decoded name.
      // Otherwise they come from a static call with no arguments. Either way the result is cast to
      // a raw List.
      if ((Boolean)useNamedSource) {
        Object[] namedSourceArgs = MemberLookup.pack(decryptString(-1166654070 - 1443, -1166654070 - 7967, (int)key));
        Method namedSource = MemberLookup.method(1573101062850284630L, key);
        try {
          browsers = (List)namedSource.invoke(null, namedSourceArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] defaultSourceArgs = MemberLookup.emptyArgs();
        Method defaultSource = MemberLookup.method(1599531154160923181L, key);
        try {
          browsers = (List)defaultSource.invoke(null, defaultSourceArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The second check reads another property. Its Boolean result is applied to an object taken
      // from a field of this.
      Object stateTarget = MemberLookup.field(1474970549750176904L, key).get(this);
      Object[] stateCheckArgs = MemberLookup.pack(MemberLookup.field(1475383322060430197L, key).get(null), stateKey);
      Method stateCheck = MemberLookup.method(1575819985723822686L, key);
      Object state;
      try {
        state = stateCheck.invoke(this, stateCheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyStateArgs = MemberLookup.pack((Boolean)state);
      Method applyState = MemberLookup.method(1649804543009123003L, key);
      try {
        applyState.invoke(stateTarget, applyStateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A value is created by a static no-argument call and stored under a static property with
      // publishKey. This happens before the request, so it is in place before any callback runs.
      Object publishProperty = MemberLookup.field(1584924721578027899L, key).get(null);
      Object[] createArgs = MemberLookup.emptyArgs();
      Method create = MemberLookup.method(1578971974559070992L, key);
      Object created;
      try {
        created = create.invoke(null, createArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] publishArgs = MemberLookup.pack(publishProperty, created, publishKey);
      Method publish = MemberLookup.method(1558708528742287586L, key);
      try {
        publish.invoke(this, publishArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lock is on the ActionContext instance read from a field of this. Other code that locks
      // the same context waits until the request is made and the callback is registered.
      synchronized ((ActionContext)MemberLookup.field(1576792974766614344L, key).get(this)) {
        Object requestTarget = MemberLookup.field(1475030386372567476L, key).get(this);
        // The request goes to an object held in a field of this, with requestKey and the browsers
        // chosen above. The value it returns is what the callback is subscribed to.
        Object[] requestArgs = MemberLookup.pack(requestKey, browsers);
        Method request = MemberLookup.method(1475114233624136504L, key);
        Object pending;
        try {
          pending = request.invoke(requestTarget, requestArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback and an object read from a field of this are packed together for the
        // subscribe call. Inside the lambda, this still means the presenter, so every reflective
        // setter below writes into this session.
        Object[] callbackArgs = MemberLookup.pack((BiConsumer<BrowseResult, Throwable>)(result, error) -> {
          try {
            // The callback has its own fixed key, and its derived keys do not depend on the outer
            // method's keys.
            long callbackKey = 34129258879543L;
            long finishKey = callbackKey ^ 0x58b084685601L;
            long statusKey = callbackKey ^ 0x707a9898f4b4L;
            // Splits statusKey the way the constructor splits its key. For 0x0000123456789ABC this
            // gives high 0x1234, middle 0x5678 and low 0x9ABC, and they are passed as int, char
            // and short.
            int statusHigh = (int)(statusKey >>> 32);
            int statusMiddle = (int)(statusKey << 32 >>> 48);
            int statusLow = (int)(statusKey << 48 >>> 48);
            long resultKey = callbackKey ^ 0x696fec5d0b43L;
            long clearKey = callbackKey ^ 0x3f9e2babbdf7L;
            long errorKey = callbackKey ^ 0x4bf4e50c443aL;
            // The control flag is read again each time the callback runs, so its current value
            // decides the path.
            String flag = AboutView.controlFlag();
            if (flag == null) {
              // Success path. It finishes with finishKey, reports status with the split key parts,
              // converts the result and stores it, clears a property through clearKey with a null
              // argument, and sets a done property to true.
              if (error == null) {
                Object[] finishArgs = MemberLookup.pack(finishKey);
                Method finish = MemberLookup.method(1863671741911253270L, callbackKey);
                try {
                  finish.invoke(null, finishArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] statusArgs = MemberLookup.pack(MemberLookup.field(1750581211293570708L, callbackKey).get(null), statusHigh,
                                                        (char)statusMiddle, (short)statusLow);
                Method status = MemberLookup.method(1751254717025763584L, callbackKey);
                try {
                  status.invoke(this, statusArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object resultProperty = MemberLookup.field(1754425777375979229L, callbackKey).get(null);
                Object[] convertArgs = MemberLookup.pack(result);
                Method convert = MemberLookup.method(1749100173193435866L, callbackKey);
                Object converted;
                try {
                  converted = convert.invoke(null, convertArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resultArgs = MemberLookup.pack(resultProperty, converted, resultKey);
                Method resultSetter = MemberLookup.method(1731516923975451972L, callbackKey);
                try {
                  resultSetter.invoke(this, resultArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The clear call passes the same static property that the error path later writes
                // the error description to.
                Object[] clearArgs = MemberLookup.pack(MemberLookup.field(1747400017459622376L, callbackKey).get(null), clearKey, null);
                Method clear = MemberLookup.method(1750777830613851974L, callbackKey);
                try {
                  clear.invoke(this, clearArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The done property is set last, after the result is stored and the clear has run.
                Object[] doneArgs = MemberLookup.pack(MemberLookup.field(1749805998134206002L, callbackKey).get(null),
                                                      Boolean.valueOf(true), resultKey);
                Method doneSetter = MemberLookup.method(1731516923975451972L, callbackKey);
                try {
                  doneSetter.invoke(this, doneArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Returning here keeps the success path from reaching the error-description code
                // below.
                return;
              }
              // With a null flag and a non-null error, null is converted and stored as the result
              // before the error is described. The result property therefore does not keep an
              // earlier value.
              Object resultProperty = MemberLookup.field(1754425777375979229L, callbackKey).get(null);
              Object[] convertArgs = MemberLookup.pack(null);
              Method convert = MemberLookup.method(1749100173193435866L, callbackKey);
              Object converted;
              try {
                converted = convert.invoke(null, convertArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] resultArgs = MemberLookup.pack(resultProperty, converted, resultKey);
              Method resultSetter = MemberLookup.method(1731516923975451972L, callbackKey);
              try {
                resultSetter.invoke(this, resultArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Reached whenever the flag is non-null, or after the step above when an error
            // arrived. The error is passed with errorKey to a static describe call, and the
            // description is stored with resultKey.
            Object errorProperty = MemberLookup.field(1747400017459622376L, callbackKey).get(null);
            Object[] describeArgs = MemberLookup.pack(errorKey, error);
            Method describe = MemberLookup.method(1751283102336319127L, callbackKey);
            Object description;
            try {
              description = describe.invoke(null, describeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorArgs = MemberLookup.pack(errorProperty, description, resultKey);
            Method errorSetter = MemberLookup.method(1731516923975451972L, callbackKey);
            try {
              errorSetter.invoke(this, errorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, MemberLookup.field(1475170356980160204L, key).get(this));
        Method subscribe = MemberLookup.method(1578525320176616196L, key);
        try {
          subscribe.invoke(pending, callbackArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable t) {
      // Any exception, including an unwrapped target exception from a reflective call, leaves
      // refreshItems unwrapped.
      throw sneakyThrow(t);
    }
  }

  // Decrypts an entry of the string table on first use and caches it.
  private static String decryptString(int encodedIndex, int cipherSeed, int key) {
    // Maps the caller's arguments to a slot number. For example, if encodedIndex ^ key equals
    // 0x2873, the XOR with 0x2872 gives 1, and slot 1 is used. The mask keeps only the low 16
    // bits.
    int index = (encodedIndex ^ key ^ 0x2872) & 65535;
    // The first call for a slot does the work, and later calls return the cached value directly.
    if (decodedStrings[index] == null) {
      // Decodes a copy of the packed characters. The packed entry itself stays unchanged.
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first packed character selects a shift from a fixed 256-entry table.
      // That shift is then subtracted from both starting keys.
      switch (chars[0] & 255) {
        case 0: {
          shift = 178;
          break;
        }
        case 1: {
          shift = 143;
          break;
        }
        case 2: {
          shift = 124;
          break;
        }
        case 3: {
          shift = 34;
          break;
        }
        case 4: {
          shift = 79;
          break;
        }
        case 5: {
          shift = 42;
          break;
        }
        case 6: {
          shift = 88;
          break;
        }
        case 7: {
          shift = 253;
          break;
        }
        case 8: {
          shift = 76;
          break;
        }
        case 9: {
          shift = 140;
          break;
        }
        case 10: {
          shift = 27;
          break;
        }
        case 11: {
          shift = 209;
          break;
        }
        case 12: {
          shift = 52;
          break;
        }
        case 13: {
          shift = 210;
          break;
        }
        case 14: {
          shift = 41;
          break;
        }
        case 15: {
          shift = 174;
          break;
        }
        case 16: {
          shift = 29;
          break;
        }
        case 17: {
          shift = 101;
          break;
        }
        case 18: {
          shift = 181;
          break;
        }
        case 19: {
          shift = 38;
          break;
        }
        case 20: {
          shift = 108;
          break;
        }
        case 21: {
          shift = 187;
          break;
        }
        case 22: {
          shift = 21;
          break;
        }
        case 23: {
          shift = 190;
          break;
        }
        case 24: {
          shift = 128;
          break;
        }
        case 25: {
          shift = 156;
          break;
        }
        case 26: {
          shift = 193;
          break;
        }
        case 27: {
          shift = 171;
          break;
        }
        case 28: {
          shift = 206;
          break;
        }
        case 29: {
          shift = 153;
          break;
        }
        case 30: {
          shift = 162;
          break;
        }
        case 31: {
          shift = 216;
          break;
        }
        case 32: {
          shift = 246;
          break;
        }
        case 33: {
          shift = 110;
          break;
        }
        case 34: {
          shift = 191;
          break;
        }
        case 35: {
          shift = 10;
          break;
        }
        case 36: {
          shift = 207;
          break;
        }
        case 37: {
          shift = 166;
          break;
        }
        case 38: {
          shift = 69;
          break;
        }
        case 39: {
          shift = 16;
          break;
        }
        case 40: {
          shift = 6;
          break;
        }
        case 41: {
          shift = 137;
          break;
        }
        case 42: {
          shift = 32;
          break;
        }
        case 43: {
          shift = 131;
          break;
        }
        case 44: {
          shift = 55;
          break;
        }
        case 45: {
          shift = 185;
          break;
        }
        case 46: {
          shift = 130;
          break;
        }
        case 47: {
          shift = 165;
          break;
        }
        case 48: {
          shift = 117;
          break;
        }
        case 49: {
          shift = 231;
          break;
        }
        case 50: {
          shift = 58;
          break;
        }
        case 51: {
          shift = 168;
          break;
        }
        case 52: {
          shift = 203;
          break;
        }
        case 53: {
          shift = 36;
          break;
        }
        case 54: {
          shift = 229;
          break;
        }
        case 55: {
          shift = 73;
          break;
        }
        case 56: {
          shift = 192;
          break;
        }
        case 57: {
          shift = 186;
          break;
        }
        case 58: {
          shift = 233;
          break;
        }
        case 59: {
          shift = 104;
          break;
        }
        case 60: {
          shift = 214;
          break;
        }
        case 61: {
          shift = 234;
          break;
        }
        case 62: {
          shift = 180;
          break;
        }
        case 63: {
          shift = 77;
          break;
        }
        case 64: {
          shift = 204;
          break;
        }
        case 65: {
          shift = 126;
          break;
        }
        case 66: {
          shift = 98;
          break;
        }
        case 67: {
          shift = 235;
          break;
        }
        case 68: {
          shift = 14;
          break;
        }
        case 69: {
          shift = 105;
          break;
        }
        case 70: {
          shift = 43;
          break;
        }
        case 71: {
          shift = 109;
          break;
        }
        case 72: {
          shift = 54;
          break;
        }
        case 73: {
          shift = 62;
          break;
        }
        case 74: {
          shift = 65;
          break;
        }
        case 75: {
          shift = 184;
          break;
        }
        case 76: {
          shift = 243;
          break;
        }
        case 77: {
          shift = 78;
          break;
        }
        case 78: {
          shift = 94;
          break;
        }
        case 79: {
          shift = 125;
          break;
        }
        case 80: {
          shift = 201;
          break;
        }
        case 81: {
          shift = 164;
          break;
        }
        case 82: {
          shift = 218;
          break;
        }
        case 83: {
          shift = 39;
          break;
        }
        case 84: {
          shift = 232;
          break;
        }
        case 85: {
          shift = 75;
          break;
        }
        case 86: {
          shift = 113;
          break;
        }
        case 87: {
          shift = 0;
          break;
        }
        case 88: {
          shift = 96;
          break;
        }
        case 89: {
          shift = 133;
          break;
        }
        case 90: {
          shift = 183;
          break;
        }
        case 91: {
          shift = 1;
          break;
        }
        case 92: {
          shift = 222;
          break;
        }
        case 93: {
          shift = 53;
          break;
        }
        case 94: {
          shift = 30;
          break;
        }
        case 95: {
          shift = 7;
          break;
        }
        case 96: {
          shift = 155;
          break;
        }
        case 97: {
          shift = 194;
          break;
        }
        case 98: {
          shift = 118;
          break;
        }
        case 99: {
          shift = 188;
          break;
        }
        case 100: {
          shift = 97;
          break;
        }
        case 101: {
          shift = 241;
          break;
        }
        case 102: {
          shift = 50;
          break;
        }
        case 103: {
          shift = 240;
          break;
        }
        case 104: {
          shift = 106;
          break;
        }
        case 105: {
          shift = 157;
          break;
        }
        case 106: {
          shift = 9;
          break;
        }
        case 107: {
          shift = 132;
          break;
        }
        case 108: {
          shift = 212;
          break;
        }
        case 109: {
          shift = 67;
          break;
        }
        case 110: {
          shift = 68;
          break;
        }
        case 111: {
          shift = 254;
          break;
        }
        case 112: {
          shift = 13;
          break;
        }
        case 113: {
          shift = 139;
          break;
        }
        case 114: {
          shift = 2;
          break;
        }
        case 115: {
          shift = 71;
          break;
        }
        case 116: {
          shift = 100;
          break;
        }
        case 117: {
          shift = 28;
          break;
        }
        case 118: {
          shift = 213;
          break;
        }
        case 119: {
          shift = 169;
          break;
        }
        case 120: {
          shift = 138;
          break;
        }
        case 121: {
          shift = 251;
          break;
        }
        case 122: {
          shift = 147;
          break;
        }
        case 123: {
          shift = 237;
          break;
        }
        case 124: {
          shift = 142;
          break;
        }
        case 125: {
          shift = 172;
          break;
        }
        case 126: {
          shift = 87;
          break;
        }
        case 127: {
          shift = 205;
          break;
        }
        case 128: {
          shift = 248;
          break;
        }
        case 129: {
          shift = 121;
          break;
        }
        case 130: {
          shift = 66;
          break;
        }
        case 131: {
          shift = 91;
          break;
        }
        case 132: {
          shift = 40;
          break;
        }
        case 133: {
          shift = 136;
          break;
        }
        case 134: {
          shift = 129;
          break;
        }
        case 135: {
          shift = 57;
          break;
        }
        case 136: {
          shift = 112;
          break;
        }
        case 137: {
          shift = 31;
          break;
        }
        case 138: {
          shift = 80;
          break;
        }
        case 139: {
          shift = 74;
          break;
        }
        case 140: {
          shift = 236;
          break;
        }
        case 141: {
          shift = 8;
          break;
        }
        case 142: {
          shift = 81;
          break;
        }
        case 143: {
          shift = 224;
          break;
        }
        case 144: {
          shift = 238;
          break;
        }
        case 145: {
          shift = 45;
          break;
        }
        case 146: {
          shift = 217;
          break;
        }
        case 147: {
          shift = 160;
          break;
        }
        case 148: {
          shift = 227;
          break;
        }
        case 149: {
          shift = 244;
          break;
        }
        case 150: {
          shift = 107;
          break;
        }
        case 151: {
          shift = 202;
          break;
        }
        case 152: {
          shift = 70;
          break;
        }
        case 153: {
          shift = 15;
          break;
        }
        case 154: {
          shift = 23;
          break;
        }
        case 155: {
          shift = 152;
          break;
        }
        case 156: {
          shift = 46;
          break;
        }
        case 157: {
          shift = 134;
          break;
        }
        case 158: {
          shift = 51;
          break;
        }
        case 159: {
          shift = 173;
          break;
        }
        case 160: {
          shift = 18;
          break;
        }
        case 161: {
          shift = 159;
          break;
        }
        case 162: {
          shift = 220;
          break;
        }
        case 163: {
          shift = 56;
          break;
        }
        case 164: {
          shift = 83;
          break;
        }
        case 165: {
          shift = 175;
          break;
        }
        case 166: {
          shift = 116;
          break;
        }
        case 167: {
          shift = 123;
          break;
        }
        case 168: {
          shift = 198;
          break;
        }
        case 169: {
          shift = 115;
          break;
        }
        case 170: {
          shift = 47;
          break;
        }
        case 171: {
          shift = 149;
          break;
        }
        case 172: {
          shift = 211;
          break;
        }
        case 173: {
          shift = 37;
          break;
        }
        case 174: {
          shift = 226;
          break;
        }
        case 175: {
          shift = 4;
          break;
        }
        case 176: {
          shift = 20;
          break;
        }
        case 177: {
          shift = 25;
          break;
        }
        case 178: {
          shift = 93;
          break;
        }
        case 179: {
          shift = 49;
          break;
        }
        case 180: {
          shift = 252;
          break;
        }
        case 181: {
          shift = 119;
          break;
        }
        case 182: {
          shift = 196;
          break;
        }
        case 183: {
          shift = 150;
          break;
        }
        case 184: {
          shift = 230;
          break;
        }
        case 185: {
          shift = 219;
          break;
        }
        case 186: {
          shift = 223;
          break;
        }
        case 187: {
          shift = 167;
          break;
        }
        case 188: {
          shift = 99;
          break;
        }
        case 189: {
          shift = 200;
          break;
        }
        case 190: {
          shift = 120;
          break;
        }
        case 191: {
          shift = 151;
          break;
        }
        case 192: {
          shift = 84;
          break;
        }
        case 193: {
          shift = 122;
          break;
        }
        case 194: {
          shift = 158;
          break;
        }
        case 195: {
          shift = 11;
          break;
        }
        case 196: {
          shift = 176;
          break;
        }
        case 197: {
          shift = 239;
          break;
        }
        case 198: {
          shift = 102;
          break;
        }
        case 199: {
          shift = 177;
          break;
        }
        case 200: {
          shift = 114;
          break;
        }
        case 201: {
          shift = 249;
          break;
        }
        case 202: {
          shift = 145;
          break;
        }
        case 203: {
          shift = 127;
          break;
        }
        case 204: {
          shift = 245;
          break;
        }
        case 205: {
          shift = 221;
          break;
        }
        case 206: {
          shift = 182;
          break;
        }
        case 207: {
          shift = 250;
          break;
        }
        case 208: {
          shift = 22;
          break;
        }
        case 209: {
          shift = 111;
          break;
        }
        case 210: {
          shift = 161;
          break;
        }
        case 211: {
          shift = 199;
          break;
        }
        case 212: {
          shift = 225;
          break;
        }
        case 213: {
          shift = 135;
          break;
        }
        case 214: {
          shift = 48;
          break;
        }
        case 215: {
          shift = 61;
          break;
        }
        case 216: {
          shift = 3;
          break;
        }
        case 217: {
          shift = 163;
          break;
        }
        case 218: {
          shift = 86;
          break;
        }
        case 219: {
          shift = 24;
          break;
        }
        case 220: {
          shift = 197;
          break;
        }
        case 221: {
          shift = 33;
          break;
        }
        case 222: {
          shift = 26;
          break;
        }
        case 223: {
          shift = 59;
          break;
        }
        case 224: {
          shift = 12;
          break;
        }
        case 225: {
          shift = 103;
          break;
        }
        case 226: {
          shift = 189;
          break;
        }
        case 227: {
          shift = 242;
          break;
        }
        case 228: {
          shift = 85;
          break;
        }
        case 229: {
          shift = 64;
          break;
        }
        case 230: {
          shift = 195;
          break;
        }
        case 231: {
          shift = 17;
          break;
        }
        case 232: {
          shift = 146;
          break;
        }
        case 233: {
          shift = 141;
          break;
        }
        case 234: {
          shift = 170;
          break;
        }
        case 235: {
          shift = 90;
          break;
        }
        case 236: {
          shift = 89;
          break;
        }
        case 237: {
          shift = 92;
          break;
        }
        case 238: {
          shift = 19;
          break;
        }
        case 239: {
          shift = 154;
          break;
        }
        case 240: {
          shift = 72;
          break;
        }
        case 241: {
          shift = 247;
          break;
        }
        case 242: {
          shift = 63;
          break;
        }
        case 243: {
          shift = 208;
          break;
        }
        case 244: {
          shift = 148;
          break;
        }
        case 245: {
          shift = 82;
          break;
        }
        case 246: {
          shift = 144;
          break;
        }
        case 247: {
          shift = 255;
          break;
        }
        case 248: {
          shift = 5;
          break;
        }
        case 249: {
          shift = 179;
          break;
        }
        case 250: {
          shift = 95;
          break;
        }
        case 251: {
          shift = 60;
          break;
        }
        case 252: {
          shift = 228;
          break;
        }
        case 253: {
          shift = 35;
          break;
        }
        case 254: {
          shift = 215;
          break;
        }
        default: {
          shift = 44;
          break;
        }
      }
      // The same key argument that chose the slot also mixes into the seed. A different key gives
      // a different slot and a different decoding.
      int seed = cipherSeed ^ key;
      // The low byte of the seed, minus the shift and wrapped into 0 to 255, is the key for even
      // positions. For example, a low byte of 5 with a shift of 10 gives -5, which becomes 251.
      int evenKey = (seed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second byte of the seed, minus the same shift and wrapped the same way, is the key for
      // odd positions.
      int oddKey = ((seed & 65535) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own key, and each key changes after every character
      // it decodes. All earlier characters on that side therefore affect how the later ones are
      // decoded.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // The key is rotated right by three within eight bits and XORed with the character just
          // decoded. For example, 16 becomes 2 after the rotation, and is then XORed with that
          // character's low byte.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
        }
      }
      // The result is interned and stored, so later calls for this slot return the same instance.
      decodedStrings[index] = new String(chars).intern();
    }
    // Returns the cached value. It was filled either just now or by an earlier call with the same
    // slot.
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, and the cast is not checked at run
    // time. Checked exceptions therefore pass through without being declared or wrapped, and the
    // return type lets callers write throw in front of the call.
    throw (T)thrown;
  }
}

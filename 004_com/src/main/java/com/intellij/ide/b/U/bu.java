package com.intellij.ide.b.U;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.w;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Almost every call here follows one pattern: build an Object[] of arguments, look up a Method by
 * id and key, invoke it, and on InvocationTargetException rethrow getTargetException(). Without
 * that unwrap, callers would see the reflection wrapper instead of the exception the target threw.
 * The outer catch blocks then pass every Throwable through rethrow$, so checked exceptions leave
 * methods that declare none.
 */
public class bu extends bC {
  /**
   * Built once in the static initializer by joining a d-decoded table entry with the String
   * returned by a reflective call; a failure there aborts class initialization.
   */
  private static final String P;
  /**
   * Assigned in the constructor from a reflective call on this whose argument wraps the owner's
   * name together with the split infoKey parts.
   */
  private final com.intellij.ide.b.H F;
  /**
   * Set from projectListener; its parameter types match the (Project, Boolean) pair that the
   * Runnable queued by J(int, char, short, boolean) passes to a listener.
   */
  private final BiConsumer<? super Project, Boolean> t;
  /**
   * Set from licenseListener; its parameter types match the (Project, LicensingFacade) pair passed
   * by the Runnable queued inside b_16.
   */
  private final BiConsumer<? super Project, ? super LicensingFacade> p;
  /**
   * Set from projectFuture; the project is read with a 10 ms bound in J(int, char, short, boolean)
   * and with an unbounded get in b_16.
   */
  private final Future<? extends Project> Q;
  /**
   * Owner given to the constructor; the same owner is also wrapped into the U handed to the
   * superclass constructor.
   */
  private final com.intellij.ide.b.i T;
  /**
   * Start date; when the constructor's flag is non-zero, a null startTime is replaced by the time
   * of construction.
   */
  private final Date q;
  private final int E;
  private final String M;
  /**
   * Holds whatever the reflective static call made on the participants argument returns, not the
   * argument itself.
   */
  private final Collection<com.intellij.ide.session.U> y;
  private final String R;
  private final String H;
  private volatile boolean s;
  @NotNull
  private File l;
  /**
   * Fourteen strings written by the static initializer; d(int, int, int) reads one entry, decodes
   * it and caches the result in n.
   */
  private static final String[] j;
  /**
   * Decode cache with the same fourteen slots as j: a slot stays null until d(int, int, int) first
   * decodes it, and is returned unchanged afterwards.
   */
  private static final String[] n;

  // Decodes the encoded string table in chunks, then resolves the prefix constant.
  static {
    try {
      // Class key; its XOR with a constant gives lookupKey, whose parts become the arguments of
      // the call that supplies P's suffix.
      long key = 134466117576893L;
      long lookupKey = key ^ 0x497009155983L;
      // Split example: for 0x0000123456789ABC, hi takes bits 63 to 32 (0x1234), mid shifts left 32
      // then right 48 to keep bits 31 to 16 (0x5678), and lo keeps bits 15 to 0 (0x9ABC); callees
      // rebuild the long from exactly these three parts.
      int hi = (int) (lookupKey >>> 32);
      int mid = (int) (lookupKey << 32 >>> 48);
      int lo = (int) (lookupKey << 48 >>> 48);
      // Fourteen slots, the same count as the decode cache created later and the range of indexes
      // d(int, int, int) serves.
      String[] strings = new String[14];
      int index = 0;
      String currentInput = "";
      int inputLength = "".length();
      // Each chunk in the input is preceded by one char that holds its length; this value is the
      // length of the first chunk, before any length char has been read.
      char chunkLength = '\u001a';
      int offset = -1;
      // Two passes over two inputs: the default phase stores every chunk of the first input and
      // then switches to the second input with phase 0, whose last chunk triggers the final
      // assignments and leaves both loops.
      outer:
      while (true) {
        // Every chunk of the first input starts from XOR key 83; the second input uses 35, set at
        // the bottom of the inner loop.
        int xorKey = 83;
        offset++;
        String slice = currentInput.substring(offset, offset + chunkLength);
        int phase = -1;
        while (true) {
          char[] buffer = slice.toCharArray();
          int pos = 0;
          do {
            int bitMask;
            // The mask cycles with period 7 over the chunk's positions, so position 7 reuses
            // position 0's mask; each char is XORed with the pass key combined with its position's
            // mask.
            switch (pos % 7) {
              case 0:
                bitMask = 19;
                break;
              case 1:
                bitMask = 47;
                break;
              case 2:
                bitMask = 3;
                break;
              case 3:
                bitMask = 11;
                break;
              case 4:
                bitMask = 83;
                break;
              case 5:
                bitMask = 54;
                break;
              default:
                bitMask = 119;
                break;
            }
            buffer[pos] = (char) (buffer[pos] ^ (xorKey ^ bitMask));
            pos++;
          } while (buffer.length > pos);
          // Interned so that equal strings in the table share a single instance.
          String decoded = new String(buffer).intern();
          switch (phase) {
            case 0: {
              strings[index++] = decoded;
              if ((offset += chunkLength) < inputLength) {
                chunkLength = currentInput.charAt(offset);
                break;
              }
              // Second input exhausted: the table and a fresh cache of the same size are published
              // before P is computed, because d(int, int, int) reads both.
              j = strings;
              n = new String[14];
              // Static target, read with get(null), and the three lookupKey parts as arguments for
              // the call whose String result becomes P's suffix.
              Object target = w.c(2979808627259777048L, key).get(null);
              Object[] args = w.a(hi, (char) mid, (short) lo);
              Method method = w.d(3011204407236647720L, key);
              String suffix;
              try {
                suffix = (String) method.invoke(target, args);
              } catch (InvocationTargetException e) {
                // Unwrapped so the target's own exception propagates; the outer catch rethrows it,
                // which fails class initialization with ExceptionInInitializerError.
                throw e.getTargetException();
              }
              // Both index and cipher arguments are constant expressions that d(int, int, int)
              // XORs with the low 32 bits of key before it reads the table.
              P = d(-718525740 - -718, -718525740 - -16873, (int) key) + suffix + "";
              // Leaves both loops; no code follows them in the initializer.
              break outer;
            }
            default:
              strings[index++] = decoded;
              // Another chunk of the first input remains: restart the outer loop, which resets the
              // key to 83 and steps past the length char.
              if ((offset += chunkLength) < inputLength) {
                chunkLength = currentInput.charAt(offset);
                continue outer;
              }
              currentInput = "";
              inputLength = "".length();
              chunkLength = '\u0019';
              offset = -1;
              break;
          }
          // Chunks of the second input use XOR key 35 instead of 83, and phase 0 routes their
          // results to the final branch.
          xorKey = 35;
          offset++;
          slice = currentInput.substring(offset, offset + chunkLength);
          phase = 0;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Rejects a null cacheFile, hands the superclass a U built from name and owner, then stores the
   * arguments, sets the start date and derives the dispatcher from the owner's name. The listeners
   * and the cache file are stored last.
   */
  public bu(long key, com.intellij.ide.b.i owner, Date startTime, int level, String name, String description,
      Collection participants, String extra, Future projectFuture, BiConsumer<Project, Boolean> projectListener,
      @NotNull BiConsumer<Project, com.intellij.ui.LicensingFacade> licenseListener, @NotNull File cacheFile) {
    // Per-call keys, each the constructor key XORed with a fixed constant, so all of them change
    // whenever key changes.
    long superKey = key ^ 0x44fc45ca8c2bL;
    long ownerKey = key ^ 0x4e034e53a1ecL;
    long infoKey = key ^ 0x75212f2417f4L;
    // infoKey split into 32-, 16- and 16-bit parts, the first three constructor arguments of
    // com.intellij.ide.b.b.i, followed by the owner's name.
    int infoHigh = (int) (infoKey >>> 32);
    int infoMid = (int) (infoKey << 32 >>> 48);
    int infoLow = (int) (infoKey << 48 >>> 48);
    long dispatcherKey = key ^ 0x3c1d7ec75767L;
    // Gates optional steps below; when it is zero a null startTime is stored as null.
    int flag = bE.U();
    // Checked before any field is assigned; V(int) always ends by throwing, so construction stops
    // here.
    if (cacheFile == null) {
      V(0);
    }
    // The superclass receives a U of name and owner together with its own derived key.
    super(new U(name, owner), superKey);
    try {
      // Sets a boolean field of this to true before any other state of this class is stored.
      w.c(5881285778346090970L, key).setBoolean(this, true);
      this.T = owner;
      Date date = startTime;
      if (flag != 0) {
        // Example: with a non-zero flag, startTime null becomes new Date() taken now, while a
        // given date is kept unchanged.
        date = date != null ? startTime : new Date();
      }
      this.q = date;
      this.E = level;
      this.M = name;
      this.H = description;
      this.R = extra;
      // The participants go through a static reflective call, and y keeps the returned Collection
      // rather than the argument.
      Object[] copyArgs = w.a(participants);
      Method copyMethod = w.d(5896615368990384604L, key);
      Collection copy;
      try {
        copy = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.y = copy;
      this.Q = projectFuture;
      Object[] nameArgs = w.a(ownerKey);
      Method nameMethod = w.d(5907734064491146321L, key);
      String ownerName;
      try {
        // Asks the owner for its name with ownerKey; the name is wrapped into the object that the
        // dispatcher call receives.
        ownerName = (String) nameMethod.invoke(owner, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dispatcherArgs = w.a(new com.intellij.ide.b.b.i(infoHigh, (char) infoMid, (short) infoLow, ownerName),
          dispatcherKey);
      Method dispatcherMethod = w.d(5881485248809685754L, key);
      com.intellij.ide.b.H dispatcher;
      try {
        // Invoked on this with the wrapped owner name and dispatcherKey; the returned H becomes F.
        dispatcher = (com.intellij.ide.b.H) dispatcherMethod.invoke(this, dispatcherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.F = dispatcher;
      this.t = projectListener;
      this.p = licenseListener;
      // The cache file is stored through a reflective handle, after both listener fields.
      w.c(5881643931378858288L, key).set(this, cacheFile);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns a boolean field of this read through a reflective handle chosen by key.
   */
  @Override
  protected boolean r(long key) {
    try {
      return w.c(-6747237425182813672L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Rebuilds the 64-bit key from its three parts and returns the H held in a field of this.
   */
  @Override
  public com.intellij.ide.b.H b_3(int keyHigh, char keyMid, short keyLow) {
    try {
      // Example: keyHigh 0x1234, keyMid 0x5678 and keyLow (short) 0x9ABC rebuild
      // 0x0000123456789ABC; the <<48>>>48 on keyLow drops the sign extension a negative short
      // would otherwise spread over the upper bits.
      return (com.intellij.ide.b.H) w.c(8243467189133296463L,
          (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds a new E for this and kind on every call; nothing is cached.
   */
  private com.intellij.ide.b.H b(com.intellij.ide.b.J.bJ kind, long key) {
    return new E(key ^ 0x4392074b65a3L, this, kind);
  }

  /**
   * Creates a new bx connection on every call from the stored owner, an int field, a String field,
   * this, a derived key and the stored File.
   */
  @Override
  @NotNull
  protected com.intellij.ide.b.D B_4(long key) {
    try {
      // The same int field is read twice, once as the number and once as its decimal String, e.g.
      // 3 and "3".
      return new bx(this, (com.intellij.ide.b.i) w.c(3541104979859357434L, key).get(this),
          w.c(3541907633548161571L, key).getInt(this),
          String.valueOf(w.c(3541907633548161571L, key).getInt(this)),
          (String) w.c(3541836965265239416L, key).get(this), this, key ^ 0x643f5b96cd2cL,
          (File) w.c(3542904021015157125L, key).get(this));
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Checks context and store, then returns a new Bf built from this, a derived key, a String field
   * and all of the arguments; descriptor and text may be null.
   */
  @Override
  @NotNull
  protected com.intellij.ide.b.J.bA b(com.intellij.ide.b.i owner, @NotNull long key,
      @NotNull com.intellij.ide.b.J.c context, com.intellij.ide.b.J.bG store,
      com.intellij.ide.b.@Nullable r descriptor, @Nullable String text) {
    try {
      long runnerKey = key ^ 0x2ebd51b077c0L;

      try {
        // A null context leads to a static reflective call with code 1; an
        // IllegalArgumentException from it passes through d(Throwable), which returns it
        // unchanged, and is thrown.
        if (context == null) {
          Object[] args = w.a(1);
          Method method = w.d(-6817511004806027948L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw d(e);
      }

      try {
        // store is checked only when key is positive; with a zero or negative key a null store
        // reaches Bf unchecked.
        if (key > 0L && store == null) {
          Object[] args = w.a(2);
          Method method = w.d(-6817511004806027948L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw d(e);
      }

      // runnerKey is key XORed with a constant, so Bf receives a key that differs from the one
      // used for the lookups here.
      return new Bf(this, runnerKey, (String) w.c(-6817692890033428837L, key).get(this), owner, context, store,
          descriptor, text);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Starts the descriptor and then runs one follow-up whether or not the start throws: build B8
   * nodes over the participants, obtain a status and items, record the group's entry when needed,
   * and either mark the session and queue the consent callback or schedule a retry and a status
   * notification. The failure path ends by rethrowing the start failure; the normal path returns.
   */
  @Override
  public void b(@NotNull com.intellij.ide.b.r descriptor, long key) {
    try {
      // Eleven derived keys for the steps below, each key XORed with a fixed constant.
      long createKey = key ^ 0x1edef617ee17L;
      long groupKey = key ^ 0x3d1ac3ae99b6L;
      long itemsKey = key ^ 0x3e8ece5a57b5L;
      long collectKey = key ^ 0x1d8ce3ea769fL;
      long entryKey = key ^ 0x1c8bc31b0805L;
      long recordKey = key ^ 0x2853c513acbL;
      long resultKey = key ^ 0x4b4a9654d1b1L;
      long statusKey = key ^ 0x411873491df4L;
      // statusKey split into 32-, 16- and 16-bit parts for the mark call, which takes them in that
      // interleaved order with a static constant.
      int statusHigh = (int) (statusKey >>> 32);
      int statusMid = (int) (statusKey << 32 >>> 48);
      int statusLow = (int) (statusKey << 48 >>> 48);
      long callbackKey = key ^ 0x6dac7ddbd921L;
      long delayKey = key ^ 0x354ce351aba1L;
      long scheduleKey = key ^ 0x59b51c648ef1L;
      // Non-zero flag enables the null check, the connection setup and the extra checks further
      // down.
      int flag = bE.U();
      com.intellij.ide.b.r target = descriptor;
      if (flag != 0) {
        // A null descriptor leads to a static reflective call with code 3 before any connection is
        // created.
        if (target == null) {
          Object[] args = w.a(3);
          Method method = w.d(-3100637622678253361L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] createArgs = w.a(createKey);
        Method createMethod = w.d(-3129861080310241903L, key);
        com.intellij.ide.b.D connection;
        try {
          // Obtains a D connection from a method of this with createKey; the BU group wrapping it
          // is stored in a field that the follow-up reads back with the same id.
          connection = (com.intellij.ide.b.D) createMethod.invoke(this, createArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BU group = new BU(this, groupKey, connection);
        w.c(-3128645964954117097L, key).set(this, group);
        target = descriptor;
      }

      try {
        Object[] startArgs = w.d();
        Method startMethod = w.d(-3133154157463260315L, key);
        com.intellij.ide.b.r receiver = target;
        try {
          // Starts the descriptor with no arguments; the catch below runs the whole follow-up and
          // then rethrows, so it acts as a finally around this call.
          startMethod.invoke(receiver, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable failure) {
        // Lazy Iterable: each iterator() call runs this lambda again, fetching the participant
        // source and mapping every participant to a new B8, so nodes are not shared between
        // iterations.
        Object[] itemsArgs = w.a(itemsKey, (Iterable<Object>) () -> {
          try {
            long nodeBase = 116614788075360L;
            long nodeKey = nodeBase ^ 0x3b2e364c442fL;
            // Static source call that takes a field of this between the split parts of nodeKey;
            // the keys inside the lambda come from a fixed base, not from key.
            Object[] sourceArgs = w.a((int) (nodeKey >>> 32), w.c(-3564262692965183864L, nodeBase).get(this),
                (char) (int) (nodeKey << 32 >>> 48), (short) (int) (nodeKey << 48 >>> 48));
            Method sourceMethod = w.d(-3564183608797087459L, nodeBase);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] mapArgs = w.a(source, (Function<com.intellij.ide.session.U, B8>) participant -> {
              try {
                long participantBase = 14994970290827L;
                // Each node wraps the participant and a com.intellij.ide.session.J built from that
                // same participant, a String field and the File field of this.
                return new B8(this, participant, participantBase ^ 0x757f07959b8bL,
                    new com.intellij.ide.session.J(participant, participantBase ^ 0x3bcb0e4ccec8L,
                        (String) w.c(-6097512360221608130L, participantBase).get(this),
                        (File) w.c(-6094349635609050173L, participantBase).get(this)));
              } catch (Throwable thrown) {
                throw rethrow$(thrown);
              }
            });
            Method mapMethod = w.d(-3547615559599930730L, nodeBase);
            try {
              // The mapped iterator is returned from iterator(); failures inside are rethrown
              // unchecked to whoever iterates.
              return (Iterator) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow$(thrown);
          }
        });
        Method itemsMethod = w.d(-3134170296812562349L, key);
        p result;
        try {
          // Hands the Iterable and itemsKey to a method of this; the returned p is the status that
          // every later branch and the refresh callback compare.
          result = (p) itemsMethod.invoke(this, itemsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        p status = result;
        Object[] collectArgs = w.a(collectKey, true, null);
        Method collectMethod = w.d(-3132533733147268761L, key);
        Collection collected;
        try {
          // Collects items with the arguments (collectKey, true, null); the refresh callback later
          // walks this collection as B8 nodes.
          collected = (Collection) collectMethod.invoke(this, collectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Collection items = collected;
        // A boolean field of this is set to true before the group's entry is read.
        w.c(-3133195559498850273L, key).setBoolean(this, true);
        Object group = w.c(-3128645964954117097L, key).get(this);
        Object[] entryArgs = w.a(entryKey);
        Method entryMethod = w.d(-3128023408999980287L, key);
        com.intellij.auth.V.N entry;
        try {
          // Reads the entry from the stored group; a null entry skips the record step below.
          entry = (com.intellij.auth.V.N) entryMethod.invoke(group, entryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object state = status;
        // Only for a non-negative key: a status identical to a static constant with a non-null
        // entry is recorded, and then status is turned into the Boolean read below.
        if (key >= 0L) {
          if (flag != 0) {
            if (state == (p) w.c(-3134130421497633276L, key).get(null) && entry != null) {
              Object tracker = w.c(-3132408796343256704L, key).get(this);
              Object currentGroup = w.c(-3128645964954117097L, key).get(this);
              Object[] idArgs = w.d();
              Method idMethod = w.d(-3127949711431674078L, key);
              Object id;
              try {
                id = idMethod.invoke(currentGroup, idArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Record arguments: the group's id, recordKey, the entry and a Date taken now,
              // passed to a tracker field of this.
              Object[] recordArgs = w.a(id, recordKey, entry, new Date());
              Method recordMethod = w.d(-3142935026260933661L, key);
              try {
                recordMethod.invoke(tracker, recordArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            state = status;
          }
          Object[] resultArgs = w.a(resultKey);
          Method resultMethod = w.d(-3127886387149376407L, key);
          Object previous = state;
          try {
            // Converts the status into the value cast to Boolean below.
            state = resultMethod.invoke(previous, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean ready = (Boolean) state;
        // With a non-zero flag a true result is also checked by a no-argument Boolean call on
        // items, so both must be true to take the ready path.
        if (flag != 0) {
          if (ready) {
            Object[] itemsCheckArgs = w.d();
            Method itemsCheckMethod = w.d(-3128758800929891646L, key);
            try {
              ready = (Boolean) itemsCheckMethod.invoke(items, itemsCheckArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // Ready path: mark this with a static constant and the statusKey parts, then queue the
        // consent callback.
        if (ready) {
          Object[] markArgs = w.a(statusHigh, w.c(-3131863711501024861L, key).get(null), (char) statusMid,
              (short) statusLow);
          Method markMethod = w.d(-3131735177021952967L, key);
          try {
            markMethod.invoke(this, markArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The callback receives the application; a field of this and callbackKey travel with it
          // to a static method.
          Object[] consentArgs = w.a(w.c(-3100556045058690912L, key).get(this), callbackKey,
              (com.intellij.ide.b.J.O) application -> {
                try {
                  long base = 15021610369273L;
                  long enabledKey = base ^ 0x21969a087cf4L;
                  long settingsKey = base ^ 0x238d4fcedddcL;
                  int settingsHigh = (int) (settingsKey >>> 32);
                  int settingsMid = (int) (settingsKey << 32 >>> 48);
                  int settingsLow = (int) (settingsKey << 48 >>> 48);
                  long feedbackKey = base ^ 0x4bb0d1be7cc4L;
                  long finishKey = base ^ 0x59d39f4a92c1L;
                  int lambdaFlag = bE.U();
                  try {
                    if (lambdaFlag != 0) {
                      // Only an enabled session reads its settings; whatever happens, the finally
                      // block below runs the finish call on this.
                      Object[] enabledArgs = w.a(enabledKey);
                      Method enabledMethod = w.d(103751253050615578L, base);
                      boolean enabled;
                      try {
                        enabled = (Boolean) enabledMethod.invoke(this, enabledArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (enabled) {
                        if (lambdaFlag != 0) {
                          Object[] settingsArgs = w.a(settingsHigh, (char) settingsMid, (short) settingsLow);
                          Method settingsMethod = w.d(104676117659174641L, base);
                          Object settings;
                          try {
                            settings = settingsMethod.invoke(this, settingsArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] feedbackArgs = w.a(feedbackKey);
                          Method feedbackMethod = w.d(104163057901252228L, base);
                          boolean feedback;
                          try {
                            feedback = (Boolean) feedbackMethod.invoke(settings, feedbackArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          // Requires both the settings' feedback result and the second element of
                          // the pair ConsentOptions returns for the EAP feedback consent; if
                          // either is false the Runnable is not queued.
                          if (feedback && (Boolean) ConsentOptions.getInstance()
                              .getConsents(ConsentOptions.condEAPFeedbackConsent()).getSecond()) {
                            // The Runnable calls a method of this with true and a key from a fixed
                            // base; ModalityState.nonModal() keeps it from running while a modal
                            // dialog is showing.
                            Object[] laterArgs = w.a((Runnable) () -> {
                              try {
                                long runBase = 83949914893175L;
                                Object[] runArgs = w.a(true, runBase ^ 0x574d46fa57bdL);
                                Method runMethod = w.d(3097616659953462354L, runBase);
                                try {
                                  runMethod.invoke(this, runArgs);
                                } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                              } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                              }
                            }, ModalityState.nonModal());
                            Method laterMethod = w.d(100636058109498690L, base);
                            try {
                              laterMethod.invoke(application, laterArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                        }
                      }
                    }
                  } finally {
                    // Runs in finally, so the finish call follows every run of the callback,
                    // including a disabled session and a failed step.
                    Object[] finishArgs = w.a(finishKey);
                    Method finishMethod = w.d(80913796308208338L, base);
                    try {
                      finishMethod.invoke(this, finishArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                } catch (Throwable thrown) {
                  throw rethrow$(thrown);
                }
              });
          Method consentMethod = w.d(-3100677870814822011L, key);
          try {
            consentMethod.invoke(null, consentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag != 0) {
            // With a non-zero flag the start failure is rethrown here, and the retry below is
            // skipped.
            throw failure;
          }
        }
        // Not-ready path, also reached on the ready path when flag is zero: obtain a delay from a
        // static method and schedule this on the tracker field.
        Object tracker = w.c(-3132408796343256704L, key).get(this);
        Object[] delayArgs = w.a(delayKey);
        Method delayMethod = w.d(-3132379077684994141L, key);
        long delay;
        try {
          delay = (Long) delayMethod.invoke(null, delayArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Clamps the delay to the range 5000 to 900000: 1000 becomes 5000, 2000000 becomes 900000
        // and 60000 stays 60000.
        Object[] scheduleArgs = w.a(Math.min(Math.max(5000L, delay), 900000L), this, scheduleKey);
        Method scheduleMethod = w.d(-3126145451703874342L, key);
        try {
          scheduleMethod.invoke(tracker, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Second callback, passed the same field and callbackKey as the consent one; it chooses
        // between apply, status update and notification by comparing status.
        Object[] refreshArgs = w.a(w.c(-3100556045058690912L, key).get(this), callbackKey,
            (com.intellij.ide.b.J.O) application -> {
              try {
                long base = 120434633695834L;
                long enabledKey = base ^ 0x41b738471e57L;
                long applyKey = base ^ 0x127b9639d430L;
                long matchKey = base ^ 0x3c02cf1395deL;
                long updateKey = base ^ 0x2210f6beaab3L;
                int updateHigh = (int) (updateKey >>> 32);
                int updateMid = (int) (updateKey << 32 >>> 48);
                int updateLow = (int) (updateKey << 48 >>> 48);
                long checkKey = base ^ 0x284213a366f6L;
                long limitKey = base ^ 0x4c22fb830df9L;
                long nodeEntryKey = base ^ 0x7f8346ecbf42L;
                long nodeOwnerKey = base ^ 0x5b7a4e15d6adL;
                long messageKey = base ^ 0x55f0669bbadL;
                long notifyKey = base ^ 0x2b3e358292efL;
                int notifyHigh = (int) (notifyKey >>> 32);
                int notifyMid = (int) (notifyKey << 32 >>> 48);
                int notifyLow = (int) (notifyKey << 48 >>> 48);
                int lambdaFlag = bE.U();
                // Status identical to the first static constant: a disabled session stops here,
                // otherwise apply runs with the application and, with a non-zero flag, the
                // callback ends.
                if (status == (p) w.c(7190345399659962179L, base).get(null)) {
                  if (lambdaFlag != 0) {
                    Object[] enabledArgs = w.a(enabledKey);
                    Method enabledMethod = w.d(7193366905499551161L, base);
                    boolean enabled;
                    try {
                      enabled = (Boolean) enabledMethod.invoke(this, enabledArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!enabled) {
                      return;
                    }
                  }
                  Object[] applyArgs = w.a(applyKey, application);
                  Method applyMethod = w.d(7192154876643018030L, base);
                  try {
                    applyMethod.invoke(this, applyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (lambdaFlag != 0) {
                    return;
                  }
                }
                // With a non-zero flag the update runs only when status and items match, and the
                // callback then ends; with a zero flag the update always runs and the callback
                // continues.
                statusUpdate:
                {
                  if (lambdaFlag != 0) {
                    Object[] matchArgs = w.a(status, items, matchKey);
                    Method matchMethod = w.d(7191224083120718989L, base);
                    boolean matches;
                    try {
                      matches = (Boolean) matchMethod.invoke(this, matchArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!matches) {
                      break statusUpdate;
                    }
                  }
                  Object[] updateArgs = w.a(updateHigh, w.c(7191687324407445220L, base).get(null), (char) updateMid,
                      (short) updateLow);
                  Method updateMethod = w.d(7191884093166279550L, base);
                  try {
                    updateMethod.invoke(this, updateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (lambdaFlag != 0) {
                    return;
                  }
                }
                // Stays null unless the search below finds a node; the notify call then receives
                // null as owner.
                com.intellij.ide.b.i nodeOwner = null;
                lookup:
                {
                  // Checks whether status allows the node search; the same method is reused below
                  // to decide whether a notice is built.
                  Object[] checkArgs = w.a(checkKey);
                  Method checkMethod = w.d(7192495924996326190L, base);
                  boolean eligible;
                  try {
                    eligible = (Boolean) checkMethod.invoke(status, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!eligible) {
                    break lookup;
                  }
                  if (lambdaFlag != 0) {
                    // An entry of type bg adds its own Boolean limit check; an entry of another
                    // type, or null, skips this check.
                    eligible = entry instanceof bg;
                    if (eligible) {
                      bg limited = (bg) entry;
                      Object[] limitArgs = w.a(limitKey);
                      Method limitMethod = w.d(7191777404230396611L, base);
                      try {
                        eligible = (Boolean) limitMethod.invoke(limited, limitArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (!eligible) {
                        break lookup;
                      }
                    }
                  }
                  Object[] iteratorArgs = w.d();
                  Method iteratorMethod = w.d(7135390132188675898L, base);
                  Iterator iterator;
                  try {
                    // Walks items for the first B8 whose entry is null. Example: [a with an entry,
                    // b without, c] picks b's owner; if every node has an entry, nodeOwner stays
                    // null.
                    iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  while (true) {
                    Object[] hasNextArgs = w.d();
                    Method hasNextMethod = w.d(7138125146024696168L, base);
                    boolean hasNext;
                    try {
                      hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!hasNext) {
                      break;
                    }
                    Object[] nextArgs = w.d();
                    Method nextMethod = w.d(7137198216010506527L, base);
                    Object next;
                    try {
                      next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    B8 node = (B8) next;
                    // With a zero flag the callback returns at the first node, so notify is never
                    // called.
                    if (lambdaFlag == 0) {
                      return;
                    }
                    if (lambdaFlag != 0) {
                      Object[] nodeEntryArgs = w.a(nodeEntryKey);
                      Method nodeEntryMethod = w.d(7192358834516825158L, base);
                      com.intellij.auth.V.N nodeEntry;
                      try {
                        nodeEntry = (com.intellij.auth.V.N) nodeEntryMethod.invoke(node, nodeEntryArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // Nodes that already carry an entry are skipped.
                      if (nodeEntry != null) {
                        continue;
                      }
                    }
                    Object[] nodeOwnerArgs = w.a(nodeOwnerKey);
                    Method nodeOwnerMethod = w.d(7191935551675500872L, base);
                    try {
                      nodeOwner = (com.intellij.ide.b.i) nodeOwnerMethod.invoke(node, nodeOwnerArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    break;
                  }
                }
                // With a non-zero flag, status equal to the first constant picks the first store,
                // equal to the second constant the second, anything else the third. With a zero
                // flag expected stays the first constant, so a match on it picks the second store.
                com.intellij.ide.b.J.bG store;
                p current = status;
                p expected = (p) w.c(7190046477472226647L, base).get(null);
                if (lambdaFlag != 0 && current == expected) {
                  store = (com.intellij.ide.b.J.bG) w.c(7191133872919605786L, base).get(null);
                } else {
                  if (lambdaFlag != 0) {
                    current = status;
                    expected = (p) w.c(7191987223952326878L, base).get(null);
                  }
                  if (current == expected) {
                    store = (com.intellij.ide.b.J.bG) w.c(7196667224112610162L, base).get(null);
                  } else {
                    store = (com.intellij.ide.b.J.bG) w.c(7195707133348431681L, base).get(null);
                  }
                }
                // Static context shared by every notification from this callback.
                com.intellij.ide.b.J.c context = (com.intellij.ide.b.J.c) w.c(7195669543508345294L, base).get(null);
                Object[] warnArgs = w.a(checkKey);
                Method warnMethod = w.d(7192495924996326190L, base);
                boolean warn;
                try {
                  warn = (Boolean) warnMethod.invoke(status, warnArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                com.jetbrains.B.B.K notice;
                // A notice is built only when the check on status is false and, with a non-zero
                // flag, the session is enabled; otherwise notify receives null.
                if (lambdaFlag != 0 && warn) {
                  notice = null;
                } else {
                  if (lambdaFlag != 0) {
                    Object[] enabledArgs = w.a(enabledKey);
                    Method enabledMethod = w.d(7193366905499551161L, base);
                    try {
                      warn = (Boolean) enabledMethod.invoke(this, enabledArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (warn) {
                    // Text from a static call that takes a d-decoded entry, messageKey and an
                    // empty argument array.
                    Object[] textArgs = w.a(d(-544202640 + -(char) -18132, -544202640 + -(char) -5238, (int) base),
                        messageKey, new Object[]{});
                    Method textMethod = w.d(7151219696287010084L, base);
                    String text;
                    try {
                      text = (String) textMethod.invoke(null, textArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // Notice with a null first part and the obtained text.
                    notice = new com.jetbrains.B.B.K<>(null, text);
                  } else {
                    notice = null;
                  }
                }
                // Final report: application, found owner or null, context, chosen store and notice
                // or null, with the notifyKey parts interleaved as the callee expects.
                Object[] notifyArgs = w.a(application, nodeOwner, context, notifyHigh, (char) notifyMid, store,
                    (short) notifyLow, notice);
                Method notifyMethod = w.d(7191301129885298956L, base);
                try {
                  notifyMethod.invoke(this, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow$(thrown);
              }
            });
        Method refreshMethod = w.d(-3100677870814822011L, key);
        try {
          refreshMethod.invoke(null, refreshArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The failure branch always ends with the start failure rethrown, after whichever
        // follow-up ran.
        throw failure;
      }

      // Normal path after a successful start: the same follow-up as the failure branch, ending in
      // a return rather than a rethrow.
      Object[] itemsArgs = w.a(itemsKey, (Iterable<Object>) () -> {
        try {
          long nodeBase = 116614788075360L;
          long nodeKey = nodeBase ^ 0x3b2e364c442fL;
          Object[] sourceArgs = w.a((int) (nodeKey >>> 32), w.c(-3564262692965183864L, nodeBase).get(this),
              (char) (int) (nodeKey << 32 >>> 48), (short) (int) (nodeKey << 48 >>> 48));
          Method sourceMethod = w.d(-3564183608797087459L, nodeBase);
          Object source;
          try {
            source = sourceMethod.invoke(null, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] mapArgs = w.a(source, (Function<com.intellij.ide.session.U, B8>) participant -> {
            try {
              long participantBase = 14994970290827L;
              return new B8(this, participant, participantBase ^ 0x757f07959b8bL,
                  new com.intellij.ide.session.J(participant, participantBase ^ 0x3bcb0e4ccec8L,
                      (String) w.c(-6097512360221608130L, participantBase).get(this),
                      (File) w.c(-6094349635609050173L, participantBase).get(this)));
            } catch (Throwable thrown) {
              throw rethrow$(thrown);
            }
          });
          Method mapMethod = w.d(-3547615559599930730L, nodeBase);
          try {
            return (Iterator) mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      Method itemsMethod = w.d(-3134170296812562349L, key);
      p result;
      try {
        result = (p) itemsMethod.invoke(this, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Status that every branch below and the refresh callback compare by identity.
      p status = result;
      Object[] collectArgs = w.a(collectKey, true, null);
      Method collectMethod = w.d(-3132533733147268761L, key);
      Collection collected;
      try {
        collected = (Collection) collectMethod.invoke(this, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Items later walked by the refresh callback as B8 nodes.
      Collection items = collected;
      w.c(-3133195559498850273L, key).setBoolean(this, true);
      Object group = w.c(-3128645964954117097L, key).get(this);
      Object[] entryArgs = w.a(entryKey);
      Method entryMethod = w.d(-3128023408999980287L, key);
      com.intellij.auth.V.N entry;
      try {
        entry = (com.intellij.auth.V.N) entryMethod.invoke(group, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object state = status;
      // Unlike the failure branch, which accepts key >= 0, this one requires a positive key; with
      // key 0 the record and conversion steps are skipped.
      if (key > 0L) {
        if (flag != 0) {
          if (state == (p) w.c(-3134130421497633276L, key).get(null) && entry != null) {
            Object tracker = w.c(-3132408796343256704L, key).get(this);
            Object currentGroup = w.c(-3128645964954117097L, key).get(this);
            Object[] idArgs = w.d();
            Method idMethod = w.d(-3127949711431674078L, key);
            Object id;
            try {
              id = idMethod.invoke(currentGroup, idArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Records the entry against the group's id with the current time, as in the failure
            // branch.
            Object[] recordArgs = w.a(id, recordKey, entry, new Date());
            Method recordMethod = w.d(-3142935026260933661L, key);
            try {
              recordMethod.invoke(tracker, recordArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          state = status;
        }
        Object[] resultArgs = w.a(resultKey);
        Method resultMethod = w.d(-3127886387149376407L, key);
        Object previous = state;
        try {
          state = resultMethod.invoke(previous, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean ready = (Boolean) state;
      // With a non-zero flag both the converted status and the items check must be true.
      if (flag != 0) {
        if (ready) {
          Object[] itemsCheckArgs = w.d();
          Method itemsCheckMethod = w.d(-3128758800929891646L, key);
          try {
            ready = (Boolean) itemsCheckMethod.invoke(items, itemsCheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Ready path: mark the session and queue the consent callback; with a non-zero flag the
      // method returns, skipping the retry.
      if (ready) {
        Object[] markArgs = w.a(statusHigh, w.c(-3131863711501024861L, key).get(null), (char) statusMid,
            (short) statusLow);
        Method markMethod = w.d(-3131735177021952967L, key);
        try {
          markMethod.invoke(this, markArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Same consent callback as in the failure branch: the feedback Runnable is queued only
        // when enabled, feedback and consent all hold.
        Object[] consentArgs = w.a(w.c(-3100556045058690912L, key).get(this), callbackKey,
            (com.intellij.ide.b.J.O) application -> {
              try {
                long base = 15021610369273L;
                long enabledKey = base ^ 0x21969a087cf4L;
                long settingsKey = base ^ 0x238d4fcedddcL;
                int settingsHigh = (int) (settingsKey >>> 32);
                int settingsMid = (int) (settingsKey << 32 >>> 48);
                int settingsLow = (int) (settingsKey << 48 >>> 48);
                long feedbackKey = base ^ 0x4bb0d1be7cc4L;
                long finishKey = base ^ 0x59d39f4a92c1L;
                int lambdaFlag = bE.U();
                try {
                  if (lambdaFlag != 0) {
                    Object[] enabledArgs = w.a(enabledKey);
                    Method enabledMethod = w.d(103751253050615578L, base);
                    boolean enabled;
                    try {
                      enabled = (Boolean) enabledMethod.invoke(this, enabledArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (enabled) {
                      if (lambdaFlag != 0) {
                        Object[] settingsArgs = w.a(settingsHigh, (char) settingsMid, (short) settingsLow);
                        Method settingsMethod = w.d(104676117659174641L, base);
                        Object settings;
                        try {
                          settings = settingsMethod.invoke(this, settingsArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        Object[] feedbackArgs = w.a(feedbackKey);
                        Method feedbackMethod = w.d(104163057901252228L, base);
                        boolean feedback;
                        try {
                          feedback = (Boolean) feedbackMethod.invoke(settings, feedbackArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (feedback && (Boolean) ConsentOptions.getInstance()
                            .getConsents(ConsentOptions.condEAPFeedbackConsent()).getSecond()) {
                          Object[] laterArgs = w.a((Runnable) () -> {
                            try {
                              long runBase = 83949914893175L;
                              Object[] runArgs = w.a(true, runBase ^ 0x574d46fa57bdL);
                              Method runMethod = w.d(3097616659953462354L, runBase);
                              try {
                                runMethod.invoke(this, runArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            } catch (Throwable thrown) {
                              throw rethrow$(thrown);
                            }
                          }, ModalityState.nonModal());
                          Method laterMethod = w.d(100636058109498690L, base);
                          try {
                            laterMethod.invoke(application, laterArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        }
                      }
                    }
                  }
                } finally {
                  // The finish call runs in finally after every consent callback.
                  Object[] finishArgs = w.a(finishKey);
                  Method finishMethod = w.d(80913796308208338L, base);
                  try {
                    finishMethod.invoke(this, finishArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } catch (Throwable thrown) {
                throw rethrow$(thrown);
              }
            });
        Method consentMethod = w.d(-3100677870814822011L, key);
        try {
          consentMethod.invoke(null, consentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flag != 0) {
          return;
        }
      }
      // Not-ready path: ask a static method for a delay and schedule this on the tracker field.
      Object tracker = w.c(-3132408796343256704L, key).get(this);
      Object[] delayArgs = w.a(delayKey);
      Method delayMethod = w.d(-3132379077684994141L, key);
      long delay;
      try {
        delay = (Long) delayMethod.invoke(null, delayArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same bounds as the failure branch: the delay never goes below 5000 or above 900000.
      Object[] scheduleArgs = w.a(Math.min(Math.max(5000L, delay), 900000L), this, scheduleKey);
      Method scheduleMethod = w.d(-3126145451703874342L, key);
      try {
        scheduleMethod.invoke(tracker, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Refresh callback, built the same way as in the failure branch, from status, items and
      // entry captured here.
      Object[] refreshArgs = w.a(w.c(-3100556045058690912L, key).get(this), callbackKey,
          (com.intellij.ide.b.J.O) application -> {
            try {
              long base = 120434633695834L;
              long enabledKey = base ^ 0x41b738471e57L;
              long applyKey = base ^ 0x127b9639d430L;
              long matchKey = base ^ 0x3c02cf1395deL;
              long updateKey = base ^ 0x2210f6beaab3L;
              int updateHigh = (int) (updateKey >>> 32);
              int updateMid = (int) (updateKey << 32 >>> 48);
              int updateLow = (int) (updateKey << 48 >>> 48);
              long checkKey = base ^ 0x284213a366f6L;
              long limitKey = base ^ 0x4c22fb830df9L;
              long nodeEntryKey = base ^ 0x7f8346ecbf42L;
              long nodeOwnerKey = base ^ 0x5b7a4e15d6adL;
              long messageKey = base ^ 0x55f0669bbadL;
              long notifyKey = base ^ 0x2b3e358292efL;
              int notifyHigh = (int) (notifyKey >>> 32);
              int notifyMid = (int) (notifyKey << 32 >>> 48);
              int notifyLow = (int) (notifyKey << 48 >>> 48);
              int lambdaFlag = bE.U();
              // First-constant status: apply unless the session is disabled, then end when flag is
              // non-zero.
              if (status == (p) w.c(7190345399659962179L, base).get(null)) {
                if (lambdaFlag != 0) {
                  Object[] enabledArgs = w.a(enabledKey);
                  Method enabledMethod = w.d(7193366905499551161L, base);
                  boolean enabled;
                  try {
                    enabled = (Boolean) enabledMethod.invoke(this, enabledArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!enabled) {
                    return;
                  }
                }
                Object[] applyArgs = w.a(applyKey, application);
                Method applyMethod = w.d(7192154876643018030L, base);
                try {
                  applyMethod.invoke(this, applyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (lambdaFlag != 0) {
                  return;
                }
              }
              statusUpdate:
              {
                // With a non-zero flag the update needs status and items to match.
                if (lambdaFlag != 0) {
                  Object[] matchArgs = w.a(status, items, matchKey);
                  Method matchMethod = w.d(7191224083120718989L, base);
                  boolean matches;
                  try {
                    matches = (Boolean) matchMethod.invoke(this, matchArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!matches) {
                    break statusUpdate;
                  }
                }
                Object[] updateArgs = w.a(updateHigh, w.c(7191687324407445220L, base).get(null), (char) updateMid,
                    (short) updateLow);
                Method updateMethod = w.d(7191884093166279550L, base);
                try {
                  updateMethod.invoke(this, updateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (lambdaFlag != 0) {
                  return;
                }
              }
              // Owner of the first node without an entry, or null when none qualifies.
              com.intellij.ide.b.i nodeOwner = null;
              lookup:
              {
                Object[] checkArgs = w.a(checkKey);
                Method checkMethod = w.d(7192495924996326190L, base);
                boolean eligible;
                try {
                  eligible = (Boolean) checkMethod.invoke(status, checkArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!eligible) {
                  break lookup;
                }
                if (lambdaFlag != 0) {
                  eligible = entry instanceof bg;
                  if (eligible) {
                    bg limited = (bg) entry;
                    Object[] limitArgs = w.a(limitKey);
                    Method limitMethod = w.d(7191777404230396611L, base);
                    try {
                      eligible = (Boolean) limitMethod.invoke(limited, limitArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!eligible) {
                      break lookup;
                    }
                  }
                }
                Object[] iteratorArgs = w.d();
                Method iteratorMethod = w.d(7135390132188675898L, base);
                Iterator iterator;
                try {
                  iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                while (true) {
                  Object[] hasNextArgs = w.d();
                  Method hasNextMethod = w.d(7138125146024696168L, base);
                  boolean hasNext;
                  try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!hasNext) {
                    break;
                  }
                  Object[] nextArgs = w.d();
                  Method nextMethod = w.d(7137198216010506527L, base);
                  Object next;
                  try {
                    next = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  B8 node = (B8) next;
                  // With a zero flag the callback returns at the first node without notifying.
                  if (lambdaFlag == 0) {
                    return;
                  }
                  if (lambdaFlag != 0) {
                    Object[] nodeEntryArgs = w.a(nodeEntryKey);
                    Method nodeEntryMethod = w.d(7192358834516825158L, base);
                    com.intellij.auth.V.N nodeEntry;
                    try {
                      nodeEntry = (com.intellij.auth.V.N) nodeEntryMethod.invoke(node, nodeEntryArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (nodeEntry != null) {
                      continue;
                    }
                  }
                  Object[] nodeOwnerArgs = w.a(nodeOwnerKey);
                  Method nodeOwnerMethod = w.d(7191935551675500872L, base);
                  try {
                    nodeOwner = (com.intellij.ide.b.i) nodeOwnerMethod.invoke(node, nodeOwnerArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  break;
                }
              }
              // Store choice by identity of status, with the same three outcomes and the same
              // zero-flag quirk as in the failure branch.
              com.intellij.ide.b.J.bG store;
              p current = status;
              p expected = (p) w.c(7190046477472226647L, base).get(null);
              if (lambdaFlag != 0 && current == expected) {
                store = (com.intellij.ide.b.J.bG) w.c(7191133872919605786L, base).get(null);
              } else {
                if (lambdaFlag != 0) {
                  current = status;
                  expected = (p) w.c(7191987223952326878L, base).get(null);
                }
                if (current == expected) {
                  store = (com.intellij.ide.b.J.bG) w.c(7196667224112610162L, base).get(null);
                } else {
                  store = (com.intellij.ide.b.J.bG) w.c(7195707133348431681L, base).get(null);
                }
              }
              com.intellij.ide.b.J.c context = (com.intellij.ide.b.J.c) w.c(7195669543508345294L, base).get(null);
              Object[] warnArgs = w.a(checkKey);
              Method warnMethod = w.d(7192495924996326190L, base);
              boolean warn;
              try {
                warn = (Boolean) warnMethod.invoke(status, warnArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              com.jetbrains.B.B.K notice;
              // A notice only when the status check is false and, with a non-zero flag, the
              // session is enabled.
              if (lambdaFlag != 0 && warn) {
                notice = null;
              } else {
                if (lambdaFlag != 0) {
                  Object[] enabledArgs = w.a(enabledKey);
                  Method enabledMethod = w.d(7193366905499551161L, base);
                  try {
                    warn = (Boolean) enabledMethod.invoke(this, enabledArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                if (warn) {
                  Object[] textArgs = w.a(d(-544202640 + -(char) -18132, -544202640 + -(char) -5238, (int) base),
                      messageKey, new Object[]{});
                  Method textMethod = w.d(7151219696287010084L, base);
                  String text;
                  try {
                    text = (String) textMethod.invoke(null, textArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  notice = new com.jetbrains.B.B.K<>(null, text);
                } else {
                  notice = null;
                }
              }
              // Report to this with the same argument order as in the failure branch.
              Object[] notifyArgs = w.a(application, nodeOwner, context, notifyHigh, (char) notifyMid, store,
                  (short) notifyLow, notice);
              Method notifyMethod = w.d(7191301129885298956L, base);
              try {
                notifyMethod.invoke(this, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow$(thrown);
            }
          });
      Method refreshMethod = w.d(-3100677870814822011L, key);
      try {
        refreshMethod.invoke(null, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Hands the connection to the superclass or queues a refresh of the session. With a zero flag an
   * invalid owner goes straight to super and a valid one must also be active; with a non-zero flag
   * the owner's validity alone decides. A refresh returns a static p constant at once.
   */
  @Override
  @Nullable
  protected p b(com.intellij.ide.b.D connection, long key, boolean force) {
    try {
      long ownerKey = key ^ 0x464333fbd28aL;
      long validKey = key ^ 0x647e0a0d4653L;
      long activeKey = key ^ 0x14f8879aedb1L;
      long callbackKey = key ^ 0x5beb47f19d80L;
      // key ^ 0 is key itself, so super receives the caller's key unchanged.
      long superKey = key ^ 0L;
      int flag = bE.J();
      Object[] ownerArgs = w.a(ownerKey);
      Method ownerMethod = w.d(-8013801739372304549L, key);
      com.intellij.ide.b.i owner;
      try {
        // The owner is taken from the connection, not from the field of this.
        owner = (com.intellij.ide.b.i) ownerMethod.invoke(connection, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] validArgs = w.a(validKey);
      Method validMethod = w.d(-8044555800088277160L, key);
      boolean valid;
      try {
        valid = (Boolean) validMethod.invoke(owner, validArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag == 0) {
        if (!valid) {
          return super$b(connection, superKey, force);
        }
        Object[] activeArgs = w.a(activeKey);
        Method activeMethod = w.d(-8055342859785079201L, key);
        try {
          valid = (Boolean) activeMethod.invoke(this, activeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!valid) {
        // The callback receives the application and queues a Runnable on it that fetches a session
        // object from this and refreshes it.
        Object[] laterArgs = w.a(w.c(-8045211297018776575L, key).get(this), callbackKey,
            (com.intellij.ide.b.J.O) application -> {
              try {
                long base = 90995640551021L;
                Object[] runArgs = w.a((Runnable) () -> {
                  try {
                    long runBase = 105040209536301L;
                    long sessionKey = runBase ^ 0x617a90fb16a1L;
                    int sessionHigh = (int) (sessionKey >>> 32);
                    int sessionMid = (int) (sessionKey << 32 >>> 48);
                    int sessionLow = (int) (sessionKey << 48 >>> 48);
                    long refreshKey = runBase ^ 0x6d8c8e6d0dc5L;
                    Object[] sessionArgs = w.a(sessionHigh, (char) sessionMid, (short) sessionLow);
                    Method sessionMethod = w.d(7261198670375709201L, runBase);
                    Object session;
                    try {
                      session = sessionMethod.invoke(this, sessionArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // Refresh arguments: refreshKey, the connection's owner, false and the
                    // caller's force flag.
                    Object[] refreshArgs = w.a(refreshKey, owner, false, force);
                    Method refreshMethod = w.d(7253822045800432764L, runBase);
                    try {
                      refreshMethod.invoke(session, refreshArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                  }
                });
                Method runMethod = w.d(-4068574063739625938L, base);
                try {
                  runMethod.invoke(application, runArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow$(thrown);
              }
            });
        Method laterMethod = w.d(-8045368882476530396L, key);
        try {
          laterMethod.invoke(null, laterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Returned at once, before the queued refresh has run.
        return (p) w.c(-8057106563841299291L, key).get(null);
      }
      return super$b(connection, superKey, force);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Calls a method of this with stateKey split into 32-, 16- and 16-bit parts and false, the
   * parameter shape of J(int, char, short, boolean).
   */
  @Override
  protected final void V(long key) {
    try {
      long stateKey = key ^ 0x4a3b0cbfd3f8L;
      Object[] args = w.a((int) (stateKey >>> 32), (char) (int) (stateKey << 32 >>> 48),
          (short) (int) (stateKey << 48 >>> 48), false);
      Method method = w.d(-8894892797710247842L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Same as V(long) with a different constant and true as the last argument.
   */
  @Override
  protected final void N_3(long key) {
    try {
      long stateKey = key ^ 0x787eafb0a99bL;
      Object[] args = w.a((int) (stateKey >>> 32), (char) (int) (stateKey << 32 >>> 48),
          (short) (int) (stateKey << 48 >>> 48), true);
      Method method = w.d(-77180884192353731L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Rebuilds the key, waits at most 10 ms for the project and, if it exists and is not disposed,
   * queues a Runnable with ModalityState.nonModal() that passes the project and enabled to a
   * listener field. Every failure, timeouts included, is swallowed.
   */
  private void J(int keyHigh, char keyMid, short keyLow, boolean enabled) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    int flag = bE.U();
    try {
      Object future = w.c(6303294553952465697L, key).get(this);
      // 10 ms bound: a project not ready by then makes the get throw, the unwrapped exception
      // reaches the empty catch, and nothing is sent.
      Object[] getArgs = w.a(10L, TimeUnit.MILLISECONDS);
      Method getMethod = w.d(6303227239585846314L, key);
      Object value;
      try {
        value = getMethod.invoke(future, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) value;
      Project current = project;
      // The null check runs only with a non-zero flag; with a zero flag a null project throws
      // NullPointerException at isDisposed, which the catch swallows.
      if (flag != 0) {
        if (current == null) {
          return;
        }
        current = project;
      }
      if (!current.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application target = application;
        // A keyLow of zero or below, that is zero or any short with bit 15 set, ends the method
        // without notifying.
        if (keyLow <= 0) {
          return;
        }
        if (flag != 0) {
          if (target == null) {
            return;
          }
          target = application;
        }
        Object[] laterArgs = w.a((Runnable) () -> {
          try {
            long runBase = 96808941800034L;
            // Disposal is checked again inside the Runnable because the project can be disposed
            // between queuing and running.
            if (!project.isDisposed()) {
              Object listener = w.c(5443216385905994321L, runBase).get(this);
              Object[] acceptArgs = w.a(project, Boolean.valueOf(enabled));
              Method acceptMethod = w.d(5405511175066447298L, runBase);
              try {
                acceptMethod.invoke(listener, acceptArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (Throwable thrown) {
            throw rethrow$(thrown);
          }
        }, ModalityState.nonModal());
        // The Runnable and ModalityState go to a method of the Application from
        // ApplicationManager.
        Method laterMethod = w.d(6269245338757169959L, key);
        Application receiver = target;
        try {
          laterMethod.invoke(receiver, laterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable ignored) {
      // notification failures are ignored
    }
  }

  /**
   * Takes the superclass Deferred and, unless the licensing field reports completion, returns a
   * mapped Deferred whose function forwards any LicensingFacade value to the license listener
   * without changing the value.
   */
  @Override
  @NotNull
  public Deferred b_16(long key) {
    try {
      // key ^ 0 is key itself, so the superclass receives the caller's key.
      long superKey = key ^ 0L;
      long mapKey = key ^ 0xbac50deae92L;
      int flag = bE.J();
      // Returned unchanged when the checks below report done.
      Deferred deferred = super.b_16(superKey);
      check:
      {
        Object licensing = w.c(-7791853738198272123L, key).get(this);
        Object[] firstArgs = w.d();
        Method firstMethod = w.d(-7830589343327720547L, key);
        boolean done;
        try {
          done = (Boolean) firstMethod.invoke(licensing, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a zero flag done needs two Boolean calls on the licensing object, the second only
        // after the first is true; with a non-zero flag the first alone decides.
        if (flag == 0) {
          if (!done) {
            break check;
          }
          Object licensingAgain = w.c(-7791853738198272123L, key).get(this);
          Object[] secondArgs = w.d();
          Method secondMethod = w.d(-7795508808444812407L, key);
          try {
            done = (Boolean) secondMethod.invoke(licensingAgain, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!done) {
          // Static mapping call with GlobalScope.INSTANCE, the deferred, mapKey and a function
          // that returns every value as given.
          Object[] mapArgs = w.a(GlobalScope.INSTANCE, deferred, mapKey, (Function<Object, Object>) value -> {
            try {
              long base = 28162808767470L;
              int lambdaFlag = bE.J();
              Object result = value;
              // With a non-zero flag the value is returned without notifying.
              if (lambdaFlag != 0) {
                return result;
              }
              if (result instanceof LicensingFacade) {
                try {
                  Object future = w.c(7064893999103379027L, base).get(this);
                  Object[] getArgs = w.d();
                  Method getMethod = w.d(7063913510149676318L, base);
                  Object projectValue;
                  try {
                    // No-timeout get: the mapping function blocks until the project future
                    // completes.
                    projectValue = getMethod.invoke(future, getArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Project project = (Project) projectValue;
                  Application application = ApplicationManager.getApplication();
                  Object[] laterArgs = w.a((Runnable) () -> {
                    try {
                      long runBase = 124665023381900L;
                      Object listener = w.c(4639919750505647457L, runBase).get(this);
                      Object[] acceptArgs = w.a(project, (LicensingFacade) value);
                      Method acceptMethod = w.d(4677571692581905964L, runBase);
                      try {
                        acceptMethod.invoke(listener, acceptArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (Throwable thrown) {
                      throw rethrow$(thrown);
                    }
                  }, ModalityState.any());
                  Method laterMethod = w.d(7093894826520753749L, base);
                  try {
                    laterMethod.invoke(application, laterArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable ignored) {
                  // listener failures do not affect the license result
                }
              }
              result = value;
              return result;
            } catch (Throwable thrown) {
              throw rethrow$(thrown);
            }
          });
          Method mapMethod = w.d(-7795539557355851897L, key);
          Deferred mapped;
          try {
            mapped = (Deferred) mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A null mapped Deferred with a non-negative key leads to the static call with code 5;
          // code 4 below covers a null superclass Deferred.
          if (key >= 0L && mapped == null) {
            Object[] args = w.a(5);
            Method method = w.d(-7792062468053837846L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return mapped;
        }
      }
      if (deferred == null) {
        Object[] args = w.a(4);
        Method method = w.d(-7792062468053837846L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return deferred;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Resets state and disposes the BU group and another field together, then calls super.J; if any
   * step throws, super.J runs before the failure is rethrown.
   */
  @Override
  protected void J(long key) {
    try {
      long clearKey = key ^ 0x677bc7d8f910L;
      long disposeKey = key ^ 0x1c44ad47940bL;
      long superKey = key ^ 0L;
      int flag = bE.U();
      try {
        // Resets a boolean field of this to false first.
        w.c(5337316703307512405L, key).setBoolean(this, false);
        Object holder = w.c(5359339799580427489L, key).get(this);
        // Clears a holder by passing clearKey and null.
        Object[] clearArgs = w.a(clearKey, null);
        Method clearMethod = w.d(5356767352342435127L, key);
        try {
          clearMethod.invoke(holder, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Collects what is disposed below: the group when present and one other field value.
        SmartList list = new SmartList();
        BU group = (BU) w.c(5367991168950518525L, key).get(this);
        // With a zero flag the method returns here; a return is not caught, so neither disposal
        // nor super.J runs on this path.
        if (flag == 0) {
          return;
        }
        // Only for a non-negative key are the group (if non-null) and the other field added;
        // otherwise an empty list is passed on.
        if (key >= 0L) {
          if (group != null) {
            Object[] addArgs = w.a(group);
            Method addMethod = w.d(5357203703242577002L, key);
            try {
              addMethod.invoke(list, addArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] addOtherArgs = w.a(w.c(5363269859968949964L, key).get(this));
          Method addOtherMethod = w.d(5337225508277335218L, key);
          try {
            addOtherMethod.invoke(list, addOtherArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] disposeArgs = w.a(list, disposeKey);
        // Static call that receives the list and disposeKey.
        Method disposeMethod = w.d(5346999664264693590L, key);
        try {
          disposeMethod.invoke(null, disposeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable failure) {
        // Superclass cleanup also runs on failure, then the failure propagates.
        super.J(superKey);
        throw failure;
      }
      super.J(superKey);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Builds the message for a rejected argument and throws it.
  private static void V(int code) {
    try {
      long key = 82932830495288L;
      int flag = bE.J();
      String format;
      // Codes 4 and 5 share one format and become IllegalStateException; every other code uses the
      // second format and IllegalArgumentException.
      switch (code) {
        case 4:
        case 5:
          format = d(1307030040 - (char) -13581, -1307030040 - -(char) -17547, (int) key);
          break;
        default:
          format = d(1307030040 - (char) -13580, 1307030040 - (char) -8838, (int) key);
          break;
      }
      // Array size: with a zero flag, 2 slots for codes 4 and 5 and 3 for the rest; with a
      // non-zero flag the code itself is the size, e.g. code 3 gives 3 slots.
      int size = code;
      if (flag == 0) {
        switch (code) {
          case 4:
          case 5:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }
      Object[] args = new Object[size];
      if (flag == 0) {
        // First argument depends only on the code; codes 4 and 5 share one entry.
        switch (code) {
          case 1:
            args[0] = d(1307030040 - (char) -13579, 1307030040 - (char) -12358, (int) key);
            break;
          case 2:
            args[0] = d(1307030040 - (char) -13576, -1307030040 - -(char) -373, (int) key);
            break;
          case 3:
            args[0] = d(1307030040 - (char) -13577, -1307030040 - -(char) -18585, (int) key);
            break;
          case 4:
          case 5:
            args[0] = d(1307030040 - (char) -13590, 1306898970 + (char) -12176, (int) key);
            break;
          default:
            args[0] = d(1307030040 - (char) -13578, -1307030040 - -(char) -18843, (int) key);
            break;
        }
      }
      secondArg:
      {
        // Second argument: codes 4 and 5 take the entry at the end of this block; other codes take
        // their own entry, which a non-zero flag then overwrites with that shared entry.
        switch (code) {
          case 4:
          case 5:
            break;
          default:
            args[1] = d(1307030040 - (char) -13591, 1307030040 - (char) -626, (int) key);
            if (flag != 0) {
              break;
            }
            break secondArg;
        }
        args[1] = d(1307030040 - (char) -13588, 1307030040 - (char) -6777, (int) key);
      }
      thirdArg:
      {
        fallback:
        {
          // Third argument: codes 1 and 2 take one entry, code 3 another, codes 4 and 5 none,
          // others a fourth. With a non-zero flag, codes 1 and 2 end with code 3's entry, and
          // other codes pass through both later assignments.
          switch (code) {
            case 1:
            case 2:
              break;
            case 3:
              break fallback;
            case 4:
            case 5:
              break thirdArg;
            default:
              args[2] = d(1307030040 - (char) -13589, -1307030040 - -(char) -17165, (int) key);
              if (flag != 0) {
                break;
              }
              break thirdArg;
          }
          args[2] = d(1307030040 - (char) -13586, 1306898970 + (char) -4227, (int) key);
          if (flag == 0) {
            break thirdArg;
          }
        }
        args[2] = d(1307030040 - (char) -13587, 1306898970 + (char) -9394, (int) key);
      }
      // String.format fills the chosen format with these arguments.
      String message = String.format(format, args);
      RuntimeException exception;
      switch (code) {
        case 4:
        case 5:
          exception = new IllegalStateException(message);
          break;
        default:
          exception = new IllegalArgumentException(message);
          break;
      }
      throw exception;
    } catch (Throwable thrown) {
      // The exception just thrown also lands here and leaves unchanged through rethrow$.
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns its argument unchanged; callers write throw d(e).
   */
  private static Throwable d(Throwable e) {
    return e;
  }

  // Decodes and caches an entry of the string table.
  private static String d(int indexKey, int cipherKey, int classKey) {
    // Slot index: both keys XORed with 0x51e, low 16 bits. Example: indexKey 0x0A with classKey
    // 0x51e gives slot 0x0A; the result has to fall within the fourteen slots of j and n.
    int index = (indexKey ^ classKey ^ 0x51e) & 0xffff;
    // Each slot is decoded once; later calls return the cached string.
    if (n[index] == null) {
      char[] chars = j[index].toCharArray();
      int seed;
      // The seed comes from the low byte of the encoded first char, looked up in this switch
      // before that char itself is decoded; the default covers byte 255.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 168;
          break;
        case 1:
          seed = 244;
          break;
        case 2:
          seed = 145;
          break;
        case 3:
          seed = 3;
          break;
        case 4:
          seed = 41;
          break;
        case 5:
          seed = 106;
          break;
        case 6:
          seed = 94;
          break;
        case 7:
          seed = 20;
          break;
        case 8:
          seed = 206;
          break;
        case 9:
          seed = 5;
          break;
        case 10:
          seed = 221;
          break;
        case 11:
          seed = 23;
          break;
        case 12:
          seed = 48;
          break;
        case 13:
          seed = 136;
          break;
        case 14:
          seed = 112;
          break;
        case 15:
          seed = 57;
          break;
        case 16:
          seed = 129;
          break;
        case 17:
          seed = 24;
          break;
        case 18:
          seed = 233;
          break;
        case 19:
          seed = 83;
          break;
        case 20:
          seed = 10;
          break;
        case 21:
          seed = 97;
          break;
        case 22:
          seed = 217;
          break;
        case 23:
          seed = 239;
          break;
        case 24:
          seed = 101;
          break;
        case 25:
          seed = 169;
          break;
        case 26:
          seed = 95;
          break;
        case 27:
          seed = 47;
          break;
        case 28:
          seed = 195;
          break;
        case 29:
          seed = 49;
          break;
        case 30:
          seed = 198;
          break;
        case 31:
          seed = 45;
          break;
        case 32:
          seed = 34;
          break;
        case 33:
          seed = 19;
          break;
        case 34:
          seed = 58;
          break;
        case 35:
          seed = 54;
          break;
        case 36:
          seed = 148;
          break;
        case 37:
          seed = 122;
          break;
        case 38:
          seed = 77;
          break;
        case 39:
          seed = 89;
          break;
        case 40:
          seed = 152;
          break;
        case 41:
          seed = 93;
          break;
        case 42:
          seed = 109;
          break;
        case 43:
          seed = 132;
          break;
        case 44:
          seed = 87;
          break;
        case 45:
          seed = 134;
          break;
        case 46:
          seed = 220;
          break;
        case 47:
          seed = 66;
          break;
        case 48:
          seed = 223;
          break;
        case 49:
          seed = 158;
          break;
        case 50:
          seed = 1;
          break;
        case 51:
          seed = 242;
          break;
        case 52:
          seed = 7;
          break;
        case 53:
          seed = 76;
          break;
        case 54:
          seed = 71;
          break;
        case 55:
          seed = 162;
          break;
        case 56:
          seed = 44;
          break;
        case 57:
          seed = 229;
          break;
        case 58:
          seed = 161;
          break;
        case 59:
          seed = 197;
          break;
        case 60:
          seed = 177;
          break;
        case 61:
          seed = 211;
          break;
        case 62:
          seed = 231;
          break;
        case 63:
          seed = 146;
          break;
        case 64:
          seed = 22;
          break;
        case 65:
          seed = 39;
          break;
        case 66:
          seed = 218;
          break;
        case 67:
          seed = 59;
          break;
        case 68:
          seed = 184;
          break;
        case 69:
          seed = 70;
          break;
        case 70:
          seed = 139;
          break;
        case 71:
          seed = 224;
          break;
        case 72:
          seed = 46;
          break;
        case 73:
          seed = 230;
          break;
        case 74:
          seed = 180;
          break;
        case 75:
          seed = 25;
          break;
        case 76:
          seed = 182;
          break;
        case 77:
          seed = 204;
          break;
        case 78:
          seed = 130;
          break;
        case 79:
          seed = 183;
          break;
        case 80:
          seed = 187;
          break;
        case 81:
          seed = 172;
          break;
        case 82:
          seed = 99;
          break;
        case 83:
          seed = 8;
          break;
        case 84:
          seed = 18;
          break;
        case 85:
          seed = 154;
          break;
        case 86:
          seed = 212;
          break;
        case 87:
          seed = 213;
          break;
        case 88:
          seed = 170;
          break;
        case 89:
          seed = 193;
          break;
        case 90:
          seed = 125;
          break;
        case 91:
          seed = 178;
          break;
        case 92:
          seed = 67;
          break;
        case 93:
          seed = 196;
          break;
        case 94:
          seed = 56;
          break;
        case 95:
          seed = 157;
          break;
        case 96:
          seed = 43;
          break;
        case 97:
          seed = 238;
          break;
        case 98:
          seed = 253;
          break;
        case 99:
          seed = 226;
          break;
        case 100:
          seed = 227;
          break;
        case 101:
          seed = 191;
          break;
        case 102:
          seed = 13;
          break;
        case 103:
          seed = 113;
          break;
        case 104:
          seed = 128;
          break;
        case 105:
          seed = 219;
          break;
        case 106:
          seed = 163;
          break;
        case 107:
          seed = 210;
          break;
        case 108:
          seed = 31;
          break;
        case 109:
          seed = 133;
          break;
        case 110:
          seed = 165;
          break;
        case 111:
          seed = 245;
          break;
        case 112:
          seed = 75;
          break;
        case 113:
          seed = 100;
          break;
        case 114:
          seed = 167;
          break;
        case 115:
          seed = 61;
          break;
        case 116:
          seed = 127;
          break;
        case 117:
          seed = 140;
          break;
        case 118:
          seed = 0;
          break;
        case 119:
          seed = 63;
          break;
        case 120:
          seed = 111;
          break;
        case 121:
          seed = 171;
          break;
        case 122:
          seed = 173;
          break;
        case 123:
          seed = 189;
          break;
        case 124:
          seed = 192;
          break;
        case 125:
          seed = 248;
          break;
        case 126:
          seed = 225;
          break;
        case 127:
          seed = 120;
          break;
        case 128:
          seed = 250;
          break;
        case 129:
          seed = 105;
          break;
        case 130:
          seed = 199;
          break;
        case 131:
          seed = 14;
          break;
        case 132:
          seed = 60;
          break;
        case 133:
          seed = 166;
          break;
        case 134:
          seed = 243;
          break;
        case 135:
          seed = 2;
          break;
        case 136:
          seed = 38;
          break;
        case 137:
          seed = 123;
          break;
        case 138:
          seed = 90;
          break;
        case 139:
          seed = 202;
          break;
        case 140:
          seed = 251;
          break;
        case 141:
          seed = 91;
          break;
        case 142:
          seed = 28;
          break;
        case 143:
          seed = 126;
          break;
        case 144:
          seed = 205;
          break;
        case 145:
          seed = 51;
          break;
        case 146:
          seed = 29;
          break;
        case 147:
          seed = 96;
          break;
        case 148:
          seed = 37;
          break;
        case 149:
          seed = 240;
          break;
        case 150:
          seed = 21;
          break;
        case 151:
          seed = 78;
          break;
        case 152:
          seed = 141;
          break;
        case 153:
          seed = 27;
          break;
        case 154:
          seed = 116;
          break;
        case 155:
          seed = 194;
          break;
        case 156:
          seed = 69;
          break;
        case 157:
          seed = 17;
          break;
        case 158:
          seed = 174;
          break;
        case 159:
          seed = 179;
          break;
        case 160:
          seed = 79;
          break;
        case 161:
          seed = 143;
          break;
        case 162:
          seed = 98;
          break;
        case 163:
          seed = 190;
          break;
        case 164:
          seed = 144;
          break;
        case 165:
          seed = 138;
          break;
        case 166:
          seed = 135;
          break;
        case 167:
          seed = 214;
          break;
        case 168:
          seed = 159;
          break;
        case 169:
          seed = 107;
          break;
        case 170:
          seed = 68;
          break;
        case 171:
          seed = 188;
          break;
        case 172:
          seed = 115;
          break;
        case 173:
          seed = 228;
          break;
        case 174:
          seed = 40;
          break;
        case 175:
          seed = 15;
          break;
        case 176:
          seed = 147;
          break;
        case 177:
          seed = 252;
          break;
        case 178:
          seed = 241;
          break;
        case 179:
          seed = 149;
          break;
        case 180:
          seed = 102;
          break;
        case 181:
          seed = 30;
          break;
        case 182:
          seed = 247;
          break;
        case 183:
          seed = 254;
          break;
        case 184:
          seed = 4;
          break;
        case 185:
          seed = 181;
          break;
        case 186:
          seed = 153;
          break;
        case 187:
          seed = 246;
          break;
        case 188:
          seed = 26;
          break;
        case 189:
          seed = 104;
          break;
        case 190:
          seed = 155;
          break;
        case 191:
          seed = 55;
          break;
        case 192:
          seed = 164;
          break;
        case 193:
          seed = 216;
          break;
        case 194:
          seed = 203;
          break;
        case 195:
          seed = 176;
          break;
        case 196:
          seed = 65;
          break;
        case 197:
          seed = 81;
          break;
        case 198:
          seed = 131;
          break;
        case 199:
          seed = 156;
          break;
        case 200:
          seed = 255;
          break;
        case 201:
          seed = 36;
          break;
        case 202:
          seed = 88;
          break;
        case 203:
          seed = 222;
          break;
        case 204:
          seed = 9;
          break;
        case 205:
          seed = 50;
          break;
        case 206:
          seed = 119;
          break;
        case 207:
          seed = 237;
          break;
        case 208:
          seed = 74;
          break;
        case 209:
          seed = 52;
          break;
        case 210:
          seed = 64;
          break;
        case 211:
          seed = 234;
          break;
        case 212:
          seed = 32;
          break;
        case 213:
          seed = 175;
          break;
        case 214:
          seed = 86;
          break;
        case 215:
          seed = 118;
          break;
        case 216:
          seed = 92;
          break;
        case 217:
          seed = 80;
          break;
        case 218:
          seed = 16;
          break;
        case 219:
          seed = 108;
          break;
        case 220:
          seed = 82;
          break;
        case 221:
          seed = 85;
          break;
        case 222:
          seed = 201;
          break;
        case 223:
          seed = 249;
          break;
        case 224:
          seed = 103;
          break;
        case 225:
          seed = 185;
          break;
        case 226:
          seed = 124;
          break;
        case 227:
          seed = 114;
          break;
        case 228:
          seed = 200;
          break;
        case 229:
          seed = 186;
          break;
        case 230:
          seed = 42;
          break;
        case 231:
          seed = 209;
          break;
        case 232:
          seed = 33;
          break;
        case 233:
          seed = 84;
          break;
        case 234:
          seed = 121;
          break;
        case 235:
          seed = 11;
          break;
        case 236:
          seed = 160;
          break;
        case 237:
          seed = 215;
          break;
        case 238:
          seed = 110;
          break;
        case 239:
          seed = 142;
          break;
        case 240:
          seed = 235;
          break;
        case 241:
          seed = 137;
          break;
        case 242:
          seed = 35;
          break;
        case 243:
          seed = 12;
          break;
        case 244:
          seed = 73;
          break;
        case 245:
          seed = 53;
          break;
        case 246:
          seed = 232;
          break;
        case 247:
          seed = 6;
          break;
        case 248:
          seed = 207;
          break;
        case 249:
          seed = 117;
          break;
        case 250:
          seed = 151;
          break;
        case 251:
          seed = 236;
          break;
        case 252:
          seed = 72;
          break;
        case 253:
          seed = 62;
          break;
        case 254:
          seed = 208;
          break;
        default:
          seed = 150;
          break;
      }
      int base = seed;
      int mixed;
      // Both starting keys come from cipherKey XOR classKey: the even key from its low byte, the
      // odd key from the next byte, each minus the seed and wrapped into 0 to 255. Example: low
      // byte 0x10 with seed 0x20 gives -16, wrapped to 240.
      int evenKey = ((mixed = cipherKey ^ classKey) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use the even key and odd positions the odd key; after each char its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so each char depends on
      // earlier ones of the same parity. Example: key 0x81 rotates to 0x30.
      for (int pos = 0; pos < chars.length; pos++) {
        char current = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and stored, so repeated calls for this slot return the same instance.
      n[index] = new String(chars).intern();
    }
    return n[index];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable leaves as it is, checked or not; the
    // RuntimeException return type only lets callers write throw rethrow$(...).
    throw (T) thrown;
  }

  /**
   * Lets b(D, long, boolean) reach the superclass b; both of its exits to the superclass go
   * through here.
   */
  private p super$b(com.intellij.ide.b.D connection, long key, boolean force) {
    return super.b(connection, key, force);
  }
}

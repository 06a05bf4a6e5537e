/*
 * Adapts an owner's item nodes to the ActionContext interface, answering per-Environment lookups,
 * display names, entry updates, bulk removal and background refreshes. Nearly every field read and
 * method call goes through ReflectionHelper, which resolves a member from a numeric id and a long
 * key; each method derives its own sub-keys from the incoming key by XOR with constants, and
 * splits a key into int, char and short parts where a callee takes that shape. scheduleUpdate
 * hands doUpdate to the application executor, and doUpdate filters nodes with isNodeAccepted. All
 * failures pass through invoke, which unwraps reflective wrappers, and sneakyThrow, which rethrows
 * them unchecked.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ActionDescriptor;
import com.intellij.ide.licensing.Environment;
import com.intellij.ide.licensing.Handle;
import com.intellij.ide.licensing.StatsResourcePool;
import com.intellij.ide.browser.ActionContext;
import com.intellij.ide.browser.ActionContext2;
import com.intellij.licensing.tree.Node;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class ModelProxy extends AbstractModelNode implements ActionContext {
  /**
   * A HashMap keyed by Environment, so any lookup in it depends on Environment's equals and
   * hashCode, and it has no synchronization of its own.
   */
  private final Map<Environment, ItemNode> handlers = new HashMap<>();
  private final Environment root;
  private final @NotNull ActionContext2 settings;
  private final ActionDescriptor context;
  /**
   * Kept package-private as well as passed to the superclass, so code in the same package can read
   * the owner directly.
   */
  final FlagProvider owner;

  ModelProxy(long sfsKey, @NotNull FlagProvider owner, @NotNull Environment root,
             @NotNull @NlsContexts.DetailedDescription ActionContext2 settings,
             @NlsContexts.DetailedDescription ActionDescriptor selectedEntry, String name) {
    super(owner, name);
    this.owner = owner;
    // XOR with a fixed constant gives a sub-key that changes whenever sfsKey changes; the same
    // pattern gives every derived key in this class.
    long nodeKey = sfsKey ^ 0x7c593aae32e6L;
    int z = FlagProvider.readFlag();
    this.root = root;
    this.settings = settings;
    this.context = selectedEntry;
    try {
      // register every node of the owner under the id it reports
      Object nodes = ReflectionHelper.field(-8680596770246896854L, sfsKey).get(owner);
      // The iterator is fetched once, before the loop, so each pass of the loop advances the same
      // iterator.
      Iterator iterator = (Iterator) invoke(ReflectionHelper.method(-8698767517880655481L, sfsKey), nodes,
          ReflectionHelper.noArgs());
      do {
        boolean hasNext = (Boolean) invoke(ReflectionHelper.method(-8699670098837881565L, sfsKey), iterator,
            ReflectionHelper.noArgs());
        if (!hasNext) {
          // Returning here is the normal exit once the iterator is exhausted; an owner with no
          // nodes registers nothing.
          return;
        }
        ItemNode node = (ItemNode) invoke(ReflectionHelper.method(-8698899673498237612L, sfsKey), iterator,
            ReflectionHelper.noArgs());
        // The registry is re-read on every pass rather than cached before the loop.
        Object registry = ReflectionHelper.field(-8664138392474524744L, sfsKey).get(this);
        Object nodeId = invoke(ReflectionHelper.method(-8681316768991089405L, sfsKey), node,
            ReflectionHelper.args(nodeKey));
        invoke(ReflectionHelper.method(-8698786897473224157L, sfsKey), registry,
            ReflectionHelper.args(nodeId, node));
      } while (z == 0);
    } catch (Throwable t) {
      // sneakyThrow never returns; writing throw in front of it lets the compiler treat this path
      // as ending the constructor.
      throw sneakyThrow(t);
    }
  }

  @Override
  public Environment getEnvironment(long sfsKey) {
    try {
      long resolveKey = sfsKey ^ 0x64d0a350d3a0L;
      // The key is split into three parts: bits 32 to 63 as an int, bits 16 to 31 as a char and
      // bits 0 to 15 as a short. For a key of 0x123456789ABC this gives 0x1234, 0x5678 and 0x9ABC,
      // and the short part is negative because its top bit is set.
      int keyHigh = (int) (resolveKey >>> 32);
      int keyMid = (int) (resolveKey << 32 >>> 48);
      int keyLow = (int) (resolveKey << 48 >>> 48);
      int z = FlagProvider.readFlag();
      Environment current = (Environment) ReflectionHelper.field(2211961734330761320L, sfsKey).get(this);
      // A non-null stored value is returned as is; only a null value with z at zero reaches the
      // call below, which is given the split key.
      if (z != 0 || current != null) {
        return current;
      }
      return (Environment) invoke(ReflectionHelper.method(2211987290375071130L, sfsKey), this,
          ReflectionHelper.args(keyHigh, (char) keyMid, (short) keyLow));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public ActionContext2 getSettings(long sfsKey) {
    try {
      // No sub-key is derived here; the caller's key goes straight to the lookup.
      return (ActionContext2) ReflectionHelper.field(6534996802163259826L, sfsKey).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Environment resolve(int keyHigh, char keyMid, short keyLow) {
    // Always returns null, whatever key parts are passed.
    return null;
  }

  @Override
  public Collection collectEntries(int keyHigh, char keyMid, short keyLow) {
    try {
      // Rebuilds the long from the split parts: the char is shifted to bits 16 to 31, and the
      // short is shifted up 48 and back down unsigned so its sign extension is dropped. With
      // 0x1234, 0x5678 and 0x9ABC this gives 0x123456789ABC again.
      long key = ((long) keyHigh << 32) | ((long) keyMid << 48 >>> 32) | ((long) keyLow << 48 >>> 48);
      Object source = ReflectionHelper.field(-6653920871787247662L, key).get(this);
      Object values = invoke(ReflectionHelper.method(-6640706411107362896L, key), source, ReflectionHelper.noArgs());
      // The target is null, so the resolved method must be static; it receives the values read
      // from the source object.
      return (Collection) invoke(ReflectionHelper.method(-6640628142238198817L, key), null,
          ReflectionHelper.args(values));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Handle createInfo(Environment cfg, long sfsKey) {
    try {
      // Four separate sub-keys are derived up front, one for each reflective call and one for the
      // Handle.
      long dataKey = sfsKey ^ 0x67339a9d211fL;
      long stateKey = sfsKey ^ 0x625cc00ffa98L;
      long flagKey = sfsKey ^ 0x8e21b5ee003L;
      long handleKey = sfsKey ^ 0x7712fe22e397L;
      Object map = ReflectionHelper.field(-3089036949666123429L, sfsKey).get(this);
      ItemNode item = (ItemNode) invoke(ReflectionHelper.method(-3057566967126556137L, sfsKey), map,
          ReflectionHelper.args(cfg));
      if (item == null) {
        // An Environment with no item yields null rather than a Handle.
        return null;
      }
      StatsResourcePool data = (StatsResourcePool) invoke(ReflectionHelper.method(-3075749455694158635L, sfsKey),
          item, ReflectionHelper.args(dataKey));
      Object state = invoke(ReflectionHelper.method(-3073506555319542908L, sfsKey), item,
          ReflectionHelper.args(stateKey));
      boolean flag = (Boolean) invoke(ReflectionHelper.method(-3073668269478530594L, sfsKey), state,
          ReflectionHelper.args(flagKey));
      // The third Handle argument is always true here; only the flag read from the item's state
      // varies.
      return new Handle(cfg, data, true, flag, handleKey);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isActive(long sfsKey, Environment cfg) {
    try {
      long stateKey = sfsKey ^ 0x55da99b93c7dL;
      int z = FlagProvider.readFlag();
      Object map = ReflectionHelper.field(7509749214140992589L, sfsKey).get(this);
      ItemNode item = (ItemNode) invoke(ReflectionHelper.method(7532027756478512897L, sfsKey), map,
          ReflectionHelper.args(cfg));
      Object result = item;
      // Only a non-negative key goes through the null check and the state lookup; a negative key
      // casts the looked-up item itself to Boolean.
      if (sfsKey >= 0L) {
        if (z == 0 && item == null) {
          // A missing item counts as inactive when z is zero.
          return false;
        }
        result = invoke(ReflectionHelper.method(7516126140177137930L, sfsKey), item,
            ReflectionHelper.args(stateKey));
      }
      return (Boolean) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public Collection getEntries(int keyHigh, Environment cfg, char keyMid, short keyLow) {
    try {
      // Reassembles the key the same way collectEntries does.
      long key = ((long) keyHigh << 32) | ((long) keyMid << 48 >>> 32) | ((long) keyLow << 48 >>> 48);
      long entriesKey = key ^ 0x705e27beb8acL;
      int z = FlagProvider.readFlag();
      Object map = ReflectionHelper.field(4196502648597962310L, key).get(this);
      EntryGroup group = (EntryGroup) invoke(ReflectionHelper.method(4218789443177737482L, key), map,
          ReflectionHelper.args(cfg));
      Object result = group;
      // keyLow is a signed short, so this branch runs only when bit 15 of the key is clear and the
      // low part is not zero; a low part of 0x9ABC skips it and the looked-up group is returned as
      // is.
      if (keyLow > 0) {
        if (z == 0 && group == null) {
          // A missing group yields the list from a static no-argument call instead of null, in
          // keeping with the NotNull contract.
          return (List) invoke(ReflectionHelper.method(4201009670711516755L, key), null, ReflectionHelper.noArgs());
        }
        result = invoke(ReflectionHelper.method(4206817626394754136L, key), group,
            ReflectionHelper.args(entriesKey));
      }
      return (Collection) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String getDisplayName(Environment cfg) {
    try {
      // The key is a fixed value because getDisplayName receives none from its caller.
      long sfsKey = 41767216004772L;
      long dataKey = sfsKey ^ 0x4840398a90ceL;
      long nameKey = sfsKey ^ 0x30a35ad1b50aL;
      int nameHigh = (int) (nameKey >>> 32);
      int nameMid = (int) (nameKey << 32 >>> 48);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long fallbackKey = sfsKey ^ 0x28e94ef74f30L;
      int z = FlagProvider.readFlag();
      String name = null;
      Object map = ReflectionHelper.field(-4650068464963331315L, sfsKey).get(this);
      ItemNode item = (ItemNode) invoke(ReflectionHelper.method(-4627592550084941759L, sfsKey), map,
          ReflectionHelper.args(cfg));
      // With z at zero, a missing item leaves name null, so control falls through to the
      // environment fallback.
      if (z != 0 || item != null) {
        Object data = invoke(ReflectionHelper.method(-4679631376518123054L, sfsKey), item,
            ReflectionHelper.args(dataKey));
        name = (String) invoke(ReflectionHelper.method(-4679240583179063201L, sfsKey), data,
            ReflectionHelper.args(nameHigh, (char) nameMid, (short) nameLow));
      }
      // When z is not zero the name is returned even if it is null.
      if (z != 0 || name != null) {
        return name;
      }
      // no name from the item, ask the environment itself
      return (String) invoke(ReflectionHelper.method(-4674707556300701043L, sfsKey), cfg,
          ReflectionHelper.args(fallbackKey));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Handle applyEntry(Environment cfg, long sfsKey, StatsResourcePool entry) {
    try {
      long updateKey = sfsKey ^ 0x5999cf53cf8fL;
      long successKey = sfsKey ^ 0x4b2a76054715L;
      long storeKey = sfsKey ^ 0x74ec1617ec61L;
      long notifyKey = sfsKey ^ 0x1dec03bbe03bL;
      long flushKey = sfsKey ^ 0x5a9a58a3d181L;
      long infoKey = sfsKey ^ 0x100f3be974bL;
      int z = FlagProvider.readFlag();
      Object map = ReflectionHelper.field(4785787372403336720L, sfsKey).get(this);
      ItemNode item = (ItemNode) invoke(ReflectionHelper.method(4817257360777712988L, sfsKey), map,
          ReflectionHelper.args(cfg));
      if (item != null) {
        // A found item with a key of zero or below returns this cast to Handle, without updating
        // and without building a Handle.
        if (sfsKey <= 0L) {
          return (Handle) (Object) this;
        }
        // The update runs only with a positive key, a found item and z at zero; otherwise the
        // method goes straight to building the Handle below.
        if (z == 0) {
          Object updater = ReflectionHelper.field(4785850649488237148L, sfsKey).get(this);
          UpdateResult result = (UpdateResult) invoke(ReflectionHelper.method(4761004366658203575L, sfsKey),
              updater, ReflectionHelper.args(updateKey, item, entry, null));
          boolean success = (Boolean) invoke(ReflectionHelper.method(4770301049724461773L, sfsKey), result,
              ReflectionHelper.args(successKey));
          // Store, notify and flush run only after a successful update and in this order; the
          // updater field is re-read for each of the last two calls.
          if (success) {
            invoke(ReflectionHelper.method(4790395387690919004L, sfsKey), item,
                ReflectionHelper.args(storeKey, entry, true));
            invoke(ReflectionHelper.method(4765654249176940483L, sfsKey),
                ReflectionHelper.field(4785850649488237148L, sfsKey).get(this),
                ReflectionHelper.args(notifyKey, true, null));
            invoke(ReflectionHelper.method(4760864773856936161L, sfsKey),
                ReflectionHelper.field(4785850649488237148L, sfsKey).get(this),
                ReflectionHelper.args(flushKey));
          }
        }
      }
      // Every path except the early return above ends here, calling a method on this with cfg and
      // a derived key, so a Handle is built even when no item was found or the update failed.
      return (Handle) invoke(ReflectionHelper.method(4786731863248275900L, sfsKey), this,
          ReflectionHelper.args(cfg, infoKey));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void removeAll(Environment cfg, long sfsKey) {
    try {
      long entriesKey = sfsKey ^ 0x13a7ee2590cdL;
      int entriesHigh = (int) (entriesKey >>> 32);
      int entriesMid = (int) (entriesKey << 32 >>> 48);
      int entriesLow = (int) (entriesKey << 48 >>> 48);
      // This key is split into two ints, the high 32 bits and the low 32 bits, for a callee that
      // takes two ints.
      long prepareKey = sfsKey ^ 0xa5de8fa8e1L;
      int prepareHigh = (int) (prepareKey >>> 32);
      int prepareLow = (int) (prepareKey << 32 >>> 32);
      long refreshKey = sfsKey ^ 0x7d017b190b4eL;
      long checkKey = sfsKey ^ 0x4d425e0f9587L;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long applyKey = sfsKey ^ 0x63096429e89bL;
      long releaseKey = sfsKey ^ 0x39933c8a391aL;
      // Unlike the other methods, this one reads its flag through readMask.
      int z = FlagProvider.readMask();
      // The entries come from a method on this called with the key split around cfg, the same
      // argument shape as getEntries.
      Collection all = (Collection) invoke(ReflectionHelper.method(-6127608843758103637L, sfsKey), this,
          ReflectionHelper.args(entriesHigh, cfg, (char) entriesMid, (short) entriesLow));
      try {
        Object iterator = invoke(ReflectionHelper.method(-6161487359593335230L, sfsKey), all,
            ReflectionHelper.noArgs());
        // Set when the first pass breaks with hasMore already decided, so the second pass skips
        // its first hasNext call.
        boolean skipHasNext = false;
        boolean hasMore = false;
        // first pass: prepare every entry, failures are ignored
        prepare:
        while (true) {
          boolean hasNext = (Boolean) invoke(ReflectionHelper.method(-6163255936810348528L, sfsKey), iterator,
              ReflectionHelper.noArgs());
          Object element = null;
          boolean restart;
          if (hasNext) {
            element = invoke(ReflectionHelper.method(-6164183691442231193L, sfsKey), iterator,
                ReflectionHelper.noArgs());
            restart = false;
          } else {
            // An exhausted iterator sets restart, which takes a fresh iterator over the same
            // collection below.
            restart = true;
          }
          while (true) {
            if (!restart) {
              StatsResourcePool entry = (StatsResourcePool) element;
              boolean prepared = true;
              try {
                invoke(ReflectionHelper.method(-6157605386516579079L, sfsKey), entry,
                    ReflectionHelper.args(prepareHigh, prepareLow));
              } catch (Throwable ignored) {
                prepared = false;
              }
              if (prepared) {
                if (sfsKey < 0L) {
                  hasMore = z != 0;
                  skipHasNext = true;
                  // With a negative key, the first prepared entry ends the first pass and hands
                  // z's result to the second pass as hasMore.
                  break prepare;
                }
                if (z == 0) {
                  break prepare;
                }
              }
              if (z == 0) {
                restart = true;
                continue;
              }
              // When z is not zero, control returns to the outer loop for the next element.
              continue prepare;
            }
            Object fresh = invoke(ReflectionHelper.method(-6161487359593335230L, sfsKey), all,
                ReflectionHelper.noArgs());
            if (sfsKey <= 0L) {
              element = fresh;
              restart = false;
              continue;
            }
            // With a positive key the fresh iterator replaces the used one, so the second pass
            // starts again from the first entry.
            iterator = fresh;
            break prepare;
          }
        }
        // second pass: apply the first entry whose node fails the check
        while (true) {
          if (!skipHasNext) {
            hasMore = (Boolean) invoke(ReflectionHelper.method(-6163255936810348528L, sfsKey), iterator,
                ReflectionHelper.noArgs());
          }
          skipHasNext = false;
          if (!hasMore) {
            break;
          }
          StatsResourcePool entry = (StatsResourcePool) invoke(ReflectionHelper.method(-6164183691442231193L, sfsKey),
              iterator, ReflectionHelper.noArgs());
          // Each entry is refreshed before its node is read, so the check below sees the refreshed
          // node.
          invoke(ReflectionHelper.method(-6148122828804383371L, sfsKey), entry, ReflectionHelper.args(refreshKey));
          Node node = (Node) invoke(ReflectionHelper.method(-6147907781147587415L, sfsKey), entry,
              ReflectionHelper.noArgs());
          if (z == 0) {
            return;
          }
          // With a positive key, an entry whose node is null is skipped without a check.
          if (sfsKey <= 0L || node != null) {
            boolean accepted = (Boolean) invoke(ReflectionHelper.method(-6171819711678909051L, sfsKey), node,
                ReflectionHelper.args(sfsKey > 0L ? checkHigh : z, (char) checkMid, (short) checkLow));
            if (!accepted) {
              // The rejected entry is applied through a method on this with cfg, a derived key and
              // the entry, the shape of applyEntry, and the break stops after the first such
              // entry.
              invoke(ReflectionHelper.method(-6127691538575171293L, sfsKey), this,
                  ReflectionHelper.args(cfg, applyKey, entry));
              break;
            }
          }
        }
      } catch (Throwable t) {
        // The tracker is released before the error is rethrown, so a failure in either pass still
        // releases it.
        Object tracker = ReflectionHelper.field(-6128938645463741753L, sfsKey).get(this);
        invoke(ReflectionHelper.method(-6157935539518429062L, sfsKey), tracker, ReflectionHelper.args(releaseKey));
        throw t;
      }
      // The same release runs after a normal finish of both passes.
      Object tracker = ReflectionHelper.field(-6128938645463741753L, sfsKey).get(this);
      invoke(ReflectionHelper.method(-6157935539518429062L, sfsKey), tracker, ReflectionHelper.args(releaseKey));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void scheduleUpdate(long sfsKey, boolean force) {
    try {
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The Runnable captures force and runs doUpdate on the shared application executor, not on
      // the caller's thread.
      invoke(ReflectionHelper.method(2501772803341014600L, sfsKey), appExecutorService,
          ReflectionHelper.args((Runnable) () -> doUpdate(force)));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void doUpdate(boolean force) {
    try {
      // A fixed key is used because doUpdate is reached from a lambda that passes only force.
      long sfsKey = 14413410649557L;
      long startKey = sfsKey ^ 0x258b92ed5182L;
      long runKey = sfsKey ^ 0x4b1132574248L;
      long forceKey = sfsKey ^ 0x1814ce1440b1L;
      long filterKey = sfsKey ^ 0x1e175baa6657L;
      long statusKey = sfsKey ^ 0x88d9294e8aeL;
      int statusHigh = (int) (statusKey >>> 32);
      int statusMid = (int) (statusKey << 32 >>> 48);
      int statusLow = (int) (statusKey << 48 >>> 48);
      long resetKey = sfsKey ^ 0x41ac30757a25L;
      long finishKey = sfsKey ^ 0x4283cb090d3cL;
      int finishHigh = (int) (finishKey >>> 32);
      int finishMid = (int) (finishKey << 32 >>> 48);
      int finishLow = (int) (finishKey << 48 >>> 48);
      int z = FlagProvider.readMask();
      // The task is created from the object in this field and run before anything else is checked.
      Object task = invoke(ReflectionHelper.method(-4289628318697512854L, sfsKey),
          ReflectionHelper.field(-4321553261694802896L, sfsKey).get(this), ReflectionHelper.args(startKey));
      invoke(ReflectionHelper.method(-4289571961625604004L, sfsKey), task, ReflectionHelper.args(runKey));
      // updated starts as force, so when z is zero the reset below runs only if force is false.
      boolean updated = force;
      if (z != 0 && force) {
        invoke(ReflectionHelper.method(-4275091136936305005L, sfsKey),
            ReflectionHelper.field(-4321553261694802896L, sfsKey).get(this), ReflectionHelper.args(forceKey));
        // This early return happens before the inner try, so the finish call at the end is not
        // made on this path.
        return;
      }
      try {
        if (z != 0) {
          FlagProvider manager = (FlagProvider) ReflectionHelper.field(-4321553261694802896L, sfsKey).get(this);
          Object nodes = invoke(ReflectionHelper.method(-4301216159403591249L, sfsKey),
              ReflectionHelper.field(-4321553261694802896L, sfsKey).get(this),
              ReflectionHelper.args(filterKey, false, (Predicate<Node>) ModelProxy::isNodeAccepted));
          Object status = invoke(ReflectionHelper.method(-4290792506896308475L, sfsKey), manager,
              ReflectionHelper.args(statusHigh, (char) statusMid, nodes, (short) statusLow));
          updated = (Boolean) invoke(ReflectionHelper.method(-4275198374418321912L, sfsKey), status,
              ReflectionHelper.noArgs());
        }
        // A status that reports no update, or a false force with z at zero, triggers the reset
        // call.
        if (!updated) {
          invoke(ReflectionHelper.method(-4289452321579850411L, sfsKey),
              ReflectionHelper.field(-4321553261694802896L, sfsKey).get(this), ReflectionHelper.args(resetKey));
        }
      } catch (Throwable t) {
        Object target = ReflectionHelper.field(-4321553261694802896L, sfsKey).get(this);
        // The finish call also runs when the inner block fails, with the same arguments as the
        // normal path, before the error is rethrown.
        invoke(ReflectionHelper.method(-4315072094622342606L, sfsKey), target,
            ReflectionHelper.args(finishHigh, ReflectionHelper.field(-4323405278531254754L, sfsKey).get(this),
                (char) finishMid, (short) finishLow));
        throw t;
      }
      FlagProvider manager = (FlagProvider) ReflectionHelper.field(-4321553261694802896L, sfsKey).get(this);
      invoke(ReflectionHelper.method(-4315072094622342606L, sfsKey), manager,
          ReflectionHelper.args(finishHigh, ReflectionHelper.field(-4323405278531254754L, sfsKey).get(this),
              (char) finishMid, (short) finishLow));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean isNodeAccepted(Node node) {
    try {
      // A fixed key again, because a Predicate receives only the node.
      long sfsKey = 42825548268622L;
      long checkKey = sfsKey ^ 0x7593d9bebedL;
      int z = FlagProvider.readMask();
      boolean conditional = node instanceof ConditionalNode;
      if (z == 0) {
        // When z is zero, only ConditionalNode instances are accepted.
        return conditional;
      }
      if (!conditional) {
        // Otherwise any node that is not a ConditionalNode passes, including null, because
        // instanceof is false for null.
        return true;
      }
      ConditionalNode conditionalNode = (ConditionalNode) node;
      // A ConditionalNode is accepted only if its own check, called with a derived key, returns
      // true.
      return (Boolean) invoke(ReflectionHelper.method(-8801696091372417833L, sfsKey), conditionalNode,
          ReflectionHelper.args(checkKey));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // calls the method and rethrows what the target itself threw
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // Other reflective errors, such as IllegalAccessException, are not caught and reach the
      // caller unchanged.
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so a checked Throwable leaves without being declared;
    // the RuntimeException return type only lets callers write throw in front of the call.
    throw (T) thrown;
  }
}

/*
 * Runs a remote action as a chain of calls, most of them made through ReflectionHelper. perform
 * gets a handle and a confirmation dialog, then asks the handle whether to proceed. It may show a
 * modal ExitDialog and hand the resulting DialogResult to each environment entry, or it may check
 * enablement, ask for confirmation and show a message. Each reflective call is picked by a long
 * selector plus a key, and extra arguments are made by XORing that key with constants and
 * splitting the result into int, char and short parts. Strings come from decodeString, which
 * decodes and caches entries of the table built by the static initializer.
 */
package com.intellij.ide.browser;

import com.intellij.auth.keys.ActionDataKey;
import com.intellij.ide.browser.ActionKind;
import com.intellij.ide.browser.Environment;
import com.intellij.ide.browser.Handle;
import com.intellij.ide.statistics.eventlog.EventListener;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Holds no instance fields: its only state is the two static string arrays. Each instance
 * therefore behaves only according to the context and key passed to perform.
 */
@Deprecated(
        since = "2024.3",
        forRemoval = true
)
public class ProjectDialogs implements RemoteAction {
   // Encrypted string table and its lazily filled cache of decoded entries.
   private static final String[] encodedStrings;
   /**
    * Both arrays get nine slots and share indexes. A slot here stays null until decodeString first
    * decodes the matching entry of encodedStrings, and from then on the cached interned string is
    * returned.
    */
   private static final String[] decodedStrings;

   // Unpacks the encrypted string table.
   static {
      // Decoded entries are stored in order, and count is the next free slot, so at most nine
      // entries fit before an index error.
      String[] decoded = new String[9];
      int count = 0;
      String packed = "";
      int packedLength = ""
            .length();
      // A packed string is a run of chunks. The first chunk's length is this starting value, and
      // each later chunk's length is the single char stored right after the previous chunk.
      char chunkLength = '\u0015';
      // Starts at -1 because position is pre-incremented before each substring, which also skips
      // the length char that precedes every chunk after the first.
      int position = -1;
      outer: while (true) {
         // Chunks of the first packed string use base key 3. When that string runs out, the key
         // switches to 72 for the second string.
         int key = 3;
         position++;
         String chunk = packed.substring(position, position + chunkLength);
         // phase picks the switch branch once a chunk is finished: -1 (the default branch) while
         // reading the first packed string, 0 while reading the second.
         int phase = -1;
         while (true) {
            int mode = phase;
            int unusedMode = phase;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int cursor = 0;
            int limit = charCount;
            char[] buffer = chars;
            int salt = key;
            int pending;
            // pending decides whether the bounds check runs before the next XOR. A one-char chunk
            // starts with 0, so its single char is transformed before the first check.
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
                  // The chunk is done once cursor reaches its length, and the transformed chars
                  // become one interned table entry.
                  if (limitCopy <= cursor) {
                     String value = new String(buffer).intern();
                     int limitAgain = limit;
                     switch (mode) {
                        case 0:
                           decoded[count++] = value;
                           // The next chunk's length is read from the char after the current
                           // chunk. When position passes the end, the second string is finished
                           // and both arrays are published.
                           if ((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              break;
                           }
                           // Publishing happens only here, after the last chunk of the second
                           // string, and the cache is created with the same nine slots as the
                           // table.
                           encodedStrings = decoded;
                           decodedStrings = new String[9];
                           break outer;
                        default:
                           decoded[count++] = value;
                           // In the first string, a following chunk restarts the outer loop, which
                           // resets key to 3 and steps over the length char.
                           if ((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              continue outer;
                           }
                           // When the first string runs out, the state is reset for the second
                           // one: a new packed source, starting length 19 and position -1.
                           packed = "";
                           packedLength = ""
                                 .length();
                           chunkLength = '\u0013';
                           position = -1;
                           break;
                     }
                     // Reached after a second-string chunk or right after the switch from the
                     // first string. Setting phase to 0 routes every later finished chunk to the
                     // branch that can publish the arrays.
                     key = 72;
                     position++;
                     chunk = packed.substring(position, position + chunkLength);
                     phase = 0;
                     break;
                  }
                  pending = 0;
                  continue;
               }
               int xorBase = salt;
               char[] target = buffer;
               int slot = cursor;
               while (true) {
                  char[] targetCopy = target;
                  int slotCopy = slot;
                  int xorCopy = xorBase;
                  char current = target[slot];
                  int mask;
                  // The mask cycles with period seven over the chunk position, and each char is
                  // XORed with key ^ mask. For example, with key 3 at cursor 9, 9 % 7 = 2 selects
                  // mask 19, and the combined XOR is 3 ^ 19 = 16.
                  switch (cursor % 7) {
                     case 0:
                        mask = 124;
                        break;
                     case 1:
                        mask = 94;
                        break;
                     case 2:
                        mask = 19;
                        break;
                     case 3:
                        mask = 35;
                        break;
                     case 4:
                        mask = 101;
                        break;
                     case 5:
                        mask = 97;
                        break;
                     default:
                        mask = 10;
                        break;
                  }
                  targetCopy[slotCopy] = (char) (current ^ (xorCopy ^ mask));
                  cursor++;
                  // salt is 3 or 72 here and never 0, so after each char control leaves this loop
                  // and passes through the bounds check again.
                  if (salt != 0) {
                     pending = 1;
                     break;
                  }
                  xorBase = salt;
                  target = buffer;
                  slot = salt;
               }
            }
         }
      }
   }

   /**
    * Entry point of the action. With a null snapshot and a positive key: if the handle answers
    * true, the closeKey call runs and perform returns; otherwise a static query sets proceed. A
    * true proceed shows the exit dialog; unless enablement or exit code 3 ends the call, it hands
    * a DialogResult to each environment entry and makes the closeKey call. A false proceed fetches
    * an Environment, checks enablement, may ask for confirmation and show a message, then makes
    * the closeKey call.
    */
   @Override
   public void perform(ActionContext context, long key) {
      // Reflective failures are unwrapped from InvocationTargetException to their target. Through
      // the outer Throwable catch and rethrow, they leave perform as the original exception
      // without any throws clause.
      try {
         // Each derived key is the caller's key XORed with its own constant, so every argument
         // built from these keys changes whenever key changes.
         long handleKey = key ^ 0x49ef6387cde3L;
         long dialogKey = key ^ 0x32110e96ca03L;
         long stateKey = key ^ 0x66d04e151b06L;
         long closeKey = key ^ 0x5b9c4c254d14L;
         // Splits a 64-bit key into its top 32 bits as an int, bits 16 to 31 as a char and bits 0
         // to 15 as a short, which is the layout findItem and runAction reassemble. For
         // 0x0000000100020003 the three parts are 1, 2 and 3.
         int closeHigh = (int) (closeKey >>> 32);
         int closeMid = (int) (closeKey << 32 >>> 48);
         int closeLow = (int) (closeKey << 48 >>> 48);
         long fallbackKey = key ^ 0x7dd515b114aeL;
         int fallbackHigh = (int) (fallbackKey >>> 32);
         int fallbackMid = (int) (fallbackKey << 32 >>> 48);
         int fallbackLow = (int) (fallbackKey << 48 >>> 48);
         long exitDialogKey = key ^ 0xa36ea10d0ffL;
         long showKey = key ^ 0x4c0128a19a8dL;
         long enabledKey = key ^ 0x29a79492183aL;
         long resultKey = key ^ 0x18efb2a36561L;
         int resultHigh = (int) (resultKey >>> 32);
         int resultMid = (int) (resultKey << 32 >>> 48);
         int resultLow = (int) (resultKey << 48 >>> 48);
         long environmentKey = key ^ 0x778ad29abccL;
         int environmentHigh = (int) (environmentKey >>> 32);
         int environmentMid = (int) (environmentKey << 32 >>> 48);
         int environmentLow = (int) (environmentKey << 48 >>> 48);
         long confirmKey = key ^ 0x53200aa7b88cL;
         long messageKey = key ^ 0x998512b98fL;
         int messageHigh = (int) (messageKey >>> 32);
         int messageMid = (int) (messageKey << 32 >>> 48);
         int messageLow = (int) (messageKey << 48 >>> 48);
         // The snapshot is kept as guard. Every guard check below takes a different labelled exit
         // when it is non-null, so the path through perform depends on whether the registry
         // returns null.
         Handle[] handles = HandleRegistry.snapshot();
         // Calls are dispatched reflectively; each long selects the target method.
         Object[] args = ReflectionHelper.args(handleKey);
         Method method = ReflectionHelper.findMethod(7385451299296748594L, key);
         Handle handle;
         try {
            // Invoked with a null receiver, so the selected method has to be static to succeed.
            // Its result is cast to Handle, and any other type would throw ClassCastException.
            handle = (Handle) method.invoke(null, args);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         Handle activeHandle = handle;
         Handle[] guard = handles;
         // The confirmation dialog created here is reused by every closeKey call and by the
         // mapping lambda, so it has to exist before either path runs.
         Object[] dialogArgs = ReflectionHelper.args(context, dialogKey);
         Method dialogMethod = ReflectionHelper.findMethod(7266386395083746085L, key);
         ConfirmationDialog confirmationDialog;
         try {
            confirmationDialog = (ConfirmationDialog) dialogMethod.invoke(null, dialogArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         boolean proceed;
         // Sets proceed. With a null snapshot, a true answer from the handle leads to the closeKey
         // call and the end of perform, while a false answer is replaced by the fallback query
         // below. With a non-null snapshot, the handle's answer is kept as it is.
         resolved: {
            IllegalStateException error;
            fallback: {
               IllegalStateException failure;
               failed: {
                  try {
                     Object[] callArgs = ReflectionHelper.args(stateKey);
                     Method callMethod = ReflectionHelper.findMethod(7386710919294222568L, key);
                     try {
                        // Unboxes the reflective Boolean, so a null result would throw
                        // NullPointerException here.
                        proceed = (Boolean) callMethod.invoke(activeHandle, callArgs);
                     } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                     }
                     if (guard != null) {
                        break resolved;
                     }
                     if (!proceed) {
                        break fallback;
                     }
                  } catch (IllegalStateException caught) {
                     // unwrap returns its argument, so this catch-and-rethrow chain ends by
                     // throwing the same IllegalStateException out of perform.
                     try {
                        throw unwrap(caught);
                     } catch (IllegalStateException rethrown) {
                        failure = rethrown;
                        break failed;
                     }
                  }
                  try {
                     try {
                        // Uses the same selector and closeKey parts as the two later closeKey
                        // calls. With a null snapshot, perform returns straight after it.
                        Object[] callArgs = ReflectionHelper.args(closeHigh, (char) closeMid, (short) closeLow);
                        Method callMethod = ReflectionHelper.findMethod(7266313977312232821L, key);
                        try {
                           callMethod.invoke(confirmationDialog, callArgs);
                        } catch (InvocationTargetException caught) {
                           throw caught.getTargetException();
                        }
                        if (guard != null) {
                           break fallback;
                        }
                        return;
                     } catch (IllegalStateException caught) {
                        failure = caught;
                     }
                  } catch (IllegalStateException caught) {
                     error = caught;
                     throw unwrap(error);
                  }
               }
               try {
                  throw unwrap(failure);
               } catch (IllegalStateException caught) {
                  error = caught;
                  throw unwrap(error);
               }
            }
            // Static query that supplies proceed when the handle said no, or after the closeKey
            // call when the snapshot is non-null.
            try {
               Object[] callArgs = ReflectionHelper.args(fallbackHigh, (char) fallbackMid, (short) fallbackLow);
               Method callMethod = ReflectionHelper.findMethod(7257176649919003919L, key);
               try {
                  proceed = (Boolean) callMethod.invoke(null, callArgs);
                  break resolved;
               } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
               }
            } catch (IllegalStateException failure) {
               error = failure;
            }
            throw unwrap(error);
         }
         Object target;
         InvocationTargetException error;
         // Leaves target set for the Environment cast below. A true proceed usually returns from
         // inside this block, while a false proceed fetches target from the context.
         located: {
            if (proceed) {
               // Creates the exit dialog used for the rest of this branch, with exitDialogKey
               // first and the context second.
               Object[] callArgs = ReflectionHelper.args(exitDialogKey, context);
               Method callMethod = ReflectionHelper.findMethod(7266547544456084793L, key);
               ExitDialog exitDialog;
               try {
                  exitDialog = (ExitDialog) callMethod.invoke(null, callArgs);
               } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
               }
               ExitDialog shownDialog;
               Object[] resultArgs;
               queried: {
                  shown: {
                     IllegalStateException failure;
                     finished: {
                        int enabled;
                        exitChecked: {
                           IllegalStateException caught;
                           IllegalStateException rethrown;
                           failedCheck: {
                              try {
                                 // The dialog is shown before enablement is checked, so any exit
                                 // code read later comes from this showing.
                                 Object[] showArgs = ReflectionHelper.args(showKey);
                                 Method showMethod = ReflectionHelper.findMethod(7266456345585991943L, key);
                                 try {
                                    showMethod.invoke(exitDialog, showArgs);
                                 } catch (InvocationTargetException inner) {
                                    throw inner.getTargetException();
                                 }
                                 Object[] enabledArgs = ReflectionHelper.args(context, enabledKey);
                                 Method enabledMethod = ReflectionHelper.findMethod(7266099933021516111L, key);
                                 try {
                                    // The Boolean is stored as 1 or 0 so that the same int
                                    // variable can later hold the exit code.
                                    enabled = ((Boolean) enabledMethod.invoke(null, enabledArgs)).booleanValue() ? 1
                                          : 0;
                                 } catch (InvocationTargetException inner) {
                                    throw inner.getTargetException();
                                 }
                                 // With a non-null snapshot, the 1 or 0 goes straight to the test
                                 // against 3. It never equals 3, so the path continues to the
                                 // result query.
                                 if (guard != null) {
                                    break exitChecked;
                                 }
                                 // With a null snapshot, an enabled answer ends perform without
                                 // reading the exit code or making the closeKey call.
                                 if (enabled != 0) {
                                    break finished;
                                 }
                              } catch (IllegalStateException inner) {
                                 try {
                                    throw unwrap(inner);
                                 } catch (IllegalStateException innerRethrown) {
                                    caught = innerRethrown;
                                    break failedCheck;
                                 }
                              }
                              try {
                                 try {
                                    shownDialog = exitDialog;
                                    resultArgs = guard;
                                    // For key 0 or below, the result query runs with a null
                                    // argument array, which Method.invoke accepts as no arguments.
                                    // For a positive key, the exit code decides what happens next.
                                    if (key <= 0L) {
                                       break queried;
                                    }
                                    if (resultArgs != null) {
                                       break shown;
                                    }
                                 } catch (IllegalStateException inner) {
                                    caught = inner;
                                    break failedCheck;
                                 }
                                 // Reads the exit code directly from the dialog. Besides the
                                 // non-null snapshot path, this is the only way to reach the test
                                 // against 3.
                                 enabled = shownDialog.getExitCode();
                                 break exitChecked;
                              } catch (IllegalStateException inner) {
                                 rethrown = inner;
                                 throw unwrap(rethrown);
                              }
                           }
                           try {
                              throw unwrap(caught);
                           } catch (IllegalStateException inner) {
                              rethrown = inner;
                           }
                           throw unwrap(rethrown);
                        }
                        try {
                           // Exit code 3 ends perform with no further calls. Any other value, such
                           // as 0 or 1, goes on to the DialogResult query with the resultKey
                           // parts.
                           if (enabled != 3) {
                              shownDialog = exitDialog;
                              break shown;
                           }
                        } catch (IllegalStateException caught) {
                           failure = caught;
                           throw unwrap(failure);
                        }
                     }
                     try {
                        return;
                     } catch (IllegalStateException caught) {
                        failure = caught;
                     }
                     throw unwrap(failure);
                  }
                  // resultArgs gets the resultKey parts only on the shown exit; the queried exit
                  // keeps the null set earlier.
                  resultArgs = ReflectionHelper.args(resultHigh, (char) resultMid, (short) resultLow);
               }
               Method resultMethod = ReflectionHelper.findMethod(7266053653603686336L, key);
               ExitDialog targetDialog = shownDialog;
               Object[] resultCallArgs = resultArgs;
               DialogResult result;
               try {
                  // The result is queried on the exit dialog itself, so this call has to come
                  // after the show call.
                  result = (DialogResult) resultMethod.invoke(targetDialog, resultCallArgs);
               } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
               }
               applied: {
                  closing: {
                     populated: {
                        IllegalStateException failure;
                        try {
                           // target reuses the snapshot so the checks below can branch on it. With
                           // a null snapshot and a positive key, a null result skips the
                           // environment pass and goes straight to the closeKey call.
                           target = guard;
                           if (key <= 0L) {
                              break applied;
                           }
                           if (target != null || key <= 0L) {
                              break closing;
                           }
                           if (result == null) {
                              break populated;
                           }
                        } catch (IllegalStateException caught) {
                           try {
                              throw unwrap(caught);
                           } catch (IllegalStateException rethrown) {
                              failure = rethrown;
                              throw unwrap(failure);
                           }
                        }
                        try {
                           // Fetches the environments from the context and passes them to a static
                           // call. A Function that maps each Environment through the confirmation
                           // dialog goes to the next call, and a Consumer that hands the same
                           // result to each entry goes to the last.
                           Object[] environmentArgs = ReflectionHelper.args(environmentHigh, (char) environmentMid, (short) environmentLow);
                           Method environmentMethod = ReflectionHelper.findMethod(7282975316741283748L, key);
                           Object environments;
                           try {
                              environments = environmentMethod.invoke(context, environmentArgs);
                           } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                           }
                           Object[] streamArgs = ReflectionHelper.args(environments);
                           Method streamMethod = ReflectionHelper.findMethod(7303772009142359968L, key);
                           Object stream;
                           try {
                              stream = streamMethod.invoke(null, streamArgs);
                           } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                           }
                           // This lambda ignores the caller's key and builds its own from a fixed
                           // constant, so its lookup uses the same inputs on every run.
                           Object[] mapArgs = ReflectionHelper.args((Function<Environment, EnvironmentEntry>) environment -> {
                              try {
                                 long lambdaKey = 133707456861161L;
                                 Object[] lambdaArgs = ReflectionHelper.args(environment,
                                       lambdaKey ^ 0x325658820f9bL);
                                 Method lambdaMethod = ReflectionHelper.findMethod(5779410029327249986L,
                                       lambdaKey);
                                 try {
                                    return (EnvironmentEntry) lambdaMethod.invoke(confirmationDialog, lambdaArgs);
                                 } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                 }
                              } catch (Throwable undeclared) {
                                 throw rethrow(undeclared);
                              }
                           });
                           Method mapMethod = ReflectionHelper.findMethod(7303992027346580057L, key);
                           Object mapped;
                           try {
                              mapped = mapMethod.invoke(stream, mapArgs);
                           } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                           }
                           // result is captured from the enclosing scope, so every entry receives
                           // the one DialogResult taken from the exit dialog.
                           Object[] forEachArgs = ReflectionHelper.args((Consumer<EnvironmentEntry>) entry -> {
                              try {
                                 long lambdaKey = 63568136527300L;
                                 Object[] lambdaArgs = ReflectionHelper.args(lambdaKey ^ 0x40aed2ffdfc7L, result);
                                 Method lambdaMethod = ReflectionHelper.findMethod(6780626303882023136L,
                                       lambdaKey);
                                 try {
                                    lambdaMethod.invoke(entry, lambdaArgs);
                                    return;
                                 } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                 }
                              } catch (Throwable undeclared) {
                                 throw rethrow(undeclared);
                              }
                           });
                           Method forEachMethod = ReflectionHelper.findMethod(7303870440755901963L, key);
                           try {
                              forEachMethod.invoke(mapped, forEachArgs);
                              // Once the entries are updated, control joins the null-result path
                              // and makes the closeKey call.
                              break populated;
                           } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                           }
                        } catch (IllegalStateException caught) {
                           failure = caught;
                        }
                        throw unwrap(failure);
                     }
                     // Same selector and closeKey parts as the other closeKey calls. Afterwards
                     // target is reset to the snapshot, and a null snapshot then returns.
                     Object[] closeArgs = ReflectionHelper.args(closeHigh, (char) closeMid, (short) closeLow);
                     Method closeMethod = ReflectionHelper.findMethod(7266313977312232821L, key);
                     try {
                        closeMethod.invoke(confirmationDialog, closeArgs);
                     } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                     }
                  }
                  target = guard;
               }
               // For key 0 or below, the block is left with target equal to the snapshot, and the
               // environment fetch is skipped.
               if (key <= 0L) {
                  break located;
               }
               if (target == null) {
                  return;
               }
            }
            // Reached when proceed is false, or from the true branch with a non-null target and a
            // positive key. The value fetched from the context is cast to Environment below.
            Object[] environmentArgs = ReflectionHelper.args(environmentHigh, (char) environmentMid, (short) environmentLow);
            Method environmentMethod = ReflectionHelper.findMethod(7282975316741283748L, key);
            try {
               target = environmentMethod.invoke(context, environmentArgs);
            } catch (InvocationTargetException failure) {
               error = failure;
               throw error.getTargetException();
            }
         }
         Environment selected;
         try {
            if (false) {
               throw (InvocationTargetException) null;
            }
            // The cast throws ClassCastException if the fetched value is not an Environment. A
            // null passes through, so selected can be null.
            selected = (Environment) target;
         } catch (InvocationTargetException failure) {
            error = failure;
            throw error.getTargetException();
         }
         // With a null snapshot, an enabled context skips the confirmation and the message and
         // goes straight to the final closeKey call. Otherwise the confirm query on the selected
         // environment decides whether the message is shown.
         confirmed: {
            boolean allowed;
            evaluated: {
               IllegalStateException failure;
               try {
                  Object[] enabledArgs = ReflectionHelper.args(context, enabledKey);
                  Method enabledMethod = ReflectionHelper.findMethod(7266099933021516111L, key);
                  try {
                     allowed = (Boolean) enabledMethod.invoke(null, enabledArgs);
                  } catch (InvocationTargetException caught) {
                     throw caught.getTargetException();
                  }
                  if (guard != null) {
                     break evaluated;
                  }
                  if (allowed) {
                     break confirmed;
                  }
               } catch (IllegalStateException caught) {
                  try {
                     throw unwrap(caught);
                  } catch (IllegalStateException rethrown) {
                     failure = rethrown;
                     throw unwrap(failure);
                  }
               }
               try {
                  // Passes the selected Environment, which can be null when target came from a
                  // null snapshot.
                  Object[] confirmArgs = ReflectionHelper.args(confirmKey, selected);
                  Method confirmMethod = ReflectionHelper.findMethod(7256802060038943100L, key);
                  Boolean answer;
                  try {
                     answer = (Boolean) confirmMethod.invoke(null, confirmArgs);
                  } catch (InvocationTargetException caught) {
                     throw caught.getTargetException();
                  }
                  allowed = answer;
                  break evaluated;
               } catch (IllegalStateException caught) {
                  failure = caught;
               }
               throw unwrap(failure);
            }
            // The message text is fetched from the context for the selected environment and shown
            // in a MessageDialog built from the messageKey parts.
            if (allowed) {
               Object[] messageArgs = ReflectionHelper.args(selected);
               Method messageMethod = ReflectionHelper.findMethod(7293913059176344292L, key);
               String message;
               try {
                  message = (String) messageMethod.invoke(context, messageArgs);
               } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
               }
               new MessageDialog(messageHigh, (char) messageMid, message, (short) messageLow).show();
            }
         }
         // Every path that reaches the end of perform makes this closeKey call before returning.
         Object[] closeArgs = ReflectionHelper.args(closeHigh, (char) closeMid, (short) closeLow);
         Method closeMethod = ReflectionHelper.findMethod(7266313977312232821L, key);
         try {
            closeMethod.invoke(confirmationDialog, closeArgs);
            return;
         } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Computes enablement as a pipeline over the context's environments: each Environment maps to
    * an ActionKind, each kind to an ActionDataKey, and each data key to a Boolean. The final call
    * gets Boolean false as its only argument, and its outcome is unboxed on return, so a null
    * outcome would throw NullPointerException. The three mapping calls share one selector, and
    * each lambda derives its key from a fixed constant rather than from key.
    */
   private static boolean isEnabled(ActionContext context, long key) {
      try {
         long filterKey = key ^ 0x2edf39bbb3f6L;
         Object[] args = ReflectionHelper.args((int) (filterKey >>> 32), (char) (int) (filterKey << 32 >>> 48),
               (short) (int) (filterKey << 48 >>> 48));
         Method method = ReflectionHelper.findMethod(9018593292461229982L, key);
         Object environments;
         try {
            environments = method.invoke(context, args);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         Object[] streamArgs = ReflectionHelper.args(environments);
         Method streamMethod = ReflectionHelper.findMethod(9035940859833290650L, key);
         Object stream;
         try {
            stream = streamMethod.invoke(null, streamArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         // Asks the captured context for the ActionKind of each environment.
         Object[] kindArgs = ReflectionHelper.args((Function<Environment, ActionKind>) environment -> {
            try {
               long lambdaKey = 72084884164485L;
               Object[] lambdaArgs = ReflectionHelper.args(environment, lambdaKey ^ 0x4e6fd87ddb77L);
               Method lambdaMethod = ReflectionHelper.findMethod(981503745788782232L, lambdaKey);
               try {
                  return (ActionKind) lambdaMethod.invoke(context, lambdaArgs);
               } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
               }
            } catch (Throwable undeclared) {
               throw rethrow(undeclared);
            }
         });
         Method kindMethod = ReflectionHelper.findMethod(9036146833630767715L, key);
         Object kinds;
         try {
            kinds = kindMethod.invoke(stream, kindArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         // Needs no context: the ActionDataKey comes from a call on the kind itself, with an
         // argument built only from the lambda's constant key.
         Object[] dataKeyArgs = ReflectionHelper.args((Function<ActionKind, ActionDataKey>) kind -> {
            try {
               long lambdaKey = 79826968011726L;
               Object[] lambdaArgs = ReflectionHelper.args(lambdaKey ^ 0x127e52245a67L);
               Method lambdaMethod = ReflectionHelper.findMethod(7112407218369910243L, lambdaKey);
               try {
                  return (ActionDataKey) lambdaMethod.invoke(kind, lambdaArgs);
               } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
               }
            } catch (Throwable undeclared) {
               throw rethrow(undeclared);
            }
         });
         Method dataKeyMethod = ReflectionHelper.findMethod(9036146833630767715L, key);
         Object dataKeys;
         try {
            dataKeys = dataKeyMethod.invoke(kinds, dataKeyArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         // Takes a fresh snapshot for every element, so the inversion below can differ between
         // elements if the registry's answer changes during the pipeline.
         Object[] filterArgs = ReflectionHelper.args((Function<ActionDataKey, Boolean>) dataKey -> {
            try {
               long lambdaKey = 34200572958505L;
               long splitKey = lambdaKey ^ 0x3fb1710fa98cL;
               int high = (int) (splitKey >>> 32);
               int mid = (int) (splitKey << 32 >>> 48);
               int low = (int) (splitKey << 48 >>> 48);
               Handle[] handles = HandleRegistry.snapshot();
               boolean matches;
               try {
                  Object[] lambdaArgs = ReflectionHelper.args(high, (char) mid, (short) low);
                  Method lambdaMethod = ReflectionHelper.findMethod(-7614962038508369522L, lambdaKey);
                  try {
                     matches = (Boolean) lambdaMethod.invoke(dataKey, lambdaArgs);
                  } catch (InvocationTargetException failure) {
                     throw failure.getTargetException();
                  }
                  // With a null snapshot the answer is inverted: a true from the data key yields
                  // false, and a false yields true.
                  if (handles == null) {
                     matches = !matches;
                  }
               } catch (IllegalStateException failure) {
                  throw unwrap(failure);
               }
               return matches;
            } catch (Throwable undeclared) {
               throw rethrow(undeclared);
            }
         });
         Method filterMethod = ReflectionHelper.findMethod(9036146833630767715L, key);
         Object filtered;
         try {
            filtered = filterMethod.invoke(dataKeys, filterArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         Object[] defaultArgs = ReflectionHelper.args(Boolean.valueOf(false));
         Method defaultMethod = ReflectionHelper.findMethod(8945657479209281161L, key);
         Object outcome;
         try {
            outcome = defaultMethod.invoke(filtered, defaultArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         return (Boolean) outcome;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Builds the exit dialog from the three parts of key ^ a constant and packs it so its size
    * reflects the layout. Only the width is then raised to at least 670, and the packed height is
    * kept: a packed 500 by 300 becomes 670 by 300, while 900 by 300 stays as it is. Unlike
    * createWindow, the 670 is not passed through JBUI.scale. The dialog is made modal and fixed in
    * size, and it is returned without being shown.
    */
   private static ExitDialog createDialog(long key, ActionContext context) {
      long dialogKey = key ^ 0x5e785a337843L;
      ExitDialog dialog = new ExitDialog((int) (dialogKey >>> 32), context, (char) (int) (dialogKey << 32 >>> 48), (short) (int) (dialogKey << 48 >>> 48));
      dialog.pack();
      Dimension size = dialog.getSize();
      dialog.setSize(Math.max(size.width, 670), size.height);
      dialog.setModal(true);
      dialog.setResizable(false);
      return dialog;
   }

   /**
    * Builds the modal confirmation dialog, sets its title from a reflective string lookup, packs
    * it and raises its preferred size to at least 800 by 540 after JBUI.scale. With a null
    * snapshot and key 0 or above, that size is applied and the window minimum is set. A negative
    * key returns right after the preferred size is raised. A non-null snapshot instead passes the
    * width to a further static call. At scale 1, a preferred 700 by 600 becomes 800 by 600.
    */
   @NotNull
   private static ConfirmationDialog createWindow(ActionContext context, long key) {
      try {
         long dialogKey = key ^ 0x380fd7535defL;
         long titleKey = key ^ 0x10297ead74ffL;
         Handle[] handles = HandleRegistry.snapshot();
         ConfirmationDialog dialog = new ConfirmationDialog(context, dialogKey);
         dialog.setModal(true);
         // The title lookup gets a decoded table entry, titleKey and an empty argument array. The
         // low 32 bits of key serve as the decode key.
         Object[] args = ReflectionHelper.args(decodeString(1488168780 + 24238, -1488168780 + -(char) -19296,
               (int) key), titleKey, new Object[0]);
         Method method = ReflectionHelper.findMethod(-6022393407048908170L, key);
         String title;
         try {
            title = (String) method.invoke(null, args);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         dialog.setTitle(title);
         // Packing first makes getPreferredSize report the laid-out size before the minimums are
         // applied.
         dialog.pack();
         Dimension preferredSize = dialog.getPreferredSize();
         Handle[] guard = handles;
         ConfirmationDialog result;
         int width;
         sized: {
            IllegalStateException error;
            try {
               // JBUI.scale converts 800 and 540 to the current UI scale before the comparison,
               // and any larger existing dimension is kept.
               preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
               preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
               result = dialog;
               // A negative key returns before setSize and before the minimum window size is set.
               if (key < 0L) {
                  return result;
               }
               width = preferredSize.width;
               if (guard != null) {
                  break sized;
               }
               result.setSize(width, preferredSize.height);
               // Sets the window's own minimum to 800 by 540 as a JBDimension, which is separate
               // from the dialog size set just above.
               dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
               result = dialog;
               if (result != null) {
                  return result;
               }
            } catch (IllegalStateException failure) {
               try {
                  throw unwrap(failure);
               } catch (IllegalStateException caught) {
                  error = caught;
                  throw unwrap(error);
               }
            }
            try {
               width = 0;
               break sized;
            } catch (IllegalStateException failure) {
               error = failure;
            }
            throw unwrap(error);
         }
         // Reached only with a non-null snapshot and a non-negative key. The width goes to a
         // static call, and the dialog is returned without the setSize and minimum-size steps.
         Object[] sizeArgs = ReflectionHelper.args(width);
         Method sizeMethod = ReflectionHelper.findMethod(-5849164981315183373L, key);
         try {
            sizeMethod.invoke(null, sizeArgs);
            return result;
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Gets the message for the context from a static reflective call. For a positive key, a null
    * message triggers a static call with the integer 1; for key 0 or below, the message is
    * returned as it is. An IllegalStateException passes through unwrap unchanged, and other
    * throwables leave through rethrow.
    */
   @Nls
   @NotNull
   static String getMessage(ActionContext context, long key) {
      try {
         long messageKey = key ^ 0xef185cf9158L;
         try {
            Object[] args = ReflectionHelper.args(context, messageKey);
            Method method = ReflectionHelper.findMethod(1500805327458901476L, key);
            String message;
            try {
               message = (String) method.invoke(null, args);
            } catch (InvocationTargetException error) {
               throw error.getTargetException();
            }
            if (key > 0L && message == null) {
               Object[] failArgs = ReflectionHelper.args(1);
               Method failMethod = ReflectionHelper.findMethod(1543270756953712458L, key);
               try {
                  failMethod.invoke(null, failArgs);
               } catch (InvocationTargetException error) {
                  throw error.getTargetException();
               }
            }
            return message;
         } catch (IllegalStateException error) {
            throw unwrap(error);
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Shows a two-button message and returns true only when the chosen label equals the confirm
    * label. Because equals is called on confirmButton, a null from show yields false, and if both
    * labels were equal either button would count as confirmation. The message, title and both
    * labels come from one lookup selector, each with its own decoded table entry, textKey and an
    * empty argument array. The low 32 bits of key serve as the decode key.
    */
   private static boolean confirm(long key, Component component) {
      try {
         long textKey = key ^ 0x84651abb3a0L;
         String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
         Object[] messageArgs = ReflectionHelper.args(decodeString(2008254540 - (char) -14936, 2008254540 - (char) -16149,
               (int) key), textKey, new Object[0]);
         Method messageMethod = ReflectionHelper.findMethod(7724572167072171305L, key);
         String messageText;
         try {
            messageText = (String) messageMethod.invoke(null, messageArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         String message = messageText;
         Object[] titleArgs = ReflectionHelper.args(decodeString(2008254540 - (char) -14939, -2008123470 + -(char) -145,
               (int) key), textKey, new Object[]{});
         Method titleMethod = ReflectionHelper.findMethod(7724572167072171305L, key);
         String titleText;
         try {
            titleText = (String) titleMethod.invoke(null, titleArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         String title = titleText;
         Object[] confirmArgs = ReflectionHelper.args(decodeString(2008254540 - (char) -14938, 2008254540 - (char) -7172,
               (int) key), textKey, new Object[0]);
         Method confirmMethod = ReflectionHelper.findMethod(7724572167072171305L, key);
         String confirmText;
         try {
            confirmText = (String) confirmMethod.invoke(null, confirmArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         String confirmButton = confirmText;
         Object[] cancelArgs = ReflectionHelper.args(decodeString(2008254540 - (char) -14933, 2008254540 - (char) -21919,
               (int) key), textKey, new Object[0]);
         Method cancelMethod = ReflectionHelper.findMethod(7724572167072171305L, key);
         String cancelButton;
         try {
            cancelButton = (String) cancelMethod.invoke(null, cancelArgs);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
         // The buttons are listed with cancel first and confirm second. show gets a null project
         // and the given component as parent.
         return confirmButton.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelButton, confirmButton})
               .show(null, component));
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Rebuilds the 64-bit key from its parts: high fills bits 32 to 63, mid bits 16 to 31 and low
    * bits 0 to 15. The shifts mid << 48 >>> 32 and low << 48 >>> 48 drop sign extension, so parts
    * 1, 2 and 3 give 0x0000000100020003. The lookup key is then split the same way and passed with
    * the context to a static call, whose result is cast to EventListener.
    */
   static EventListener findItem(int high, ActionContext context, char mid, short low) {
      try {
         long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
         long lookupKey = key ^ 0x2e69721c1620L;
         Object[] args = ReflectionHelper.args(context, (int) (lookupKey >>> 32), (char) (int) (lookupKey << 32 >>> 48),
               (short) (int) (lookupKey << 48 >>> 48));
         Method method = ReflectionHelper.findMethod(-5779490782780930047L, key);
         try {
            return (EventListener) method.invoke(null, args);
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Rebuilds the key the same way findItem does, then hands the context and key ^ a constant to a
    * static call. Nothing is returned.
    */
   static void runAction(int high, char mid, short low, ActionContext context) {
      try {
         long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
         Object[] args = ReflectionHelper.args(context, key ^ 0x7f1f30d50555L);
         Method method = ReflectionHelper.findMethod(-2580613342064217565L, key);
         try {
            method.invoke(null, args);
            return;
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Passes the context and the three parts of key ^ a constant, in the int, char, short order
    * used throughout, to a static call.
    */
   static void release(ActionContext context, long key) {
      try {
         long releaseKey = key ^ 0x102f03a32ac8L;
         Object[] args = ReflectionHelper.args(context, (int) (releaseKey >>> 32), (char) (int) (releaseKey << 32 >>> 48),
               (short) (int) (releaseKey << 48 >>> 48));
         Method method = ReflectionHelper.findMethod(6658685976683126974L, key);
         try {
            method.invoke(null, args);
            return;
         } catch (InvocationTargetException error) {
            throw error.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Ends by throwing an IllegalStateException whose message is formatted from decoded table
    * entries, and reason picks the second format argument. A fixed key is used here, so the
    * strings do not depend on any caller's key.
    */
   private static void fail(int reason) {
      long key = 122798419196495L;
      Handle[] handles = HandleRegistry.snapshot();
      String format;
      Object[] formatArgs;
      formatted: {
         IllegalStateException error;
         alternate: {
            IllegalStateException failure;
            failed: {
               try {
                  format = decodeString(-1009239000 - 10608, 1009239000 - 12974, (int) key);
                  formatArgs = new Object[2];
                  formatArgs[0] = decodeString(-1009239000 - 10605, 1009239000 - 17085, (int) key);
                  if (handles != null) {
                     break formatted;
                  }
                  // Reason 1 jumps to the alternate entry for the second argument, and every other
                  // reason falls through to the entry set next.
                  switch (reason) {
                     case 1:
                        break alternate;
                     default:
                        break;
                  }
               } catch (IllegalStateException caught) {
                  try {
                     throw unwrap(caught);
                  } catch (IllegalStateException rethrown) {
                     failure = rethrown;
                     break failed;
                  }
               }
               try {
                  try {
                     formatArgs[1] = decodeString(-1009239000 - 10606, -1009239000 - -7497, (int) key);
                     if (handles != null) {
                        break alternate;
                     }
                     break formatted;
                  } catch (IllegalStateException caught) {
                     failure = caught;
                  }
               } catch (IllegalStateException caught) {
                  error = caught;
                  throw unwrap(error);
               }
            }
            try {
               throw unwrap(failure);
            } catch (IllegalStateException caught) {
               error = caught;
               throw unwrap(error);
            }
         }
         try {
            formatArgs[1] = decodeString(-1009239000 - 10611, 1009239000 - 2175, (int) key);
            break formatted;
         } catch (IllegalStateException failure) {
            error = failure;
         }
         throw unwrap(error);
      }
      // Every path that reaches this point formats the message and then throws, so fail never
      // returns normally.
      String message = String.format(format, formatArgs);
      throw new IllegalStateException(message);
   }

   /**
    * Returns its argument unchanged, so throw unwrap(e) throws e itself with its original stack
    * trace.
    */
   private static IllegalStateException unwrap(IllegalStateException e) {
      return e;
   }

   // Decodes an entry of the string table on first use and caches it.
   private static String decodeString(int id, int seed, int key) {
      // Only the low 16 bits of id ^ key ^ 0xffffa8f2 form the index, and that index has to be
      // below nine to address the table and the cache.
      int index = (id ^ key ^ 0xffffa8f2) & 0xffff;
      // Each entry is decoded at most once. Later calls return the cached string even if they pass
      // a different seed, because the cache is keyed only by index.
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int shift;
         // The low byte of the first stored char picks an offset from a 256-entry table, with the
         // default branch covering byte 255.
         switch (chars[0] & 0xff) {
            case 0:
               shift = 98;
               break;
            case 1:
               shift = 120;
               break;
            case 2:
               shift = 138;
               break;
            case 3:
               shift = 67;
               break;
            case 4:
               shift = 3;
               break;
            case 5:
               shift = 55;
               break;
            case 6:
               shift = 71;
               break;
            case 7:
               shift = 122;
               break;
            case 8:
               shift = 76;
               break;
            case 9:
               shift = 133;
               break;
            case 10:
               shift = 110;
               break;
            case 11:
               shift = 239;
               break;
            case 12:
               shift = 249;
               break;
            case 13:
               shift = 153;
               break;
            case 14:
               shift = 66;
               break;
            case 15:
               shift = 129;
               break;
            case 16:
               shift = 168;
               break;
            case 17:
               shift = 103;
               break;
            case 18:
               shift = 19;
               break;
            case 19:
               shift = 236;
               break;
            case 20:
               shift = 149;
               break;
            case 21:
               shift = 127;
               break;
            case 22:
               shift = 48;
               break;
            case 23:
               shift = 213;
               break;
            case 24:
               shift = 41;
               break;
            case 25:
               shift = 196;
               break;
            case 26:
               shift = 62;
               break;
            case 27:
               shift = 166;
               break;
            case 28:
               shift = 25;
               break;
            case 29:
               shift = 186;
               break;
            case 30:
               shift = 180;
               break;
            case 31:
               shift = 172;
               break;
            case 32:
               shift = 113;
               break;
            case 33:
               shift = 100;
               break;
            case 34:
               shift = 47;
               break;
            case 35:
               shift = 1;
               break;
            case 36:
               shift = 175;
               break;
            case 37:
               shift = 40;
               break;
            case 38:
               shift = 204;
               break;
            case 39:
               shift = 54;
               break;
            case 40:
               shift = 223;
               break;
            case 41:
               shift = 194;
               break;
            case 42:
               shift = 95;
               break;
            case 43:
               shift = 184;
               break;
            case 44:
               shift = 81;
               break;
            case 45:
               shift = 128;
               break;
            case 46:
               shift = 92;
               break;
            case 47:
               shift = 148;
               break;
            case 48:
               shift = 251;
               break;
            case 49:
               shift = 208;
               break;
            case 50:
               shift = 51;
               break;
            case 51:
               shift = 88;
               break;
            case 52:
               shift = 219;
               break;
            case 53:
               shift = 165;
               break;
            case 54:
               shift = 22;
               break;
            case 55:
               shift = 0;
               break;
            case 56:
               shift = 210;
               break;
            case 57:
               shift = 242;
               break;
            case 58:
               shift = 69;
               break;
            case 59:
               shift = 238;
               break;
            case 60:
               shift = 104;
               break;
            case 61:
               shift = 221;
               break;
            case 62:
               shift = 130;
               break;
            case 63:
               shift = 189;
               break;
            case 64:
               shift = 244;
               break;
            case 65:
               shift = 134;
               break;
            case 66:
               shift = 228;
               break;
            case 67:
               shift = 246;
               break;
            case 68:
               shift = 97;
               break;
            case 69:
               shift = 37;
               break;
            case 70:
               shift = 199;
               break;
            case 71:
               shift = 144;
               break;
            case 72:
               shift = 243;
               break;
            case 73:
               shift = 53;
               break;
            case 74:
               shift = 14;
               break;
            case 75:
               shift = 179;
               break;
            case 76:
               shift = 142;
               break;
            case 77:
               shift = 77;
               break;
            case 78:
               shift = 157;
               break;
            case 79:
               shift = 155;
               break;
            case 80:
               shift = 45;
               break;
            case 81:
               shift = 176;
               break;
            case 82:
               shift = 131;
               break;
            case 83:
               shift = 115;
               break;
            case 84:
               shift = 114;
               break;
            case 85:
               shift = 248;
               break;
            case 86:
               shift = 9;
               break;
            case 87:
               shift = 23;
               break;
            case 88:
               shift = 24;
               break;
            case 89:
               shift = 152;
               break;
            case 90:
               shift = 11;
               break;
            case 91:
               shift = 38;
               break;
            case 92:
               shift = 241;
               break;
            case 93:
               shift = 132;
               break;
            case 94:
               shift = 252;
               break;
            case 95:
               shift = 146;
               break;
            case 96:
               shift = 230;
               break;
            case 97:
               shift = 218;
               break;
            case 98:
               shift = 167;
               break;
            case 99:
               shift = 5;
               break;
            case 100:
               shift = 173;
               break;
            case 101:
               shift = 109;
               break;
            case 102:
               shift = 30;
               break;
            case 103:
               shift = 150;
               break;
            case 104:
               shift = 96;
               break;
            case 105:
               shift = 7;
               break;
            case 106:
               shift = 21;
               break;
            case 107:
               shift = 99;
               break;
            case 108:
               shift = 105;
               break;
            case 109:
               shift = 39;
               break;
            case 110:
               shift = 214;
               break;
            case 111:
               shift = 201;
               break;
            case 112:
               shift = 33;
               break;
            case 113:
               shift = 57;
               break;
            case 114:
               shift = 42;
               break;
            case 115:
               shift = 13;
               break;
            case 116:
               shift = 253;
               break;
            case 117:
               shift = 145;
               break;
            case 118:
               shift = 72;
               break;
            case 119:
               shift = 163;
               break;
            case 120:
               shift = 226;
               break;
            case 121:
               shift = 216;
               break;
            case 122:
               shift = 207;
               break;
            case 123:
               shift = 211;
               break;
            case 124:
               shift = 137;
               break;
            case 125:
               shift = 255;
               break;
            case 126:
               shift = 6;
               break;
            case 127:
               shift = 250;
               break;
            case 128:
               shift = 16;
               break;
            case 129:
               shift = 18;
               break;
            case 130:
               shift = 84;
               break;
            case 131:
               shift = 156;
               break;
            case 132:
               shift = 80;
               break;
            case 133:
               shift = 93;
               break;
            case 134:
               shift = 229;
               break;
            case 135:
               shift = 245;
               break;
            case 136:
               shift = 10;
               break;
            case 137:
               shift = 43;
               break;
            case 138:
               shift = 63;
               break;
            case 139:
               shift = 44;
               break;
            case 140:
               shift = 31;
               break;
            case 141:
               shift = 178;
               break;
            case 142:
               shift = 119;
               break;
            case 143:
               shift = 225;
               break;
            case 144:
               shift = 118;
               break;
            case 145:
               shift = 197;
               break;
            case 146:
               shift = 136;
               break;
            case 147:
               shift = 85;
               break;
            case 148:
               shift = 183;
               break;
            case 149:
               shift = 125;
               break;
            case 150:
               shift = 233;
               break;
            case 151:
               shift = 237;
               break;
            case 152:
               shift = 52;
               break;
            case 153:
               shift = 70;
               break;
            case 154:
               shift = 36;
               break;
            case 155:
               shift = 160;
               break;
            case 156:
               shift = 198;
               break;
            case 157:
               shift = 26;
               break;
            case 158:
               shift = 28;
               break;
            case 159:
               shift = 34;
               break;
            case 160:
               shift = 91;
               break;
            case 161:
               shift = 174;
               break;
            case 162:
               shift = 46;
               break;
            case 163:
               shift = 188;
               break;
            case 164:
               shift = 58;
               break;
            case 165:
               shift = 234;
               break;
            case 166:
               shift = 83;
               break;
            case 167:
               shift = 68;
               break;
            case 168:
               shift = 82;
               break;
            case 169:
               shift = 135;
               break;
            case 170:
               shift = 86;
               break;
            case 171:
               shift = 205;
               break;
            case 172:
               shift = 202;
               break;
            case 173:
               shift = 112;
               break;
            case 174:
               shift = 50;
               break;
            case 175:
               shift = 78;
               break;
            case 176:
               shift = 2;
               break;
            case 177:
               shift = 217;
               break;
            case 178:
               shift = 116;
               break;
            case 179:
               shift = 79;
               break;
            case 180:
               shift = 232;
               break;
            case 181:
               shift = 108;
               break;
            case 182:
               shift = 65;
               break;
            case 183:
               shift = 185;
               break;
            case 184:
               shift = 164;
               break;
            case 185:
               shift = 73;
               break;
            case 186:
               shift = 61;
               break;
            case 187:
               shift = 74;
               break;
            case 188:
               shift = 177;
               break;
            case 189:
               shift = 220;
               break;
            case 190:
               shift = 182;
               break;
            case 191:
               shift = 215;
               break;
            case 192:
               shift = 8;
               break;
            case 193:
               shift = 162;
               break;
            case 194:
               shift = 224;
               break;
            case 195:
               shift = 140;
               break;
            case 196:
               shift = 158;
               break;
            case 197:
               shift = 161;
               break;
            case 198:
               shift = 15;
               break;
            case 199:
               shift = 117;
               break;
            case 200:
               shift = 107;
               break;
            case 201:
               shift = 195;
               break;
            case 202:
               shift = 254;
               break;
            case 203:
               shift = 247;
               break;
            case 204:
               shift = 49;
               break;
            case 205:
               shift = 102;
               break;
            case 206:
               shift = 200;
               break;
            case 207:
               shift = 60;
               break;
            case 208:
               shift = 27;
               break;
            case 209:
               shift = 193;
               break;
            case 210:
               shift = 159;
               break;
            case 211:
               shift = 206;
               break;
            case 212:
               shift = 123;
               break;
            case 213:
               shift = 17;
               break;
            case 214:
               shift = 56;
               break;
            case 215:
               shift = 124;
               break;
            case 216:
               shift = 35;
               break;
            case 217:
               shift = 212;
               break;
            case 218:
               shift = 75;
               break;
            case 219:
               shift = 139;
               break;
            case 220:
               shift = 143;
               break;
            case 221:
               shift = 121;
               break;
            case 222:
               shift = 12;
               break;
            case 223:
               shift = 154;
               break;
            case 224:
               shift = 90;
               break;
            case 225:
               shift = 231;
               break;
            case 226:
               shift = 147;
               break;
            case 227:
               shift = 222;
               break;
            case 228:
               shift = 235;
               break;
            case 229:
               shift = 64;
               break;
            case 230:
               shift = 169;
               break;
            case 231:
               shift = 29;
               break;
            case 232:
               shift = 203;
               break;
            case 233:
               shift = 87;
               break;
            case 234:
               shift = 101;
               break;
            case 235:
               shift = 151;
               break;
            case 236:
               shift = 209;
               break;
            case 237:
               shift = 192;
               break;
            case 238:
               shift = 187;
               break;
            case 239:
               shift = 20;
               break;
            case 240:
               shift = 106;
               break;
            case 241:
               shift = 181;
               break;
            case 242:
               shift = 126;
               break;
            case 243:
               shift = 59;
               break;
            case 244:
               shift = 240;
               break;
            case 245:
               shift = 171;
               break;
            case 246:
               shift = 89;
               break;
            case 247:
               shift = 4;
               break;
            case 248:
               shift = 190;
               break;
            case 249:
               shift = 141;
               break;
            case 250:
               shift = 32;
               break;
            case 251:
               shift = 94;
               break;
            case 252:
               shift = 191;
               break;
            case 253:
               shift = 111;
               break;
            case 254:
               shift = 227;
               break;
            default:
               shift = 170;
               break;
         }
         int offset = shift;
         int mixed;
         // Both running keys come from seed ^ key: the even key from its low byte and the odd key
         // from its next byte. Each is reduced by the offset and wrapped into 0 to 255; for
         // example, a low byte of 10 with offset 98 gives 10 - 98 = -88, which wraps to 168.
         int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Even and odd positions use separate running keys. Each key is advanced from the decoded
         // char, so one differing char changes every later char at the same parity.
         for (int position = 0; position < chars.length; position++) {
            int parity = position % 2;
            int slot = position;
            char current = chars[slot];
            if (parity == 0) {
               // The running key stays within 0 to 255, so only the low eight bits of each char
               // are changed.
               chars[slot] = (char) (current ^ evenKey);
               // Rotates the 8-bit key right by three, then mixes in the decoded char and masks to
               // a byte. Starting from 168 (binary 10101000), the rotation gives 21 before the
               // XOR.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[slot] = (char) (current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }
         // The interned result is stored in the cache, so every later call for this index returns
         // the same instance.
         decodedStrings[index] = new String(chars).intern();
      }
      return decodedStrings[index];
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call sites, so no checked exception has to be
      // declared. The cast is erased at run time, so the original throwable is thrown as it is.
      // The return type lets callers write throw rethrow(x) where a statement has to end the
      // block.
      throw (T) thrown;
   }
}

package com.intellij.ide.browser;

import com.intellij.auth.actions.ActionDataKey;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.browser.ActionKind;
import com.intellij.ide.licensing.ActionDescriptor;
import com.intellij.ide.browser.licensing.NotificationKind;
import com.intellij.ide.licensing.NotificationSpec;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.crypto.BooleanHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

/**
 * Shows in-product notifications and schedules work around application startup.
 */
public final class NotificationHelper {
  private static ActionKind[] stateArray;
  private static final String[] strings;
  private static final String[] internedStrings;

  // Builds the encoded string table read by decodeString
  static {
    String[] decoded = new String[21];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    setStateArray(null);
    char chunkLength = '\u000b';
    int offset = -1;
    outer:
    while (true) {
      int seed = 80;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int decodedFlag;
        if (charCount <= 1) {
          decodedFlag = 0;
        }
        else {
          decodedFlag = 1;
        }
        while (true) {
          if (decodedFlag != 0) {
            if (limit <= index) {
              String value = new String(buffer).intern();
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  strings = decoded;
                  internedStrings = new String[21];
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0018';
                  offset = -1;
                  break;
              }
              seed = 30;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            decodedFlag = 0;
            continue;
          }
          int currentMask = mask;
          char[] target = buffer;
          int position = index;
          while (true) {
            char ch = target[position];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 50;
                break;
              case 1:
                salt = 84;
                break;
              case 2:
                salt = 93;
                break;
              case 3:
                salt = 27;
                break;
              case 4:
                salt = 23;
                break;
              case 5:
                salt = 81;
                break;
              default:
                salt = 74;
                break;
            }
            target[position] = (char) (ch ^ (currentMask ^ salt));
            index++;
            if (mask != 0) {
              decodedFlag = 1;
              break;
            }
            currentMask = mask;
            target = buffer;
            position = mask;
          }
        }
      }
    }
  }

  public static void applyFocusTraversalKeys(JTextArea textArea, long key) {
    try {
      Object[] args = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-1333244040 - -25487,
                                                                                1333244040 - (char) -25447, (int) key)));
      Method method = ReflectionHelper.lookupMethod(4013053888456225848L, key);
      Set keys;
      try {
        keys = (Set) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(0, keys);
      Object[] args1 = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-1333244040 - -25486,
                                                                                 1333244040 - 26808, (int) key)));
      Method method1 = ReflectionHelper.lookupMethod(4013053888456225848L, key);
      Set keys1;
      try {
        keys1 = (Set) method1.invoke(null, args1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(1, keys1);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows the notification described by the given document, or the raw title and content when no spec is available.
   */
  public static void showNotification(@NlsContexts.NotificationTitle String title,
                                      @NlsContexts.NotificationContent String content,
                                      int keyHigh,
                                      char keyMiddle,
                                      NotificationType type,
                                      short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long parseKey = key ^ 0x4a1a47ab93ccL;
      long showKey = key ^ 0x18437a28d361L;
      int showKeyHigh = (int) (showKey >>> 32);
      int showKeyMiddle = (int) (showKey << 32 >>> 48);
      int showKeyLow = (int) (showKey << 48 >>> 48);
      long kindKey = key ^ 0x421db5674d60L;
      long titleKey = key ^ 0x2b10e4694db6L;
      long contentKey = key ^ 0x582a8bebd134L;
      long typeKey = key ^ 0x7453b6391b64L;
      int typeKeyHigh = (int) (typeKey >>> 32);
      int typeKeyMiddle = (int) (typeKey << 32 >>> 48);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      ActionKind[] state = getStateArray();
      Object[] args = ReflectionHelper.args(parseKey, title, content);
      Method method = ReflectionHelper.lookupMethod(3069020945982488195L, key);
      NotificationSpec spec;
      ActionKind[] stateCopy;
      try {
        spec = (NotificationSpec) method.invoke(null, args);
        stateCopy = state;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      NotificationSpec kindTarget;
      Object[] kindArgs;
      resolveKind:
      {
        computeKindArgs:
        {
          IllegalArgumentException e;
          useSpec:
          {
            IllegalArgumentException e1;
            rethrow:
            {
              try {
                kindTarget = spec;
                kindArgs = stateCopy;
                if (keyHigh <= 0) {
                  break resolveKind;
                }
                if (kindArgs != null) {
                  break computeKindArgs;
                }
                if (kindTarget != null) {
                  break useSpec;
                }
              }
              catch (IllegalArgumentException e2) {
                try {
                  throw passThrough(e2);
                }
                catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break rethrow;
                }
              }
              try {
                try {
                  // No spec: show the given title and content as they are
                  Object[] plainArgs = ReflectionHelper.args(title, content, showKeyHigh, (char) showKeyMiddle, type,
                                                             (short) showKeyLow,
                                                             (Function<Notification, Notification>) notification -> notification);
                  Method plainMethod = ReflectionHelper.lookupMethod(2969873969681183195L, key);
                  try {
                    plainMethod.invoke(null, plainArgs);
                  }
                  catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (stateCopy != null) {
                    break useSpec;
                  }
                  return;
                }
                catch (IllegalArgumentException e2) {
                  e1 = e2;
                }
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                throw passThrough(e);
              }
            }
            try {
              throw passThrough(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            kindTarget = spec;
            break computeKindArgs;
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        kindArgs = ReflectionHelper.args(kindKey);
      }
      Method kindMethod = ReflectionHelper.lookupMethod(3067387189125894503L, key);
      NotificationSpec kindReceiver = kindTarget;
      Object[] kindCallArgs = kindArgs;
      NotificationKind kind;
      try {
        kind = (NotificationKind) kindMethod.invoke(kindReceiver, kindCallArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String specTitle;
      String specContent;
      NotificationType resolvedType;
      resolveType:
      {
        NotificationKind typeTarget;
        Object[] typeArgs;
        invokeType:
        {
          computeTypeArgs:
          {
            useKind:
            {
              IllegalArgumentException e;
              try {
                Object[] titleArgs = ReflectionHelper.args(titleKey);
                Method titleMethod = ReflectionHelper.lookupMethod(3068746375228334620L, key);
                try {
                  specTitle = (String) titleMethod.invoke(spec, titleArgs);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] contentArgs = ReflectionHelper.args(contentKey);
                Method contentMethod = ReflectionHelper.lookupMethod(3068647846288323195L, key);
                try {
                  specContent = (String) contentMethod.invoke(spec, contentArgs);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                typeTarget = kind;
                typeArgs = stateCopy;
                if (keyLow < 0) {
                  break invokeType;
                }
                if (typeArgs != null) {
                  break computeTypeArgs;
                }
                if (typeTarget != null) {
                  break useKind;
                }
              }
              catch (IllegalArgumentException e1) {
                try {
                  throw passThrough(e1);
                }
                catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThrough(e);
                }
              }
              try {
                resolvedType = type;
                break resolveType;
              }
              catch (IllegalArgumentException e1) {
                e = e1;
              }
              throw passThrough(e);
            }
            typeTarget = kind;
          }
          typeArgs = ReflectionHelper.args(typeKeyHigh, (char) typeKeyMiddle, (short) typeKeyLow);
        }
        Method typeMethod = ReflectionHelper.lookupMethod(3068889271727893097L, key);
        NotificationKind typeReceiver = typeTarget;
        Object[] typeCallArgs = typeArgs;
        try {
          resolvedType = (NotificationType) typeMethod.invoke(typeReceiver, typeCallArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Adds the spec's actions to the created notification
      Function function = (Function<Notification, Notification>) notification -> {
        try {
          long actionKey = 100205660122213L;
          long actionsKey = actionKey ^ 0x71550253783dL;
          long descriptorKey = actionKey ^ 0xd83b8858d18L;
          ActionKind[] actionState = getStateArray();
          Object[] actionsArgs = ReflectionHelper.args(actionsKey);
          Method actionsMethod = ReflectionHelper.lookupMethod(-5888596352885240190L, actionKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(spec, actionsArgs);
          }
          catch (InvocationTargetException e4) {
            throw e4.getTargetException();
          }
          Object[] iteratorArgs = ReflectionHelper.noArgs();
          Method iteratorMethod = ReflectionHelper.lookupMethod(-5964233552267103995L, actionKey);
          Iterator iterator;
          ActionKind[] actionStateCopy;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
            actionStateCopy = actionState;
          }
          catch (InvocationTargetException e4) {
            throw e4.getTargetException();
          }
          Notification result;
          while (true) {
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextMethod = ReflectionHelper.lookupMethod(-5967126938746349737L, actionKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.lookupMethod(-5966322428772454624L, actionKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
            ActionDescriptor descriptor = (ActionDescriptor) next;
            try {
              Object[] actionArgs = ReflectionHelper.args(descriptorKey);
              Method actionMethod = ReflectionHelper.lookupMethod(-5888878942860850971L, actionKey);
              NotificationAction action;
              try {
                action = (NotificationAction) actionMethod.invoke(descriptor, actionArgs);
              }
              catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              result = notification.addAction(action);
              if (actionStateCopy != null) {
                return result;
              }
              if (actionStateCopy == null) {
                continue;
              }
            }
            catch (IllegalArgumentException e4) {
              throw passThrough(e4);
            }
            break;
          }
          result = notification;
          return result;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      NotificationType notificationType = resolvedType;
      Object[] showArgs = ReflectionHelper.args(specTitle, specContent, showKeyHigh, (char) showKeyMiddle, notificationType,
                                                (short) showKeyLow, function);
      Method showMethod = ReflectionHelper.lookupMethod(2969873969681183195L, key);
      try {
        showMethod.invoke(null, showArgs);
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

  private static NotificationSpec parseNotification(@NlsContexts.NotificationTitle long key,
                                                    @NlsContexts.NotificationTitle String title,
                                                    String document) {
    ActionKind @NlsSafe [] state = getStateArray();
    try {
      @NlsSafe Element element = JDOMUtil.load(document);
      if (decodeString(1041613290 - (char) -31710, 1041613290 - (char) -18301, (int) key).equals(element.getName())) {
        Namespace namespace = element.getNamespace();
        String childText = element.getChildText(decodeString(1041613290 - (char) -31711, 1041613290 - 17027, (int) key),
                                                namespace);
        String text;
        readText:
        {
          try {
            text = childText;
            if (state != null) {
              break readText;
            }
            if (text == null) {
              return null;
            }
          }
          catch (Throwable e) {
            throw passThrough(e);
          }
          text = element.getChildText(decodeString(1041613290 - (char) -31716, 1041613290 - (char) -30461, (int) key),
                                      namespace);
        }
        String body = text;
        String kindText = element.getChildText(decodeString(1041613290 - (char) -31717, -1041613290 - -18966, (int) key),
                                               namespace);
        NotificationKind kind;
        resolveKind:
        {
          boolean matches;
          ActionKind[] stateCopy;
          Throwable e;
          checkThird:
          {
            checkSecond:
            {
              Throwable e1;
              checkFirst:
              {
                try {
                  matches = decodeString(1041613290 - (char) -31714, 1041613290 - (char) -32059, (int) key)
                    .equals(kindText);
                  stateCopy = state;
                  if (key < 0L) {
                    break checkThird;
                  }
                  if (stateCopy != null) {
                    break checkSecond;
                  }
                  if (!matches) {
                    break checkFirst;
                  }
                }
                catch (Throwable e2) {
                  throw passThrough(e2);
                }
                kind = (NotificationKind) ReflectionHelper.lookupField(-5090036033500060049L, key).get(null);
                try {
                  if (state == null) {
                    break resolveKind;
                  }
                }
                catch (Throwable e2) {
                  e1 = e2;
                  throw passThrough(e1);
                }
              }
              try {
                matches = decodeString(1041613290 - (char) -31715, 1041613290 - 22818, (int) key).equals(kindText);
                break checkSecond;
              }
              catch (Throwable e2) {
                e1 = e2;
              }
              throw passThrough(e1);
            }
            try {
              stateCopy = state;
            }
            catch (Throwable e1) {
              e = e1;
              throw passThrough(e);
            }
          }
          matchSecond:
          {
            Throwable e1;
            matchThird:
            {
              try {
                if (stateCopy != null) {
                  break matchSecond;
                }
                if (!matches) {
                  break matchThird;
                }
              }
              catch (Throwable e2) {
                e = e2;
                throw passThrough(e);
              }
              kind = (NotificationKind) ReflectionHelper.lookupField(-5090059969400662593L, key).get(null);
              try {
                if (state == null) {
                  break resolveKind;
                }
              }
              catch (Throwable e2) {
                e1 = e2;
                throw passThrough(e1);
              }
            }
            try {
              matches = decodeString(1041613290 - (char) -31704, 1041613290 - (char) -24218, (int) key)
                .equals(kindText);
              break matchSecond;
            }
            catch (Throwable e2) {
              e1 = e2;
            }
            throw passThrough(e1);
          }
          if (matches) {
            kind = (NotificationKind) ReflectionHelper.lookupField(-5090191714451949673L, key).get(null);
            if (state == null) {
              break resolveKind;
            }
          }
          kind = null;
        }
        Element listElement = element.getChild(decodeString(1041613290 - (char) -31705, 1041613290 - (char) -26030, (int) key),
                                               namespace);
        Object current = listElement;
        List entries;
        collect:
        {
          fallback:
          {
            if (key >= 0L) {
              if (current != null) {
                entries = new ArrayList<>();
                List items = listElement.getChildren(decodeString(1041613290 - (char) -31702, 1041613290 - 17490,
                                                                  (int) key), namespace);
                Object[] iteratorArgs = ReflectionHelper.noArgs();
                Method iteratorMethod = ReflectionHelper.lookupMethod(-5032620538592600856L, key);
                Iterator iterator;
                try {
                  iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                iterate:
                while (true) {
                  Object[] hasNextArgs = ReflectionHelper.noArgs();
                  Method hasNextMethod = ReflectionHelper.lookupMethod(-5031682503078838196L, key);
                  boolean hasNext;
                  try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  int step;
                  if (hasNext) {
                    Object[] nextArgs = ReflectionHelper.noArgs();
                    Method nextMethod = ReflectionHelper.lookupMethod(-5032768621030508485L, key);
                    try {
                      current = nextMethod.invoke(iterator, nextArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    step = 0;
                  }
                  else {
                    step = 1;
                  }
                  while (true) {
                    if (step == 0) {
                      Element item = (Element) current;
                      String itemName = item.getChildText(decodeString(1041613290 - (char) -31703,
                                                                       1041613290 - (char) -19479, (int) key), namespace);
                      addEntry:
                      {
                        String itemValue;
                        readValue:
                        {
                          Throwable e1;
                          rethrow:
                          {
                            Throwable e2;
                            try {
                              if (state != null) {
                                break collect;
                              }
                              try {
                                itemValue = itemName;
                                if (state == null) {
                                  try {
                                    if (itemValue == null) {
                                      break addEntry;
                                    }
                                    itemValue = item.getChildText(decodeString(1041613290
                                                                               - (char) -31708, 1041613290 - 23968,
                                                                               (int) key), namespace);
                                  }
                                  catch (Throwable e3) {
                                    e1 = e3;
                                    break rethrow;
                                  }
                                }
                                break readValue;
                              }
                              catch (Throwable e3) {
                                e2 = e3;
                              }
                            }
                            catch (Throwable e3) {
                              try {
                                throw passThrough(e3);
                              }
                              catch (Throwable e4) {
                                e2 = e4;
                              }
                            }
                            try {
                              throw passThrough(e2);
                            }
                            catch (Throwable e3) {
                              e1 = e3;
                            }
                          }
                          throw passThrough(e1);
                        }
                        String value = itemValue;
                        try {
                          if (key > 0L && value != null) {
                            List target = entries;
                            Object[] addArgs = ReflectionHelper.args(new NamedText(itemName, value));
                            Method addMethod = ReflectionHelper.lookupMethod(-4985016867002931997L, key);
                            try {
                              addMethod.invoke(target, addArgs);
                            }
                            catch (InvocationTargetException e1) {
                              throw e1.getTargetException();
                            }
                          }
                        }
                        catch (Throwable e1) {
                          throw passThrough(e1);
                        }
                      }
                      if (state != null) {
                        step = 1;
                        continue;
                      }
                      break;
                    }
                    current = state;
                    if (key > 0L) {
                      if (key > 0L) {
                        if (current != null) {
                          break iterate;
                        }
                        break collect;
                      }
                      break fallback;
                    }
                    step = 0;
                  }
                }
              }
              Object[] emptyArgs = ReflectionHelper.noArgs();
              Method emptyMethod = ReflectionHelper.lookupMethod(-4981676477286048062L, key);
              try {
                current = emptyMethod.invoke(null, emptyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          entries = (List) current;
        }
        return new NotificationInfo(kind, body, title, childText, entries);
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  public static void showProductNotification(int keyHigh,
                                             char keyMiddle,
                                             ActionDataKey source,
                                             short keyLow,
                                             NotificationSpec spec) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long checkKey = key ^ 0x1435f3c9005cL;
      long dialogKey = key ^ 0x62e16428ab34L;
      long titleKey = key ^ 0x1c994cebc24L;
      long contentKey = key ^ 0x72f3fb4c20a6L;
      long kindKey = key ^ 0x68c4c5c0bcf2L;
      long typeKey = key ^ 0x5e8ac69eeaf6L;
      int typeKeyHigh = (int) (typeKey >>> 32);
      int typeKeyMiddle = (int) (typeKey << 32 >>> 48);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      long showKey = key ^ 0x329a0a8f22f3L;
      int showKeyHigh = (int) (showKey >>> 32);
      int showKeyMiddle = (int) (showKey << 32 >>> 48);
      int showKeyLow = (int) (showKey << 48 >>> 48);
      ActionKind[] state = getStateArray();
      NotificationSpec titleTarget;
      Object[] titleArgs;
      resolveTitle:
      {
        computeTitleArgs:
        {
          IllegalArgumentException e;
          useSpec:
          {
            int flag;
            checkDialog:
            {
              IllegalArgumentException e1;
              IllegalArgumentException e2;
              rethrow:
              {
                try {
                  Object[] checkArgs = ReflectionHelper.args(checkKey);
                  Method checkMethod = ReflectionHelper.lookupMethod(-2651715200411660879L, key);
                  try {
                    flag = ((Boolean) checkMethod.invoke(source, checkArgs)).booleanValue() ? 1 : 0;
                  }
                  catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  if (state != null) {
                    break checkDialog;
                  }
                  if (flag == 0) {
                    break useSpec;
                  }
                }
                catch (IllegalArgumentException e3) {
                  try {
                    throw passThrough(e3);
                  }
                  catch (IllegalArgumentException e4) {
                    e1 = e4;
                    break rethrow;
                  }
                }
                try {
                  try {
                    titleTarget = spec;
                    titleArgs = state;
                    if (keyLow >= 0) {
                      break resolveTitle;
                    }
                    if (titleArgs != null) {
                      break computeTitleArgs;
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    e1 = e3;
                    break rethrow;
                  }
                  Object[] dialogArgs = ReflectionHelper.args(dialogKey);
                  Method dialogMethod = ReflectionHelper.lookupMethod(-2665064541494883005L, key);
                  NotificationSpec dialogTarget = titleTarget;
                  try {
                    flag = (Integer) dialogMethod.invoke(dialogTarget, dialogArgs);
                    break checkDialog;
                  }
                  catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                }
                catch (IllegalArgumentException e3) {
                  e2 = e3;
                  throw passThrough(e2);
                }
              }
              try {
                throw passThrough(e1);
              }
              catch (IllegalArgumentException e3) {
                e2 = e3;
              }
              throw passThrough(e2);
            }
            IllegalArgumentException e1;
            showDialog:
            {
              try {
                if (keyLow < 0) {
                  if (flag < 0) {
                    break useSpec;
                  }
                  flag = InProductNotificationDialog.enabled() ? 1 : 0;
                }
                if (flag == 0) {
                  break useSpec;
                }
              }
              catch (IllegalArgumentException e2) {
                try {
                  throw passThrough(e2);
                }
                catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break showDialog;
                }
              }
              try {
                try {
                  Application application = ApplicationManager.getApplication();
                  Object[] invokeArgs = ReflectionHelper.args((Runnable) () -> {
                    try {
                      long dialogLambdaKey = 29743611827458L;
                      Object[] idArgs = ReflectionHelper.args(dialogLambdaKey ^ 0x1ccbaba4a716L);
                      Method idMethod = ReflectionHelper.lookupMethod(-2944870639028584095L, dialogLambdaKey);
                      int id;
                      try {
                        id = (Integer) idMethod.invoke(spec, idArgs);
                      }
                      catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                      }
                      Object[] stampArgs = ReflectionHelper.noArgs();
                      Method stampMethod = ReflectionHelper.lookupMethod(-3130544367212477740L, dialogLambdaKey);
                      long stamp;
                      try {
                        stamp = (Long) stampMethod.invoke(null, stampArgs);
                      }
                      catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                      }
                      InProductNotificationDialog dialog = new InProductNotificationDialog(null, id, stamp);
                      dialog.show();
                      dialog.handleAction();
                    }
                    catch (Throwable thrown) {
                      throw sneakyThrow(thrown);
                    }
                  }, ModalityState.nonModal());
                  Method invokeMethod = ReflectionHelper.lookupMethod(-2829123164467852133L, key);
                  try {
                    invokeMethod.invoke(application, invokeArgs);
                  }
                  catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (state != null) {
                    break useSpec;
                  }
                  return;
                }
                catch (IllegalArgumentException e2) {
                  e1 = e2;
                }
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                throw passThrough(e);
              }
            }
            try {
              throw passThrough(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            titleTarget = spec;
            break computeTitleArgs;
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        titleArgs = ReflectionHelper.args(titleKey);
      }
      Method titleMethod = ReflectionHelper.lookupMethod(-2664923403413662834L, key);
      NotificationSpec titleReceiver = titleTarget;
      Object[] titleCallArgs = titleArgs;
      Object notificationTitle;
      try {
        notificationTitle = titleMethod.invoke(titleReceiver, titleCallArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = ReflectionHelper.args(contentKey);
      Method contentMethod = ReflectionHelper.lookupMethod(-2664956510891703319L, key);
      Object notificationContent;
      try {
        notificationContent = contentMethod.invoke(spec, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArgs = ReflectionHelper.args(kindKey);
      Method kindMethod = ReflectionHelper.lookupMethod(-2665103224250752779L, key);
      Object notificationKind;
      try {
        notificationKind = kindMethod.invoke(spec, kindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = ReflectionHelper.args(typeKeyHigh, (char) typeKeyMiddle, (short) typeKeyLow);
      Method typeMethod = ReflectionHelper.lookupMethod(-2664784829261882373L, key);
      Object notificationType;
      try {
        notificationType = typeMethod.invoke(notificationKind, typeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = ReflectionHelper.args(notificationTitle, notificationContent, showKeyHigh, (char) showKeyMiddle,
                                                notificationType, (short) showKeyLow,
                                                (Function<Notification, Notification>) notification -> {
        try {
          long actionKey = 68843710384602L;
          long actionsKey = actionKey ^ 0x14eb1c72dd82L;
          long descriptorKey = actionKey ^ 0x683da6a428a7L;
          ActionKind[] actionState = getStateArray();
          Object[] actionsArgs = ReflectionHelper.args(actionsKey);
          Method actionsMethod = ReflectionHelper.lookupMethod(862691593255971645L, actionKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(spec, actionsArgs);
          }
          catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
          Object[] iteratorArgs = ReflectionHelper.noArgs();
          Method iteratorMethod = ReflectionHelper.lookupMethod(614086663001773242L, actionKey);
          Iterator iterator;
          ActionKind[] actionStateCopy;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
            actionStateCopy = actionState;
          }
          catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
          Notification result;
          while (true) {
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextMethod = ReflectionHelper.lookupMethod(616962448665981672L, actionKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.lookupMethod(615929795438693023L, actionKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
            ActionDescriptor descriptor = (ActionDescriptor) next;
            try {
              Object[] actionArgs = ReflectionHelper.args(descriptorKey);
              Method actionMethod = ReflectionHelper.lookupMethod(862749886110625114L, actionKey);
              NotificationAction action;
              try {
                action = (NotificationAction) actionMethod.invoke(descriptor, actionArgs);
              }
              catch (InvocationTargetException e5) {
                throw e5.getTargetException();
              }
              result = notification.addAction(action);
              if (actionStateCopy != null) {
                return result;
              }
              if (actionStateCopy == null) {
                continue;
              }
            }
            catch (IllegalArgumentException e5) {
              throw passThrough(e5);
            }
            break;
          }
          result = notification;
          return result;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method showMethod = ReflectionHelper.lookupMethod(-2835800490092969911L, key);
      try {
        showMethod.invoke(null, showArgs);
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

  /**
   * Expires matching notifications and shows a new one once the application is available.
   */
  public static void showNotificationWithActions(@NlsContexts.NotificationTitle String title,
                                                 @NlsContexts.NotificationContent String content,
                                                 int keyHigh,
                                                 char keyMiddle,
                                                 NotificationType type,
                                                 short keyLow,
                                                 Function function) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = ReflectionHelper.args(key ^ 0x4c9411c23cc9L, (AppCallback) application -> {
        try {
          long callbackKey = 115619482705901L;
          long expireKey = callbackKey ^ 0x6782b4b5db96L;
          long notificationKey = callbackKey ^ 0x4bb50b5ca28eL;
          // Expire notifications with the same type, title and content
          Object[] expireArgs = ReflectionHelper.args(expireKey, (Predicate<Notification>) notification -> {
            try {
              long compareKey = 7717211006404L;
              ActionKind[] state = getStateArray();
              boolean matches;
              compare:
              {
                titleChecked:
                {
                  IllegalArgumentException e2;
                  try {
                    Object[] typeArgs = ReflectionHelper.args(type, notification.getType());
                    Method equalsMethod = ReflectionHelper.lookupMethod(-1985825456400956756L, compareKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, typeArgs);
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    if (state != null) {
                      break titleChecked;
                    }
                    if (!matches) {
                      break compare;
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    try {
                      throw passThrough(e3);
                    }
                    catch (IllegalArgumentException e4) {
                      e2 = e4;
                      throw passThrough(e2);
                    }
                  }
                  try {
                    Object[] titleArgs = ReflectionHelper.args(title, notification.getTitle());
                    Method equalsMethod = ReflectionHelper.lookupMethod(-1985825456400956756L, compareKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, titleArgs);
                      break titleChecked;
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                  throw passThrough(e2);
                }
                contentChecked:
                {
                  IllegalArgumentException e2;
                  try {
                    if (state != null) {
                      break contentChecked;
                    }
                    if (!matches) {
                      break compare;
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    try {
                      throw passThrough(e3);
                    }
                    catch (IllegalArgumentException e4) {
                      e2 = e4;
                      throw passThrough(e2);
                    }
                  }
                  try {
                    Object[] contentArgs = ReflectionHelper.args(content, notification.getContent());
                    Method equalsMethod = ReflectionHelper.lookupMethod(-1985825456400956756L, compareKey);
                    try {
                      matches = (Boolean) equalsMethod.invoke(null, contentArgs);
                      break contentChecked;
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                  throw passThrough(e2);
                }
                try {
                  if (state != null) {
                    return matches;
                  }
                  if (matches) {
                    return true;
                  }
                }
                catch (IllegalArgumentException e2) {
                  throw passThrough(e2);
                }
              }
              matches = false;
              return matches;
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method expireMethod = ReflectionHelper.lookupMethod(2146415199519001066L, callbackKey);
          try {
            expireMethod.invoke(null, expireArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] applyArgs = ReflectionHelper.args(new ExpirableNotification(title, content, notificationKey, type));
          Method applyMethod = ReflectionHelper.lookupMethod(2188444165179985878L, callbackKey);
          Object result;
          try {
            result = applyMethod.invoke(function, applyArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Notifications.Bus.notify((Notification) result);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = ReflectionHelper.lookupMethod(-411597076409368662L, key);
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

  public static void expireNotifications(long key, Predicate predicate) {
    try {
      ExpirableNotification[] notifications = NotificationsManager.getNotificationsManager()
        .getNotificationsOfType(ExpirableNotification.class, null);
      ActionKind[] state = getStateArray();
      int length = notifications.length;
      int i = 0;
      ActionKind[] stateCopy = state;
      while (i < length) {
        ExpirableNotification notification = notifications[i];
        ActionKind[] current;
        stop:
        {
          advance:
          {
            next:
            {
              IllegalArgumentException e;
              try {
                current = stateCopy;
                if (key < 0L) {
                  break stop;
                }
                if (current != null) {
                  break advance;
                }
                Object[] args = ReflectionHelper.args(notification);
                Method method = ReflectionHelper.lookupMethod(-4190615590910976663L, key);
                boolean matches;
                try {
                  matches = (Boolean) method.invoke(predicate, args);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                if (!matches) {
                  break next;
                }
              }
              catch (IllegalArgumentException e1) {
                try {
                  throw passThrough(e1);
                }
                catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThrough(e);
                }
              }
              try {
                notification.expire();
                break next;
              }
              catch (IllegalArgumentException e1) {
                e = e1;
              }
              throw passThrough(e);
            }
            i++;
          }
          current = stateCopy;
        }
        if (current != null) {
          break;
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runWithConsumer(Consumer consumer, long key, Runnable runnable) {
    try {
      Object[] args = ReflectionHelper.args(key ^ 0x7b76d6310f3L, new ConsumerRunnable(consumer, runnable));
      Method method = ReflectionHelper.lookupMethod(-2993770597942127728L, key);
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

  public static void invokeWhenAppReady(@NotNull long key, @NotNull AppCallback callback) {
    try {
      ActionKind[] state = getStateArray();
      AppCallback target;
      resolve:
      {
        check:
        {
          IllegalArgumentException e;
          try {
            if (key <= 0L) {
              return;
            }
            target = callback;
            if (state != null) {
              break resolve;
            }
            if (target != null) {
              break check;
            }
          }
          catch (IllegalArgumentException e1) {
            try {
              throw passThrough(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw passThrough(e);
            }
          }
          try {
            Object[] args = ReflectionHelper.args(0);
            Method method = ReflectionHelper.lookupMethod(-4235275415126983572L, key);
            try {
              method.invoke(null, args);
              break check;
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThrough(e);
        }
        target = callback;
      }
      final AppCallback readyCallback = target;
      SwingUtilities.invokeLater(() -> {
        try {
          long readyKey = 42488005057335L;
          long scheduleKey = readyKey ^ 0x4be6376c8ca4L;
          long disposedKey = readyKey ^ 0x52518a4e3002L;
          ActionKind[] readyState = getStateArray();
          Application application = ApplicationManager.getApplication();
          ActionKind[] readyStateCopy = readyState;
          boolean flag;
          decide:
          {
            IllegalArgumentException e3;
            checkDisposed:
            {
              Application scheduledApplication;
              schedule:
              {
                notReady:
                {
                  IllegalArgumentException e4;
                  IllegalArgumentException e5;
                  rethrow:
                  {
                    try {
                      scheduledApplication = application;
                      if (readyStateCopy != null) {
                        break schedule;
                      }
                      if (scheduledApplication == null) {
                        break notReady;
                      }
                    }
                    catch (IllegalArgumentException e6) {
                      try {
                        throw passThrough(e6);
                      }
                      catch (IllegalArgumentException e7) {
                        e4 = e7;
                        break rethrow;
                      }
                    }
                    try {
                      try {
                        flag = LoadingState.APP_READY.isOccurred();
                        if (readyStateCopy != null) {
                          break decide;
                        }
                      }
                      catch (IllegalArgumentException e6) {
                        e4 = e6;
                        break rethrow;
                      }
                      if (!flag) {
                        break notReady;
                      }
                      break checkDisposed;
                    }
                    catch (IllegalArgumentException e6) {
                      e5 = e6;
                      throw passThrough(e5);
                    }
                  }
                  try {
                    throw passThrough(e4);
                  }
                  catch (IllegalArgumentException e6) {
                    e5 = e6;
                  }
                  throw passThrough(e5);
                }
                scheduledApplication = application;
              }
              try {
                // Not ready yet: try again later
                Object[] scheduleArgs = ReflectionHelper.args(scheduledApplication == null ? 3000L : 100L,
                                                              (Runnable) () -> {
                  try {
                    long retryKey = 32479612085234L;
                    Object[] retryArgs = ReflectionHelper.args(retryKey ^ 0x6a3d21664e8L, readyCallback);
                    Method retryMethod = ReflectionHelper.lookupMethod(-6743862729304184949L, retryKey);
                    try {
                      retryMethod.invoke(null, retryArgs);
                      return;
                    }
                    catch (InvocationTargetException e8) {
                      throw e8.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                }, scheduleKey);
                Method scheduleMethod = ReflectionHelper.lookupMethod(-2805094018868784681L, readyKey);
                try {
                  scheduleMethod.invoke(null, scheduleArgs);
                }
                catch (InvocationTargetException e4) {
                  throw e4.getTargetException();
                }
                if (readyStateCopy == null) {
                  return;
                }
              }
              catch (IllegalArgumentException e4) {
                e3 = e4;
                throw passThrough(e3);
              }
            }
            try {
              flag = application.isDisposed();
              break decide;
            }
            catch (IllegalArgumentException e4) {
              e3 = e4;
            }
            throw passThrough(e3);
          }
          IllegalArgumentException e3;
          try {
            if (flag) {
              Object[] disposedArgs = ReflectionHelper.args(disposedKey);
              Method disposedMethod = ReflectionHelper.lookupMethod(-2804979112899530837L, readyKey);
              try {
                disposedMethod.invoke(readyCallback, disposedArgs);
              }
              catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              if (readyStateCopy == null) {
                return;
              }
            }
          }
          catch (IllegalArgumentException e4) {
            try {
              throw passThrough(e4);
            }
            catch (IllegalArgumentException e5) {
              e3 = e5;
              throw passThrough(e3);
            }
          }
          try {
            Object[] readyArgs = ReflectionHelper.args(application);
            Method readyMethod = ReflectionHelper.lookupMethod(-2673283298238180177L, readyKey);
            try {
              readyMethod.invoke(readyCallback, readyArgs);
              return;
            }
            catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
          }
          catch (IllegalArgumentException e4) {
            e3 = e4;
          }
          throw passThrough(e3);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void executeOnAppPool(@NotNull long key, @NotNull Runnable runnable) {
    try {
      try {
        if (key > 0L && runnable == null) {
          Object[] args = ReflectionHelper.args(1);
          Method method = ReflectionHelper.lookupMethod(36699243893750231L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException e;
      scheduled:
      {
        try {
          LoadingState loadingState = LoadingState.APP_READY;
          if (key < 0L) {
            return;
          }
          if (!loadingState.isOccurred()) {
            break scheduled;
          }
          Application application = ApplicationManager.getApplication();
          if (key < 0L) {
            return;
          }
          if (application == null) {
            break scheduled;
          }
        }
        catch (IllegalArgumentException e1) {
          try {
            throw passThrough(e1);
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw passThrough(e);
          }
        }
        ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
        Object[] args = ReflectionHelper.args(runnable);
        Method method = ReflectionHelper.lookupMethod(244394928924063636L, key);
        try {
          method.invoke(appExecutorService, args);
          return;
        }
        catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      }
      try {
        // The application is not ready yet: try again later
        ScheduledExecutorService appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
        Object[] args = ReflectionHelper.args((Runnable) () -> {
          try {
            long retryKey = 39843059437479L;
            Object[] retryArgs = ReflectionHelper.args(retryKey ^ 0x19a2da6a8d06L, runnable);
            Method retryMethod = ReflectionHelper.lookupMethod(-8240175562928066777L, retryKey);
            try {
              retryMethod.invoke(null, retryArgs);
              return;
            }
            catch (InvocationTargetException e3) {
              throw e3.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, 3000L, TimeUnit.MILLISECONDS);
        Method method = ReflectionHelper.lookupMethod(274057460862429948L, key);
        try {
          method.invoke(appScheduledExecutorService, args);
          return;
        }
        catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runAfterAppLoaded(@NotNull Runnable runnable, long key) {
    try {
      long retryKey = key ^ 0x239d62298e53L;
      try {
        if (runnable == null) {
          Object[] args = ReflectionHelper.args(2);
          Method method = ReflectionHelper.lookupMethod(-2602215796411915594L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      IllegalArgumentException e;
      finish:
      {
        retry:
        {
          Application application;
          resolved:
          {
            try {
              LoadingState loadingState = LoadingState.APP_READY;
              if (key <= 0L) {
                break finish;
              }
              if (!loadingState.isOccurred()) {
                break retry;
              }
              application = ApplicationManager.getApplication();
              if (key <= 0L) {
                break resolved;
              }
              if (application == null) {
                break retry;
              }
            }
            catch (IllegalArgumentException e1) {
              try {
                throw passThrough(e1);
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                throw passThrough(e);
              }
            }
            application = ApplicationManager.getApplication();
          }
          Application loadedApplication = application;
          Application target;
          try {
            target = loadedApplication;
            if (key > 0L) {
              if (target.isDisposed()) {
                runnable.run();
                return;
              }
              target = loadedApplication;
            }
          }
          catch (IllegalArgumentException e1) {
            throw passThrough(e1);
          }
          target.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppLifecycleRunnable(runnable));
          return;
        }
        try {
          // The application is not ready yet: try again later
          Object[] args = ReflectionHelper.args(3000L, (Runnable) () -> {
            try {
              long lambdaKey = 99394687164893L;
              Object[] lambdaArgs = ReflectionHelper.args(runnable, lambdaKey ^ 0x14b9f632b81dL);
              Method lambdaMethod = ReflectionHelper.lookupMethod(6965770783287319538L, lambdaKey);
              try {
                lambdaMethod.invoke(null, lambdaArgs);
                return;
              }
              catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, retryKey);
          Method method = ReflectionHelper.lookupMethod(-2601631835133455584L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        catch (IllegalArgumentException e1) {
          e = e1;
          throw passThrough(e);
        }
      }
      try {
        return;
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs the given <code>Runnable</code> on the event dispatch thread if the non-modal state is accepted.
   * @return <code>false</code> when it was not run.
   */
  public static boolean invokeLaterNonModal(Runnable runnable, long key) {
    try {
      long modalKey = key ^ 0x21bf98ba521dL;
      Object[] args = ReflectionHelper.args((int) (modalKey >>> 32), (char) (int) (modalKey << 32 >>> 48),
                                            runnable, (short) (int) (modalKey << 48 >>> 48), ModalityState.nonModal());
      Method method = ReflectionHelper.lookupMethod(1464700054177986905L, key);
      try {
        return (Boolean) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs the callback on the event dispatch thread if the current modality accepts the given one.
   * @return <code>false</code> when it was not run.
   */
  public static boolean runIfModalityAccepts(int keyHigh,
                                             @NotNull char keyMiddle,
                                             Runnable runnable,
                                             short keyLow,
                                             @NotNull ModalityState modalityState) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long holderKey = key ^ 0x1c7929bfbdbeL;
      long resultKey = key ^ 0x22402acd6012L;
      try {
        if (modalityState == null) {
          Object[] args = ReflectionHelper.args(3);
          Method method = ReflectionHelper.lookupMethod(5017060595417857269L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      BooleanHolder accepted = new BooleanHolder<>(holderKey, Boolean.TRUE);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long edtKey = 23701842616089L;
          long rejectKey = edtKey ^ 0x3d4869f1ef06L;
          ActionKind[] state = getStateArray();
          Application application = ApplicationManager.getApplication();
          ActionKind[] stateCopy = state;
          IllegalArgumentException e1;
          run:
          {
            try {
              try {
                if (application == null || ModalityState.current().accepts(modalityState)) {
                  break run;
                }
              }
              catch (IllegalArgumentException e2) {
                throw passThrough(e2);
              }
              Object[] rejectArgs = ReflectionHelper.args(rejectKey, Boolean.FALSE);
              Method rejectMethod = ReflectionHelper.lookupMethod(-2513886948170744502L, edtKey);
              try {
                rejectMethod.invoke(accepted, rejectArgs);
              }
              catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              if (stateCopy == null) {
                return;
              }
            }
            catch (IllegalArgumentException e2) {
              try {
                throw passThrough(e2);
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
                throw passThrough(e1);
              }
            }
          }
          try {
            runnable.run();
            return;
          }
          catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw passThrough(e1);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Object[] args = ReflectionHelper.args(resultKey);
      Method method = ReflectionHelper.lookupMethod(5009926975390384605L, key);
      Object result;
      try {
        result = method.invoke(accepted, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void throwFormattedError(int code) {
    try {
      long key = 21053500178974L;
      String format;
      Object[] args;
      firstArg:
      {
        try {
          format = decodeString(429516390 - 8639, -429516390 - -5469, (int) key);
          args = new Object[3];
          switch (code) {
            case 3:
              break;
            default:
              args[0] = decodeString(429516390 - 8642, -429516390 - -24855, (int) key);
              break firstArg;
          }
        }
        catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        args[0] = decodeString(429516390 - 8641, 429516390 - 11868, (int) key);
      }
      lastArg:
      {
        caseOne:
        {
          caseTwo:
          {
            try {
              args[1] = decodeString(429516390 - 8620, -429516390 - -10096, (int) key);
              switch (code) {
                case 1:
                  break caseOne;
                case 2:
                  break caseTwo;
                case 3:
                  break;
                default:
                  args[2] = decodeString(429516390 - 8619, 429516390 - 11104, (int) key);
                  break lastArg;
              }
            }
            catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            args[2] = decodeString(429516390 - 8616, -429516390 - -10, (int) key);
            break lastArg;
          }
          args[2] = decodeString(429516390 - 8621, -429516390 - -4901, (int) key);
          break lastArg;
        }
        args[2] = decodeString(429516390 - 8622, 429516390 + 6092, (int) key);
      }
      String msg = String.format(format, args);
      throw new IllegalArgumentException(msg);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setStateArray(ActionKind[] stateArray) {
    NotificationHelper.stateArray = stateArray;
  }

  public static ActionKind[] getStateArray() {
    return NotificationHelper.stateArray;
  }

  private static Throwable passThrough(Throwable t) {
    return t;
  }

  private static String decodeString(int uniqueKey, int key, int classId) {
    int unique = (uniqueKey ^ classId ^ (int)0xffff86b4) & 0xffff;
    if (internedStrings[unique] == null) {
      char[] chars = strings[unique].toCharArray();

      int L;
      switch (chars[0] & 0xff) {
        case 0 -> L = (int)0x2;
        case 1 -> L = (int)0x69;
        case 2 -> L = (int)0xb3;
        case 3 -> L = (int)0xce;
        case 4 -> L = (int)0xd5;
        case 5 -> L = (int)0x5f;
        case 6 -> L = (int)0x94;
        case 7 -> L = (int)0x26;
        case 8 -> L = (int)0x2c;
        case 9 -> L = (int)0x23;
        case 10 -> L = (int)0x33;
        case 11 -> L = (int)0x42;
        case 12 -> L = (int)0xff;
        case 13 -> L = (int)0x25;
        case 14 -> L = (int)0x36;
        case 15 -> L = (int)0x62;
        case 16 -> L = (int)0x70;
        case 17 -> L = (int)0xb9;
        case 18 -> L = (int)0xca;
        case 19 -> L = (int)0x97;
        case 20 -> L = (int)0x4c;
        case 21 -> L = (int)0x6c;
        case 22 -> L = (int)0x9d;
        case 23 -> L = (int)0x95;
        case 24 -> L = (int)0x6a;
        case 25 -> L = (int)0x8a;
        case 26 -> L = (int)0x5;
        case 27 -> L = (int)0x67;
        case 28 -> L = (int)0xa4;
        case 29 -> L = (int)0x3;
        case 30 -> L = (int)0x49;
        case 31 -> L = (int)0x21;
        case 32 -> L = (int)0x45;
        case 33 -> L = (int)0x7b;
        case 34 -> L = (int)0xe1;
        case 35 -> L = (int)0x14;
        case 36 -> L = (int)0xcb;
        case 37 -> L = (int)0x4f;
        case 38 -> L = (int)0x37;
        case 39 -> L = (int)0xa0;
        case 40 -> L = (int)0x9a;
        case 41 -> L = (int)0x60;
        case 42 -> L = (int)0x39;
        case 43 -> L = (int)0x7c;
        case 44 -> L = (int)0x3e;
        case 45 -> L = (int)0xb8;
        case 46 -> L = (int)0x96;
        case 47 -> L = (int)0xb6;
        case 48 -> L = (int)0xe2;
        case 49 -> L = (int)0x40;
        case 50 -> L = (int)0xc5;
        case 51 -> L = (int)0x30;
        case 52 -> L = (int)0x74;
        case 53 -> L = (int)0x34;
        case 54 -> L = (int)0x16;
        case 55 -> L = (int)0xd3;
        case 56 -> L = (int)0xaf;
        case 57 -> L = (int)0x43;
        case 58 -> L = (int)0xc6;
        case 59 -> L = (int)0x9c;
        case 60 -> L = (int)0x66;
        case 61 -> L = (int)0x6d;
        case 62 -> L = (int)0xe7;
        case 63 -> L = (int)0x6;
        case 64 -> L = (int)0x80;
        case 65 -> L = (int)0xa8;
        case 66 -> L = (int)0xa3;
        case 67 -> L = (int)0x82;
        case 68 -> L = (int)0x9f;
        case 69 -> L = (int)0x83;
        case 70 -> L = (int)0x51;
        case 71 -> L = (int)0xd4;
        case 72 -> L = (int)0x72;
        case 73 -> L = (int)0xe9;
        case 74 -> L = (int)0xc1;
        case 75 -> L = (int)0x10;
        case 76 -> L = (int)0x87;
        case 77 -> L = (int)0xf2;
        case 78 -> L = (int)0x20;
        case 79 -> L = (int)0xac;
        case 80 -> L = (int)0xd7;
        case 81 -> L = (int)0x57;
        case 82 -> L = (int)0x7e;
        case 83 -> L = (int)0xb0;
        case 84 -> L = (int)0x8b;
        case 85 -> L = (int)0x5d;
        case 86 -> L = (int)0xda;
        case 87 -> L = (int)0xe6;
        case 88 -> L = (int)0x63;
        case 89 -> L = (int)0x76;
        case 90 -> L = (int)0xbd;
        case 91 -> L = (int)0xf5;
        case 92 -> L = (int)0x4a;
        case 93 -> L = (int)0x93;
        case 94 -> L = (int)0xab;
        case 95 -> L = (int)0xf6;
        case 96 -> L = (int)0x2e;
        case 97 -> L = (int)0x81;
        case 98 -> L = (int)0x13;
        case 99 -> L = (int)0xc7;
        case 100 -> L = (int)0xa;
        case 101 -> L = (int)0xe3;
        case 102 -> L = (int)0x1c;
        case 103 -> L = (int)0x86;
        case 104 -> L = (int)0x7d;
        case 105 -> L = (int)0xb;
        case 106 -> L = (int)0x8e;
        case 107 -> L = (int)0x3a;
        case 108 -> L = (int)0xad;
        case 109 -> L = (int)0x53;
        case 110 -> L = (int)0x19;
        case 111 -> L = (int)0x47;
        case 112 -> L = (int)0xb4;
        case 113 -> L = (int)0xa2;
        case 114 -> L = (int)0xed;
        case 115 -> L = (int)0x4b;
        case 116 -> L = (int)0xa6;
        case 117 -> L = (int)0xf1;
        case 118 -> L = (int)0x1f;
        case 119 -> L = (int)0x78;
        case 120 -> L = (int)0x4;
        case 121 -> L = (int)0x8d;
        case 122 -> L = (int)0x28;
        case 123 -> L = (int)0xf9;
        case 124 -> L = (int)0x92;
        case 125 -> L = (int)0xd1;
        case 126 -> L = (int)0xea;
        case 127 -> L = (int)0xbe;
        case 128 -> L = (int)0xb5;
        case 129 -> L = (int)0x3b;
        case 130 -> L = (int)0xe;
        case 131 -> L = (int)0x3c;
        case 132 -> L = (int)0xfe;
        case 133 -> L = (int)0xbc;
        case 134 -> L = (int)0x48;
        case 135 -> L = (int)0x41;
        case 136 -> L = (int)0x24;
        case 137 -> L = (int)0x15;
        case 138 -> L = (int)0xa1;
        case 139 -> L = (int)0xbb;
        case 140 -> L = (int)0x7;
        case 141 -> L = (int)0xc9;
        case 142 -> L = (int)0x1b;
        case 143 -> L = (int)0x65;
        case 144 -> L = (int)0x0;
        case 145 -> L = (int)0xe4;
        case 146 -> L = (int)0xae;
        case 147 -> L = (int)0x85;
        case 148 -> L = (int)0xee;
        case 149 -> L = (int)0x91;
        case 150 -> L = (int)0xfd;
        case 151 -> L = (int)0xd8;
        case 152 -> L = (int)0x75;
        case 153 -> L = (int)0x12;
        case 154 -> L = (int)0x46;
        case 155 -> L = (int)0x68;
        case 156 -> L = (int)0xc4;
        case 157 -> L = (int)0xfc;
        case 158 -> L = (int)0x6f;
        case 159 -> L = (int)0x44;
        case 160 -> L = (int)0x56;
        case 161 -> L = (int)0x99;
        case 162 -> L = (int)0x2b;
        case 163 -> L = (int)0x9;
        case 164 -> L = (int)0x73;
        case 165 -> L = (int)0xa5;
        case 166 -> L = (int)0xa9;
        case 167 -> L = (int)0xdf;
        case 168 -> L = (int)0x5a;
        case 169 -> L = (int)0x79;
        case 170 -> L = (int)0x77;
        case 171 -> L = (int)0xba;
        case 172 -> L = (int)0x89;
        case 173 -> L = (int)0x8f;
        case 174 -> L = (int)0x9b;
        case 175 -> L = (int)0x1a;
        case 176 -> L = (int)0x7f;
        case 177 -> L = (int)0xd0;
        case 178 -> L = (int)0xf0;
        case 179 -> L = (int)0xc0;
        case 180 -> L = (int)0xaa;
        case 181 -> L = (int)0x55;
        case 182 -> L = (int)0x1;
        case 183 -> L = (int)0x8;
        case 184 -> L = (int)0xef;
        case 185 -> L = (int)0x90;
        case 186 -> L = (int)0x59;
        case 187 -> L = (int)0x64;
        case 188 -> L = (int)0x31;
        case 189 -> L = (int)0xde;
        case 190 -> L = (int)0xd;
        case 191 -> L = (int)0x54;
        case 192 -> L = (int)0xe0;
        case 193 -> L = (int)0x35;
        case 194 -> L = (int)0x98;
        case 195 -> L = (int)0xc;
        case 196 -> L = (int)0x1e;
        case 197 -> L = (int)0x3f;
        case 198 -> L = (int)0x6e;
        case 199 -> L = (int)0x32;
        case 200 -> L = (int)0x3d;
        case 201 -> L = (int)0xf8;
        case 202 -> L = (int)0xb1;
        case 203 -> L = (int)0xcd;
        case 204 -> L = (int)0x2f;
        case 205 -> L = (int)0xdc;
        case 206 -> L = (int)0x9e;
        case 207 -> L = (int)0x11;
        case 208 -> L = (int)0x61;
        case 209 -> L = (int)0x52;
        case 210 -> L = (int)0x2a;
        case 211 -> L = (int)0xf;
        case 212 -> L = (int)0x27;
        case 213 -> L = (int)0x84;
        case 214 -> L = (int)0xbf;
        case 215 -> L = (int)0x71;
        case 216 -> L = (int)0xb2;
        case 217 -> L = (int)0xc8;
        case 218 -> L = (int)0xd6;
        case 219 -> L = (int)0xd2;
        case 220 -> L = (int)0xc2;
        case 221 -> L = (int)0x7a;
        case 222 -> L = (int)0xd9;
        case 223 -> L = (int)0x4e;
        case 224 -> L = (int)0x58;
        case 225 -> L = (int)0xa7;
        case 226 -> L = (int)0x5b;
        case 227 -> L = (int)0xe8;
        case 228 -> L = (int)0x5c;
        case 229 -> L = (int)0xe5;
        case 230 -> L = (int)0xb7;
        case 231 -> L = (int)0xdb;
        case 232 -> L = (int)0xfb;
        case 233 -> L = (int)0x4d;
        case 234 -> L = (int)0xc3;
        case 235 -> L = (int)0x29;
        case 236 -> L = (int)0xeb;
        case 237 -> L = (int)0x50;
        case 238 -> L = (int)0xec;
        case 239 -> L = (int)0x17;
        case 240 -> L = (int)0xf7;
        case 241 -> L = (int)0xf3;
        case 242 -> L = (int)0x22;
        case 243 -> L = (int)0x5e;
        case 244 -> L = (int)0x1d;
        case 245 -> L = (int)0xcc;
        case 246 -> L = (int)0x2d;
        case 247 -> L = (int)0xf4;
        case 248 -> L = (int)0x88;
        case 249 -> L = (int)0x18;
        case 250 -> L = (int)0x38;
        case 251 -> L = (int)0xdd;
        case 252 -> L = (int)0x8c;
        case 253 -> L = (int)0xcf;
        case 254 -> L = (int)0xfa;
        default -> L = (int)0x6b;
      }
      {
        int mixed = key ^ classId;
        int oL  = (mixed & 0xff) - L; if (oL  < 0) { oL  += 0x100; }
        int oR  = ((mixed & 0xffff) >>> 8) - L; if (oR < 0) { oR += 0x100; }
        for (int i = 0; i < chars.length; ++i) {
          int k = (i & 1) == 0 ? oL : oR;
          chars[i] ^= k;
          if ((i & 1) == 0) {
            oL  = ((oL  << 5) | (oL  >>> 3)) ^ (int)chars[i];
            oL  &= 0xff;
          } else {
            oR  = ((oR  << 5) | (oR  >>> 3)) ^ (int)chars[i];
            oR  &= 0xff;
          }
        }
      }
      internedStrings[unique] = new String(chars).intern();
    }
    return internedStrings[unique];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

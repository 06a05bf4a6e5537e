/*
 * Shows a remote-access consent dialog built on the platform's DialogWrapper. The constructors
 * store the IPC model, the headless controller and the consent options, pick a title from a
 * run-time flag and then run dialog initialization. Nearly every step resolves a Method or Field
 * through ReflectionHelper from a numeric id plus a per-method long key, invokes it, unwraps
 * InvocationTargetException and hands any Throwable to rethrow. Display strings come from
 * decodeString, which reads a 13-entry table that the static initializer fills, and caches each
 * result. Closing runs through handleClose: it may ask for confirmation, record a consent response
 * and finish the controller before closing with the given exit code.
 */
package com.intellij.ide.browser;

import com.intellij.ide.browser.consent.ConsentState;
import com.intellij.ide.browser.dialog.ipc.RemoteAccessIpc;
import com.intellij.ide.browser.dialog.ui.ActionPanel;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

public class RemoteAccessDialog extends DialogWrapper {

  /**
   * The three final fields are set only in the full constructor. The other methods reach instance
   * state through ReflectionHelper.field rather than by these names.
   */
  private final RemoteAccessIpc model;
  private final RemoteAccessDialogHeadless controller;
  private final ConsentOptions presenter;
  /**
   * Holds the 13 encoded constants that the static initializer fills. decodeString picks one by
   * index and decodes it the first time it is asked for.
   */
  private static final String[] encryptedStrings;
  /**
   * A cache parallel to encryptedStrings: a null slot means the entry is not decoded yet, and each
   * decoded value is interned and kept for the life of the class.
   */
  private static final String[] decodedStrings;

  static {
    // Splits the blob into length-prefixed chunks, XOR-decodes every character of each chunk and
    // appends the interned result to decoded. When the first blob is used up, it switches to a
    // second blob with a different XOR key and stops when that blob ends.
    String[] decoded = new String[13];
    int count = 0;
    String blob = "";
    int blobLength = ""
            .length();
    // The char '!' is 33, the length of the first chunk. Each later length is read from the blob
    // character just before its chunk, and the following offset++ steps past that length
    // character.
    char chunkLength = '!';
    int offset = -1;
    outer:
    while (true) {
      int xorKey = 99;
      offset++;
      String chunk = blob.substring(offset, offset + chunkLength);
      // A pass of -1 marks the first blob and sends finished chunks to the default branch. A pass
      // of 0 marks the second blob, whose exhaustion publishes the arrays.
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        // When the flag starts true, the loop first checks whether the index has reached the end.
        // For a single character the flag starts false, so that character is XORed once before the
        // end check runs.
        boolean checkDone = charCount > 1;
        while (true) {
          if (checkDone) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              // For either pass, the finished chunk is stored and the offset moves past it. If
              // there is more blob, the next length is read and decoding continues; the branches
              // differ only in what happens when the blob runs out.
              switch (currentPass) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(offset);
                    break;
                  }
                  // This is the only exit from the loop. The decoded strings become the source
                  // table, and a fresh 13-slot cache starts empty.
                  encryptedStrings = decoded;
                  decodedStrings = new String[13];
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(offset);
                    continue outer;
                  }
                  // After the first blob ends, decoding moves to the second blob with XOR key 114
                  // (set just below) and a first chunk length of 16.
                  blob = "";
                  blobLength = ""
                          .length();
                  chunkLength = '\u0010';
                  offset = -1;
                  break;
              }
              xorKey = 114;
              offset++;
              chunk = blob.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            checkDone = false;
            continue;
          }
          int mask;
          // The mask repeats with period 7. Character 0 and character 7 share mask 80, character 1
          // and character 8 share mask 8, and so on.
          switch (index % 7) {
            case 0:
              mask = 80;
              break;
            case 1:
              mask = 8;
              break;
            case 2:
              mask = 36;
              break;
            case 3:
              mask = 43;
              break;
            case 4:
              mask = 100;
              break;
            case 5:
              mask = 79;
              break;
            default:
              mask = 63;
              break;
          }
          // XOR with the same combined value reverses itself, so every character is changed
          // exactly once before the end check turns the chunk into a String.
          chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
          index++;
          checkDone = true;
        }
      }
    }
  }

  /**
   * Packs the three key parts into one long and XORs it with a constant. It then splits the result
   * back into int, char and short for the full constructor, whose parameters come in a different
   * order. The DefaultConsentOptions gets the same packed key XORed with another constant.
   */
  RemoteAccessDialog(int keyHigh, RemoteAccessIpc model, char keyMid, short keyLow, RemoteAccessDialogHeadless controller) {
    this(model,
         (int) ((joinKey(keyHigh, keyMid, keyLow) ^ 0x7a0d80e56d5cL) >>> 32),
         controller,
         new DefaultConsentOptions(controller, joinKey(keyHigh, keyMid, keyLow) ^ 0x1235919df13aL),
         (char) (int) ((joinKey(keyHigh, keyMid, keyLow) ^ 0x7a0d80e56d5cL) << 32 >>> 48),
         (short) (int) ((joinKey(keyHigh, keyMid, keyLow) ^ 0x7a0d80e56d5cL) << 48 >>> 48));
  }

  /**
   * Derives every reflective key from one packed value. The fields are assigned before the final
   * reflective call on this, because later methods such as createCenterPanel read instance fields
   * reflectively and would see nulls otherwise.
   */
  RemoteAccessDialog(RemoteAccessIpc model, int keyHigh, RemoteAccessDialogHeadless controller, ConsentOptions presenter,
                     char keyMid, short keyLow) {
    super(true);
    long key = joinKey(keyHigh, keyMid, keyLow);
    // Each derived key is the packed key XORed with its own constant, so one set of constructor
    // arguments fixes every lookup below.
    long lookupKey = key ^ 0x5fdb3b6eac99L;
    long messageKey = key ^ 0x340c28d2df86L;
    try {
      // Runs a static lookup to get a target object, then a no-argument method on that object
      // whose Boolean result chooses between the two titles.
      Object[] lookupArgs = ReflectionHelper.args(lookupKey);
      Method lookupMethod = ReflectionHelper.method(505655398534923592L, key);
      Object target;
      try {
        target = lookupMethod.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = ReflectionHelper.noArgs();
      Method checkMethod = ReflectionHelper.method(293643770616928919L, key);
      boolean flag;
      try {
        // The unboxing cast throws NullPointerException if the call returns null.
        flag = (Boolean) checkMethod.invoke(target, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title;
      // The two branches differ only in which encoded constant they decode. Both pass the decoded
      // text, messageKey and an empty argument array to the same static message method and use the
      // String it returns as the title.
      if (flag) {
        Object[] titleArgs = ReflectionHelper.args(decodeString(-248246580 - 43, -248246580 - -8018, (int) key), messageKey,
                new Object[0]);
        Method messageMethod = ReflectionHelper.method(510328700857592079L, key);
        try {
          title = (String) messageMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] titleArgs = ReflectionHelper.args(decodeString(-248246580 - 44, 248246580 - 7622, (int) key), messageKey,
                new Object[0]);
        Method messageMethod = ReflectionHelper.method(510328700857592079L, key);
        try {
          title = (String) messageMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setTitle(title);

      this.model = model;
      this.controller = controller;
      this.presenter = presenter;

      // The cancel action is disabled here, and init later hides its button as well, so the dialog
      // offers no visible cancel button.
      getCancelAction().setEnabled(false);

      // A no-argument method is invoked reflectively on this as the last constructor step, after
      // all three fields are set.
      Object[] initArgs = ReflectionHelper.noArgs();
      Method initMethod = ReflectionHelper.method(293836963988414007L, key);
      try {
        initMethod.invoke(this, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Any failure, including a reflection error or an exception thrown by an invoked method,
      // leaves unwrapped through rethrow, so construction fails with the original Throwable.
      throw rethrow(t);
    }
  }

  // Packs the three key parts back into one 48-bit key
  private static long joinKey(int high, char mid, short low) {
    // The high int starts at bit 32, the char fills bits 16 to 31 and the short fills bits 0 to
    // 15. Shifting the short left 48 and then right 48 unsigned strips its sign extension, so a
    // low of -1 contributes 0xFFFF. For example, high 1, mid 2 and low 3 pack to 0x000100020003,
    // and the shift-and-split in the first constructor reverses this exactly.
    return (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
  }

  @Override
  protected void init() {
    try {
      // Each overridden method uses its own fixed key, so these calls do not depend on the
      // constructor's key.
      long key = 8075221078604L;
      long listenerKey = key ^ 0x7ca8238ce878L;
      // super.init builds the dialog's panels and buttons first. Calling it first is required
      // because getButton below needs the cancel button to exist already.
      super.init();

      // Registers updateOkButton as a Boolean consumer on an object read from an instance field,
      // together with a static field value and listenerKey, so later changes reported through that
      // object update the OK button text.
      Object options = ReflectionHelper.field(1165740595871546649L, key).get(this);
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(1164539364320271418L, key).get(null),
              (Consumer<Boolean>) this::updateOkButton, listenerKey);
      Method method = ReflectionHelper.method(1165114578726547194L, key);
      try {
        method.invoke(options, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hides the cancel button that super.init created. Together with the disabled cancel action,
      // this leaves only OK in the button row.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void show() {
    try {
      // Before the dialog is displayed, a static method receives an instance field and a derived
      // key. Only after that call returns does super.show run.
      long key = 133253447455877L;
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(-7573351004776713812L, key).get(this),
              key ^ 0x1e4506c44f9aL);
      Method method = ReflectionHelper.method(-7574860454712723220L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Asks an object read from an instance field about an option chosen by a static field value,
   * using a key derived from the caller's key. The caller must therefore pass a key that matches
   * what that lookup expects.
   */
  public boolean isOptionSelected(long key) {
    try {
      long optionKey = key ^ 0x6c91c2320751L;
      Object options = ReflectionHelper.field(-5431655000735393366L, key).get(this);
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(-5432979377453696887L, key).get(null), optionKey);
      Method method = ReflectionHelper.method(-5432546234064913054L, key);
      Object result;
      try {
        result = method.invoke(options, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The unboxing cast throws NullPointerException if the invoked method returns null.
      return (Boolean) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Returning null leaves the content pane without a border. The south panel sets its own border
    // instead.
    return null;
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 83378887257142L;
      // Passes a derived key and 1, the DialogWrapper cancel exit code, to an instance method that
      // takes those two values. Because the invoked method is resolved at run time, cancelling
      // here does not call super.doCancelAction.
      Object[] args = ReflectionHelper.args(key ^ 0xa3a7c7bc070L, 1);
      Method method = ReflectionHelper.method(-1270501221430327984L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 84320681313285L;
      // This follows the same pattern as cancel but passes exit code 0, the DialogWrapper OK exit
      // code, and does not call super.doOKAction.
      Object[] args = ReflectionHelper.args(key ^ 0xd5f24cee843L, 0);
      Method method = ReflectionHelper.method(-4148586308643115677L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // South Panel

  @NotNull
  @Override
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons,
                                    @NotNull List<? extends JButton> rightButtons,
                                    boolean addHelpToLeft) {
    try {
      // Keeps the panel that super builds but replaces its contents with a ButtonBar and a
      // horizontal box. The box holds a reflectively created component, a 20-pixel gap and every
      // button from rightButtons.
      long key = 38789091204659L;
      long componentKey = key ^ 0x445f1891a535L;
      long barKey = key ^ 0x5f32f89bcf06L;

      JPanel panel = super.createSouthPanel(leftButtons, rightButtons, addHelpToLeft);
      JBBox buttonArea = JBBox.createHorizontalBox();

      // The component comes from an instance method invoked with componentKey, and it is placed
      // before the right-hand buttons in the box.
      Object[] componentArgs = ReflectionHelper.args(componentKey);
      Method componentMethod = ReflectionHelper.method(-7182944971673893004L, key);
      JComponent component;
      try {
        component = (JComponent) componentMethod.invoke(this, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttonArea.add(component);
      buttonArea.add(Box.createHorizontalStrut(20));

      // Walks rightButtons with a reflectively resolved iterator, hasNext and next, and stops as
      // soon as hasNext returns false. An empty list leaves only the component and the gap in the
      // box.
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.method(-6960967522905458267L, key);
      Iterator<?> iterator;
      try {
        iterator = (Iterator<?>) iteratorMethod.invoke(rightButtons, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method hasNextMethod = ReflectionHelper.method(-6960601503671638783L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = ReflectionHelper.noArgs();
        Method nextMethod = ReflectionHelper.method(-6961116721997128330L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Swing's add moves each button out of the panel super built. Moving them before removeAll
        // keeps them from being lost, while leftButtons are never re-added and so do not appear.
        buttonArea.add((JButton) next);
      }

      // Clears what super.createSouthPanel laid out; the two pieces added next use constraint
      // strings decoded at run time.
      panel.removeAll();
      // The ButtonBar receives barKey and an instance field cast to RemoteAccessIpc. The cast
      // fails with ClassCastException if that field holds another type.
      panel.add(new ButtonBar(barKey, (RemoteAccessIpc) ReflectionHelper.field(-7182486066274537114L, key).get(this)),
              decodeString(1241495040 + (char) -7967, -1241495040 + -(char) -9008, (int) key));
      panel.add(buttonArea, decodeString(1241495040 + (char) -7968, 1241495040 + (char) -3711, (int) key));
      // The default border is set again here because createContentPaneBorder returns null.
      panel.setBorder(createDefaultBorder());

      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    try {
      // Delegates the whole center panel to a static factory. The factory receives three instance
      // fields and a derived key, and its result is returned as the dialog's center component.
      long key = 55462479824609L;
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(-8898901979969132108L, key).get(this),
              key ^ 0x1042b41aa390L,
              ReflectionHelper.field(-8898472798366620728L, key).get(this),
              ReflectionHelper.field(-8897215267278747579L, key).get(this));
      Method method = ReflectionHelper.method(-8897170437899456130L, key);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // UI

  private JComponent createButtonPanel(long key) {
    try {
      // Every sub-key is the caller's key XORed with its own constant, so a wrong caller key
      // breaks all four calls below.
      long modelKey = key ^ 0x64baef918aa8L;
      long actionKey = key ^ 0x17357eb04dadL;
      long panelKey = key ^ 0x698d2787446aL;
      long sessionKey = key ^ 0x26ec280ca63L;
      // The session key is split into its high, middle 16 and low 16 bits, the same layout joinKey
      // packs, so the callee can rebuild it.
      int sessionKeyHigh = (int) (sessionKey >>> 32);
      int sessionKeyMid = (int) (sessionKey << 32 >>> 48);
      int sessionKeyLow = (int) (sessionKey << 48 >>> 48);

      // Gets a PanelModel from the options object by passing a static field value, then registers
      // createRefreshTask as a Supplier of Runnable on that model.
      Object options = ReflectionHelper.field(4136532778211791955L, key).get(this);
      Object[] modelArgs = ReflectionHelper.args(ReflectionHelper.field(4134436704153241970L, key).get(null), modelKey);
      Method modelMethod = ReflectionHelper.method(4135078310253113499L, key);
      Object result;
      try {
        result = modelMethod.invoke(options, modelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      PanelModel panelModel = (PanelModel) result;

      Object[] actionArgs = ReflectionHelper.args(actionKey,
              ReflectionHelper.field(4134317563924347659L, key).get(null),
              (Supplier<Runnable>) this::createRefreshTask);
      Method actionMethod = ReflectionHelper.method(4134545834584239835L, key);
      try {
        actionMethod.invoke(panelModel, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A static factory builds the ActionPanel from the model; initializeSession is then
      // registered on it as a Runnable.
      Object[] panelArgs = ReflectionHelper.args(panelKey, panelModel);
      Method panelMethod = ReflectionHelper.method(4134451354450977441L, key);
      ActionPanel panel;
      try {
        panel = (ActionPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] sessionArgs = ReflectionHelper.args(sessionKeyHigh, (char) sessionKeyMid, (short) sessionKeyLow,
              (Runnable) this::initializeSession);
      Method sessionMethod = ReflectionHelper.method(4134708505350701798L, key);
      try {
        sessionMethod.invoke(panel, sessionArgs);
        // The panel is returned only if registering the session callback succeeds; otherwise the
        // failure goes through rethrow.
        return panel;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Settles a close request. If the options object reports a preselected answer, it responds
   * directly. Otherwise it asks for confirmation, stays open if refused and asks the controller
   * whether to accept, sending a reject call if it does not. When responding, it sends a
   * ConsentState. Every path that gets past confirmation then finishes the controller and closes
   * with exitCode.
   */
  private void handleClose(long key, int exitCode) {
    try {
      long optionKey = key ^ 0x424de98f9de8L;
      long confirmKey = key ^ 0x1e162e1f4e37L;
      long acceptKey = key ^ 0x52c68ad32d0dL;
      long responseKey = key ^ 0x33e905cb3562L;
      // The response, reject and finish keys are each split into high, middle 16 and low 16 bits,
      // because the static methods they go to take them in that form.
      int responseKeyHigh = (int) (responseKey >>> 32);
      int responseKeyMid = (int) (responseKey << 32 >>> 48);
      int responseKeyLow = (int) (responseKey << 48 >>> 48);
      long rejectKey = key ^ 0x6f666e894dc6L;
      int rejectKeyHigh = (int) (rejectKey >>> 32);
      int rejectKeyMid = (int) (rejectKey << 32 >>> 48);
      int rejectKeyLow = (int) (rejectKey << 48 >>> 48);
      long finishKey = key ^ 0x2a305a715882L;
      int finishKeyHigh = (int) (finishKey >>> 32);
      int finishKeyMid = (int) (finishKey << 32 >>> 48);
      int finishKeyLow = (int) (finishKey << 48 >>> 48);

      // The same options method is used again further down with a different static field value.
      // Here its result is read as a Boolean; there it is read as a ConsentState.
      Object options = ReflectionHelper.field(3325851503352922899L, key).get(this);
      Object[] optionArgs = ReflectionHelper.args(ReflectionHelper.field(3324501872230064688L, key).get(null), optionKey);
      Method optionMethod = ReflectionHelper.method(3324387870135887835L, key);
      Object preselected;
      try {
        preselected = optionMethod.invoke(options, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean respond;
      if ((Boolean) preselected) {
        respond = true;
      } else {
        // Confirmation is a static call given the controller field, confirmKey and the root pane,
        // and it returns a Boolean.
        Object[] confirmArgs = ReflectionHelper.args(ReflectionHelper.field(3325122985077377391L, key).get(this),
                confirmKey, getRootPane());
        Method confirmMethod = ReflectionHelper.method(3324637895515290571L, key);
        boolean confirmed;
        try {
          confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Returning here skips the finish call and close, so a refused confirmation leaves the
        // dialog open with no state changed.
        if (!confirmed) {
          return;
        }

        // The controller is read from its field again before each use rather than kept in one
        // local.
        RemoteAccessDialogHeadless current =
                (RemoteAccessDialogHeadless) ReflectionHelper.field(3325122985077377391L, key).get(this);
        Object[] acceptArgs = ReflectionHelper.args(acceptKey);
        Method acceptMethod = ReflectionHelper.method(3325178852398121567L, key);
        try {
          respond = (Boolean) acceptMethod.invoke(current, acceptArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // When the controller does not accept, a static reject call runs. respond stays false, so
        // no consent response is sent on this path.
        if (!respond) {
          current = (RemoteAccessDialogHeadless) ReflectionHelper.field(3325122985077377391L, key).get(this);
          Object[] rejectArgs = ReflectionHelper.args(current, rejectKeyHigh,
                  ReflectionHelper.field(3320422189767949729L, key).get(null),
                  (char) rejectKeyMid, (short) rejectKeyLow);
          Method rejectMethod = ReflectionHelper.method(3324462542091224868L, key);
          try {
            rejectMethod.invoke(null, rejectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // Sends the response as a static call. Its arguments are the split response key parts, the
      // controller, a static decision value and the ConsentState from the options object. The cast
      // throws ClassCastException if the options method returns something else.
      if (respond) {
        Object currentController = ReflectionHelper.field(3325122985077377391L, key).get(this);
        char responseMid = (char) responseKeyMid;
        short responseLow = (short) responseKeyLow;
        Object decision = ReflectionHelper.field(3320422189767949729L, key).get(null);
        Object currentOptions = ReflectionHelper.field(3325851503352922899L, key).get(this);
        Object[] stateArgs = ReflectionHelper.args(ReflectionHelper.field(3324750347803640023L, key).get(null), optionKey);
        Method stateMethod = ReflectionHelper.method(3324387870135887835L, key);
        Object state;
        try {
          state = stateMethod.invoke(currentOptions, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] responseArgs = ReflectionHelper.args(responseKeyHigh, responseMid, currentController, responseLow, decision,
                (ConsentState) state);
        Method responseMethod = ReflectionHelper.method(3324282481074283423L, key);
        try {
          responseMethod.invoke(null, responseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Runs on every path that reaches this point, both after a response and after a rejection,
      // before the dialog closes.
      Object[] finishArgs = ReflectionHelper.args(ReflectionHelper.field(3325122985077377391L, key).get(this),
              finishKeyHigh, (char) finishKeyMid, (short) finishKeyLow);
      Method finishMethod = ReflectionHelper.method(3324322290274980596L, key);
      try {
        finishMethod.invoke(null, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // close uses the exit code the caller passed: 1 from cancel and 0 from the OK-shaped calls.
      close(exitCode);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs when the ActionPanel invokes the Runnable registered in createButtonPanel. It gets a
   * service from a static call, computes a value from an instance field and passes a static
   * constant plus that value to a method on the service.
   */
  private void initializeSession() {
    try {
      long key = 4303961608729L;
      long serviceKey = key ^ 0x302064a611d2L;
      long valueKey = key ^ 0x6437063d9d43L;
      long callKey = key ^ 0x75ea84ae6465L;

      Object[] serviceArgs = ReflectionHelper.args(serviceKey);
      Method serviceMethod = ReflectionHelper.method(6034795601695368467L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object constant = ReflectionHelper.field(5785929694530765822L, key).get(null);
      Object[] valueArgs = ReflectionHelper.args(ReflectionHelper.field(5798541026525822284L, key).get(this), valueKey);
      Method valueMethod = ReflectionHelper.method(5799117842021866410L, key);
      Object value;
      try {
        value = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionHelper.args(constant, value, callKey);
      Method callMethod = ReflectionHelper.method(5799188195889151158L, key);
      try {
        callMethod.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Each call returns a new method reference bound to this dialog, and running it calls
   * refreshContent.
   */
  private Runnable createRefreshTask() {
    return this::refreshContent;
  }

  private void refreshContent() {
    try {
      long key = 67272421189427L;
      // Passes a derived key and 0 to an instance method, the same argument shape doOKAction uses.
      Object[] args = ReflectionHelper.args(key ^ 0x7cc0404b8b75L, 0);
      Method method = ReflectionHelper.method(-6531570601004216747L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Receives a Boolean from the listener registered in init. A null value fails on unboxing. If
   * the value is false, the controller is asked as well, and either true result selects decoded
   * message text; otherwise the text comes from a static call on the controller.
   */
  private void updateOkButton(Boolean enabled) {
    try {
      long key = 128700122328077L;
      long stateKey = key ^ 0x66248b4eed46L;
      long messageKey = key ^ 0x1dda8cf435faL;
      long textKey = key ^ 0x58e14be26be4L;

      boolean useMessage = enabled;
      if (!useMessage) {
        RemoteAccessDialogHeadless current =
                (RemoteAccessDialogHeadless) ReflectionHelper.field(-1266072938355111644L, key).get(this);
        Object[] stateArgs = ReflectionHelper.args(stateKey);
        Method stateMethod = ReflectionHelper.method(-1265972815743876588L, key);
        try {
          useMessage = (Boolean) stateMethod.invoke(current, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String text;
      // Message text comes from a static call that takes the decoded constant, messageKey and an
      // empty argument array, the same shape the constructor uses for the title.
      if (useMessage) {
        Object[] messageArgs = ReflectionHelper.args(decodeString(1427352300 - (char) -14829,
                1427352300 - (char) -7846, (int) key), messageKey, new Object[0]);
        Method messageMethod = ReflectionHelper.method(-1339498829922483341L, key);
        try {
          text = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        RemoteAccessDialogHeadless current =
                (RemoteAccessDialogHeadless) ReflectionHelper.field(-1266072938355111644L, key).get(this);
        Object[] textArgs = ReflectionHelper.args(current, textKey);
        Method textMethod = ReflectionHelper.method(-1265590184827787432L, key);
        try {
          text = (String) textMethod.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Only the label changes here; the OK button's enabled state is left unchanged.
      setOKButtonText(text);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes one of the string constants and caches the result

  private static String decodeString(int idx, int salt, int mutator) {
    // Only the low 16 bits of idx XOR mutator XOR 2256 are kept. The result must fall from 0 to
    // 12, or the array access throws ArrayIndexOutOfBoundsException.
    int key = (idx ^ mutator ^ 2256) & 0xFFFF;
    // The first call for an index does the decoding, and later calls return the cached interned
    // string without touching the table.
    if (decodedStrings[key] == null) {
      char[] charArray = encryptedStrings[key].toCharArray();
      int seed;

      // The low byte of the first encoded character selects a seed from this table. The default
      // case covers 0xFF and any value above it after masking.
      switch (charArray[0] & 0xFF) {
        case 0x00: seed = 209; break;
        case 0x01: seed = 149; break;
        case 0x02: seed = 24; break;
        case 0x03: seed = 184; break;
        case 0x04: seed = 31; break;
        case 0x05: seed = 91; break;
        case 0x06: seed = 103; break;
        case 0x07: seed = 204; break;
        case 0x08: seed = 251; break;
        case 0x09: seed = 0; break;
        case 0x0A: seed = 47; break;
        case 0x0B: seed = 89; break;
        case 0x0C: seed = 199; break;
        case 0x0D: seed = 181; break;
        case 0x0E: seed = 250; break;
        case 0x0F: seed = 50; break;
        case 0x10: seed = 228; break;
        case 0x11: seed = 224; break;
        case 0x12: seed = 27; break;
        case 0x13: seed = 73; break;
        case 0x14: seed = 247; break;
        case 0x15: seed = 100; break;
        case 0x16: seed = 156; break;
        case 0x17: seed = 246; break;
        case 0x18: seed = 230; break;
        case 0x19: seed = 212; break;
        case 0x1A: seed = 49; break;
        case 0x1B: seed = 133; break;
        case 0x1C: seed = 245; break;
        case 0x1D: seed = 127; break;
        case 0x1E: seed = 9; break;
        case 0x1F: seed = 96; break;
        case 0x20: seed = 217; break;
        case 0x21: seed = 186; break;
        case 0x22: seed = 11; break;
        case 0x23: seed = 146; break;
        case 0x24: seed = 78; break;
        case 0x25: seed = 44; break;
        case 0x26: seed = 239; break;
        case 0x27: seed = 174; break;
        case 0x28: seed = 169; break;
        case 0x29: seed = 223; break;
        case 0x2A: seed = 211; break;
        case 0x2B: seed = 3; break;
        case 0x2C: seed = 38; break;
        case 0x2D: seed = 80; break;
        case 0x2E: seed = 177; break;
        case 0x2F: seed = 34; break;
        case 0x30: seed = 39; break;
        case 0x31: seed = 125; break;
        case 0x32: seed = 164; break;
        case 0x33: seed = 142; break;
        case 0x34: seed = 118; break;
        case 0x35: seed = 138; break;
        case 0x36: seed = 59; break;
        case 0x37: seed = 29; break;
        case 0x38: seed = 162; break;
        case 0x39: seed = 12; break;
        case 0x3A: seed = 155; break;
        case 0x3B: seed = 18; break;
        case 0x3C: seed = 63; break;
        case 0x3D: seed = 17; break;
        case 0x3E: seed = 132; break;
        case 0x3F: seed = 130; break;
        case 0x40: seed = 214; break;
        case 0x41: seed = 46; break;
        case 0x42: seed = 4; break;
        case 0x43: seed = 252; break;
        case 0x44: seed = 129; break;
        case 0x45: seed = 232; break;
        case 0x46: seed = 144; break;
        case 0x47: seed = 26; break;
        case 0x48: seed = 126; break;
        case 0x49: seed = 189; break;
        case 0x4A: seed = 40; break;
        case 0x4B: seed = 234; break;
        case 0x4C: seed = 123; break;
        case 0x4D: seed = 36; break;
        case 0x4E: seed = 87; break;
        case 0x4F: seed = 20; break;
        case 0x50: seed = 79; break;
        case 0x51: seed = 97; break;
        case 0x52: seed = 208; break;
        case 0x53: seed = 1; break;
        case 0x54: seed = 37; break;
        case 0x55: seed = 58; break;
        case 0x56: seed = 41; break;
        case 0x57: seed = 108; break;
        case 0x58: seed = 172; break;
        case 0x59: seed = 152; break;
        case 0x5A: seed = 154; break;
        case 0x5B: seed = 98; break;
        case 0x5C: seed = 102; break;
        case 0x5D: seed = 137; break;
        case 0x5E: seed = 77; break;
        case 0x5F: seed = 53; break;
        case 0x60: seed = 143; break;
        case 0x61: seed = 173; break;
        case 0x62: seed = 200; break;
        case 0x63: seed = 226; break;
        case 0x64: seed = 201; break;
        case 0x65: seed = 153; break;
        case 0x66: seed = 151; break;
        case 0x67: seed = 242; break;
        case 0x68: seed = 203; break;
        case 0x69: seed = 121; break;
        case 0x6A: seed = 157; break;
        case 0x6B: seed = 35; break;
        case 0x6C: seed = 68; break;
        case 0x6D: seed = 134; break;
        case 0x6E: seed = 81; break;
        case 0x6F: seed = 253; break;
        case 0x70: seed = 14; break;
        case 0x71: seed = 86; break;
        case 0x72: seed = 70; break;
        case 0x73: seed = 48; break;
        case 0x74: seed = 85; break;
        case 0x75: seed = 139; break;
        case 0x76: seed = 51; break;
        case 0x77: seed = 2; break;
        case 0x78: seed = 69; break;
        case 0x79: seed = 101; break;
        case 0x7A: seed = 216; break;
        case 0x7B: seed = 22; break;
        case 0x7C: seed = 61; break;
        case 0x7D: seed = 206; break;
        case 0x7E: seed = 238; break;
        case 0x7F: seed = 60; break;
        case 0x80: seed = 225; break;
        case 0x81: seed = 28; break;
        case 0x82: seed = 120; break;
        case 0x83: seed = 16; break;
        case 0x84: seed = 191; break;
        case 0x85: seed = 93; break;
        case 0x86: seed = 135; break;
        case 0x87: seed = 254; break;
        case 0x88: seed = 178; break;
        case 0x89: seed = 202; break;
        case 0x8A: seed = 107; break;
        case 0x8B: seed = 109; break;
        case 0x8C: seed = 165; break;
        case 0x8D: seed = 220; break;
        case 0x8E: seed = 136; break;
        case 0x8F: seed = 163; break;
        case 0x90: seed = 117; break;
        case 0x91: seed = 76; break;
        case 0x92: seed = 128; break;
        case 0x93: seed = 197; break;
        case 0x94: seed = 54; break;
        case 0x95: seed = 6; break;
        case 0x96: seed = 112; break;
        case 0x97: seed = 170; break;
        case 0x98: seed = 92; break;
        case 0x99: seed = 52; break;
        case 0x9A: seed = 82; break;
        case 0x9B: seed = 145; break;
        case 0x9C: seed = 185; break;
        case 0x9D: seed = 148; break;
        case 0x9E: seed = 237; break;
        case 0x9F: seed = 243; break;
        case 0xA0: seed = 66; break;
        case 0xA1: seed = 94; break;
        case 0xA2: seed = 255; break;
        case 0xA3: seed = 193; break;
        case 0xA4: seed = 119; break;
        case 0xA5: seed = 116; break;
        case 0xA6: seed = 233; break;
        case 0xA7: seed = 131; break;
        case 0xA8: seed = 215; break;
        case 0xA9: seed = 236; break;
        case 0xAA: seed = 84; break;
        case 0xAB: seed = 171; break;
        case 0xAC: seed = 104; break;
        case 0xAD: seed = 159; break;
        case 0xAE: seed = 158; break;
        case 0xAF: seed = 10; break;
        case 0xB0: seed = 67; break;
        case 0xB1: seed = 180; break;
        case 0xB2: seed = 110; break;
        case 0xB3: seed = 175; break;
        case 0xB4: seed = 115; break;
        case 0xB5: seed = 90; break;
        case 0xB6: seed = 244; break;
        case 0xB7: seed = 141; break;
        case 0xB8: seed = 30; break;
        case 0xB9: seed = 33; break;
        case 0xBA: seed = 74; break;
        case 0xBB: seed = 75; break;
        case 0xBC: seed = 99; break;
        case 0xBD: seed = 15; break;
        case 0xBE: seed = 182; break;
        case 0xBF: seed = 13; break;
        case 0xC0: seed = 45; break;
        case 0xC1: seed = 218; break;
        case 0xC2: seed = 240; break;
        case 0xC3: seed = 105; break;
        case 0xC4: seed = 64; break;
        case 0xC5: seed = 221; break;
        case 0xC6: seed = 248; break;
        case 0xC7: seed = 62; break;
        case 0xC8: seed = 71; break;
        case 0xC9: seed = 122; break;
        case 0xCA: seed = 207; break;
        case 0xCB: seed = 179; break;
        case 0xCC: seed = 55; break;
        case 0xCD: seed = 88; break;
        case 0xCE: seed = 8; break;
        case 0xCF: seed = 5; break;
        case 0xD0: seed = 161; break;
        case 0xD1: seed = 219; break;
        case 0xD2: seed = 190; break;
        case 0xD3: seed = 210; break;
        case 0xD4: seed = 194; break;
        case 0xD5: seed = 183; break;
        case 0xD6: seed = 147; break;
        case 0xD7: seed = 42; break;
        case 0xD8: seed = 196; break;
        case 0xD9: seed = 227; break;
        case 0xDA: seed = 167; break;
        case 0xDB: seed = 19; break;
        case 0xDC: seed = 140; break;
        case 0xDD: seed = 150; break;
        case 0xDE: seed = 57; break;
        case 0xDF: seed = 21; break;
        case 0xE0: seed = 235; break;
        case 0xE1: seed = 124; break;
        case 0xE2: seed = 106; break;
        case 0xE3: seed = 113; break;
        case 0xE4: seed = 25; break;
        case 0xE5: seed = 111; break;
        case 0xE6: seed = 23; break;
        case 0xE7: seed = 83; break;
        case 0xE8: seed = 32; break;
        case 0xE9: seed = 7; break;
        case 0xEA: seed = 114; break;
        case 0xEB: seed = 241; break;
        case 0xEC: seed = 168; break;
        case 0xED: seed = 160; break;
        case 0xEE: seed = 176; break;
        case 0xEF: seed = 65; break;
        case 0xF0: seed = 229; break;
        case 0xF1: seed = 56; break;
        case 0xF2: seed = 198; break;
        case 0xF3: seed = 205; break;
        case 0xF4: seed = 187; break;
        case 0xF5: seed = 95; break;
        case 0xF6: seed = 195; break;
        case 0xF7: seed = 249; break;
        case 0xF8: seed = 72; break;
        case 0xF9: seed = 222; break;
        case 0xFA: seed = 231; break;
        case 0xFB: seed = 43; break;
        case 0xFC: seed = 188; break;
        case 0xFD: seed = 213; break;
        case 0xFE: seed = 192; break;
        default: seed = 166; break;
      }

      int token = seed;
      // Each starting key is one byte of salt XOR mutator minus the seed, wrapped into the range 0
      // to 255. For example, a low byte of 16 with seed 31 gives -15, which becomes 241.
      int mixed = salt ^ mutator;
      int evenKey = (mixed & 0xFF) - token;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - token;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate running keys, so each position's output depends on
      // every earlier character in its own half.
      for (int i = 0; i < charArray.length; i++) {
        char c = charArray[i];
        if (i % 2 == 0) {
          charArray[i] = (char) (c ^ evenKey);
          // The key is rotated right by 3 within 8 bits and XORed with the decoded character. For
          // example, a key of 1 rotates to 32 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF;
        } else {
          charArray[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF;
        }
      }

      // The slot is filled once, and later calls return the cached string. Two threads racing on
      // the same slot would both compute the same interned value.
      decodedStrings[key] = new String(charArray).intern();
    }
    return decodedStrings[key];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to the type variable is not checked at run time, so any Throwable,
    // checked or not, propagates unchanged. The RuntimeException return type lets callers write
    // throw rethrow(t) and satisfy the compiler, though the method never returns normally.
    throw (T) thrown;
  }
}

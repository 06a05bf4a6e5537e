/*
 * Builds a Swing panel around a bX model: a labeled JBTextField, several JButtons and two rows
 * stacked in a GroupLayout, all wrapped in a LoadingDecorator that fills the panel. The
 * constructor creates the components and then registers two button actions and two Consumer
 * callbacks, which it hands to methods invoked on the model. The callbacks and action handlers
 * write boolean fields on this panel and then invoke refresh methods. V and b(long) read such
 * booleans to show or hide the loading overlay and to set the controls' enabled states. Almost
 * every call goes through reflection: w supplies a Method or Field from a constant and a long key,
 * and an InvocationTargetException is unwrapped so the callee's own exception leaves through
 * rethrow. Keys are derived by XOR with constants, and some are split into an int, a char and a
 * short that the receiving method joins back into a long.
 */
package com.intellij.ide.b.J.B;

import com.intellij.ide.b.J.bF;
import com.intellij.ide.b.J.l;
import com.intellij.ide.b.J.b.T;
import com.intellij.ide.b.J.b.bX;
import com.intellij.ide.b.Z;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;

import com.jetbrains.codeWithMe.model.w;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"SameParameterValue"})
class a extends Q<bX> {
  @NotNull private final l f = new l();
  // Button built by the reflected factory whose action Runnable calls model.B(); it is assigned
  // once, in the constructor, before any handler is registered.
  @NotNull private final JButton m;
  // Nullable because it holds whatever its reflected factory returns, so any code that uses it has
  // to allow for null.
  @Nullable private final JButton L;
  // Built by the same reflected factory and the same id/char/short key parts as i; only the text
  // passed in differs.
  @NotNull private final JButton K;
  @NotNull private final JButton i;
  // Text field created with 30 columns in the constructor; the label there is bound to a field
  // through setLabelFor.
  @NotNull private final JBTextField D;
  // Button returned by a static reflected factory that takes only a key derived from the
  // constructor key.
  @NotNull private final JButton u;
  // Overlay around the content panel, created with a 300 ms start delay and tied to the disposable
  // passed to the constructor.
  @NotNull private final LoadingDecorator Y;
  // State flags that the handlers, V, b(long) and the guarded methods reach through reflected
  // field handles; as instance fields they all start false.
  private boolean r;
  private boolean I;
  private boolean Z_2;
  private boolean t;
  private boolean k;
  private boolean E;
  private boolean M;
  // Encoded string constants.
  private static final String[] d;
  // Decoded string constants, filled on first use.
  private static final String[] e;

  // Builds the encoded string table.
  static {
    // Sixteen slots, the same size as the cache array created when the table is published.
    String[] decoded = new String[16];
    // count is not reset between the two passes, so strings from the second pass land after those
    // of the first.
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0018';
    // Starts at -1 because each chunk begins one past the current position; the first chunk
    // therefore starts at 0, and later ones start one past their length char.
    int position = -1;
    table: while (true) {
      // Value XORed into every char during the first pass; the second pass switches it to 67.
      int seed = 87;
      position++;
      // Example of the layout: the first chunk spans positions 0 to 23, position 24 holds the next
      // length, and that next chunk starts at 25.
      String chunk = data.substring(position, position + chunkLength);
      // -1 routes the finished chunk to the default branch, which restarts on the second data set
      // when the first runs out; 0 routes it to the branch that publishes the table.
      int pass = -1;
      while (true) {
        int passIndex = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int finished;
        // A chunk of one char or less transforms char 0 at once; a longer chunk first goes to the
        // limit check, finds index 0 below the limit, and then starts transforming.
        if (charCount <= 1) {
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          if (finished != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy = mask;
            limit = limitCopy;
            // Reached only after every char has been transformed, because index grows by one per
            // transformed char and the limit is the chunk length.
            if (limitCopy <= index) {
              // Interned so equal strings produced here share one instance.
              String value = new String(buffer).intern();
              int limitValue = limit;
              // The pass value decides what happens when the data runs out: publish the table, or
              // reload the cursor and start the second pass.
              switch (passIndex) {
                case 0:
                  decoded[count++] = value;
                  // Skips past the chunk; if data remains, the char found there is the next
                  // chunk's length.
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  // Publishes the filled array and an empty cache of the same size, then leaves
                  // every loop at once.
                  d = decoded;
                  e = new String[16];
                  break table;
                default:
                  // Same storing step as the publishing branch; only the end-of-data handling
                  // differs.
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue table;
                  }
                  // First data set exhausted: the cursor, length and data are reset, and control
                  // falls through to switch the seed and the pass.
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u0018';
                  position = -1;
                  break;
              }
              // With seed 67 and pass 0, the end of the second data set publishes the table
              // instead of restarting again.
              seed = 67;
              position++;
              chunk = data.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            finished = 0;
            continue;
          }
          // Each pass through the loop below transforms exactly one char, the one at index.
          int step = mask;
          char[] target = buffer;
          int offset = index;
          while (true) {
            char[] output = target;
            int slot = offset;
            int stepValue = step;
            char current = target[offset];
            int salt;
            // The salt cycles through seven values by position; for example index 8 gives 8 % 7 =
            // 1, so salt 85 is used.
            switch (index % 7) {
              case 0:
                salt = 13;
                break;
              case 1:
                salt = 85;
                break;
              case 2:
                salt = 64;
                break;
              case 3:
                salt = 56;
                break;
              case 4:
                salt = 20;
                break;
              case 5:
                salt = 75;
                break;
              default:
                salt = 116;
                break;
            }
            // Each char is XORed with seed ^ salt for its position; applying the same XOR twice
            // gives back the input char.
            output[slot] = (char) (current ^ (stepValue ^ salt));
            index++;
            // mask holds the seed, 87 or 67, which is never zero, so after each char control
            // returns to the limit check.
            if (mask != 0) {
              finished = 1;
              break;
            }
            step = mask;
            target = buffer;
            offset = mask;
          }
        }
      }
    }
  }

  // Builds the component tree, then registers actions and callbacks; the incoming key is XORed
  // with a separate constant for each purpose so every reflected call receives its own derived
  // key. context, model and disposable are declared not-null, and a null one leads to B(0), B(1)
  // or B(2), which throws IllegalArgumentException before any component is created.
  a(@NotNull bF context, @NotNull bX model, @NotNull Disposable disposable, long key) {
    // Q receives the model and its own derived key before any field of this class is assigned.
    super(model, key ^ 0x3d3ce39b6b3bL);
    long layoutKey = key ^ 0x7f91602a1586L;
    long messageKey = key ^ 0x17447c4b6147L;
    long setupKey = key ^ 0x591919fd9c19L;
    long primaryKey = key ^ 0x59a7469c6f12L;
    // The key is split into bits 32-63, bits 16-31 and bits 0-15; V shows the matching join.
    // Example: 0x0000_1234_ABCD_5678 gives 0x1234, 0xABCD and 0x5678.
    int primaryId = (int) (primaryKey >>> 32);
    int primaryCharBits = (int) (primaryKey << 32 >>> 48);
    int primaryShortBits = (int) (primaryKey << 48 >>> 48);
    long optionalKey = key ^ 0x7b771b97a42eL;
    long buttonKey = key ^ 0x611d49d74739L;
    int buttonId = (int) (buttonKey >>> 32);
    int buttonChar = (int) (buttonKey << 32 >>> 48);
    int buttonShort = (int) (buttonKey << 48 >>> 48);
    long linkKey = key ^ 0x25025ff1eeafL;
    long rowKey = key ^ 0x31b0155d7793L;
    long fieldKey = key ^ 0x3f355343d7f0L;
    long cardListenerKey = key ^ 0x463ae8e4284L;
    long pairListenerKey = key ^ 0x4540fa3e23c8L;
    // Read once at the start; it only matters at the end, where it decides whether Z.B is called.
    int flag = Q.N() ? 1 : 0;
    if (context == null) {
      B(0);
    }
    if (model == null) {
      B(1);
    }
    if (disposable == null) {
      B(2);
    }
    try {
      // The panel is created with a GridBagLayout, but the GroupLayout installed on it further
      // down replaces that layout.
      Object[] panelArgs = w.a(new GridBagLayout(), layoutKey);
      Method panelFactory = w.d(-5032595469264260204L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException invocationError) {
        // Unwraps the failure so the callee's own exception, not the InvocationTargetException
        // wrapper, reaches the outer catch; every reflected call in this class does the same.
        throw invocationError.getTargetException();
      }
      JBPanel content = panel;
      // A 1x1 GridLayout makes the single child added below, the decorator's component, fill this
      // whole panel.
      setLayout(new GridLayout(1, 1));
      // 300 is the delay in milliseconds before the loading indicator appears; the decorator is
      // released together with the given disposable.
      Y = new LoadingDecorator(content, disposable, 300);
      LoadingDecorator decorator = (LoadingDecorator) w.c(-4949831829013360864L, key).get(this);
      // The loading text comes from a static method called with a table string and the message
      // key, so it is set once here and not on each load.
      Object[] loadingTextArgs = w.a(b(1515300270 + (char) -21717, -1515300270 - 25510, (int) key), messageKey,
          new Object[0]);
      Method loadingTextLookup = w.d(-5056365390010771506L, key);
      String loadingText;
      try {
        loadingText = (String) loadingTextLookup.invoke(null, loadingTextArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      decorator.setLoadingText(loadingText);
      // Only the decorator's component is added to this panel; it already wraps content, which is
      // why content is never added directly.
      add(((LoadingDecorator) w.c(-4949831829013360864L, key).get(this)).getComponent());
      // GroupLayout is bound to the container it is built for, so it must be installed on content
      // itself, as the next statement does.
      GroupLayout layout = new GroupLayout(content);
      content.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      // Installing the empty groups first is allowed; components are appended to them only after
      // all rows and the separator exist.
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      // Label text comes from the same static lookup as the loading text, with a different table
      // string.
      Object[] labelTextArgs = w.a(b(1515300270 + (char) -21718, -1515300270 - 32519, (int) key), messageKey,
          new Object[0]);
      Method labelTextLookup = w.d(-5056365390010771506L, key);
      String labelText;
      try {
        labelText = (String) labelTextLookup.invoke(null, labelTextArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      JLabel label = new JLabel(labelText);
      // 30 sets the preferred width in columns, which becomes the field's width in the layout
      // column below.
      D = new JBTextField(30);
      Object[] fieldSetupArgs = w.a(w.c(-4949666350215399889L, key).get(this), setupKey);
      Method fieldSetup = w.d(-5031526642663900197L, key);
      try {
        fieldSetup.invoke(null, fieldSetupArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // The status text is what the field shows while it is empty; setting it leaves the field's
      // contents untouched.
      StatusText emptyText = ((JBTextField) w.c(-4949666350215399889L, key).get(this)).getEmptyText();
      Object[] emptyTextArgs = w.a(b(1515300270 + (char) -21715, -1515300270 + -(char) -16824, (int) key),
          messageKey, new Object[0]);
      Method emptyTextLookup = w.d(-5056365390010771506L, key);
      String emptyTextValue;
      try {
        emptyTextValue = (String) emptyTextLookup.invoke(null, emptyTextArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      emptyText.setText(emptyTextValue);
      // Binding the label to the field lets the label's mnemonic move focus to the field and gives
      // assistive tools a name for it.
      label.setLabelFor((JBTextField) w.c(-4949666350215399889L, key).get(this));
      Object[] primaryTextArgs = w.a(b(1515300270 + (char) -21716, -1515300270 + -(char) -16784, (int) key),
          messageKey, new Object[0]);
      Method primaryTextLookup = w.d(-5056365390010771506L, key);
      Object primaryText;
      try {
        primaryText = primaryTextLookup.invoke(null, primaryTextArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // These casts keep exactly bits 16-31 and bits 0-15 of primaryKey.
      char primaryChar = (char) primaryCharBits;
      short primaryShort = (short) primaryShortBits;
      // The model is passed to a static check before any button is built, so a failing check stops
      // construction at this point.
      Object[] modelArgs = w.a(model);
      Method modelCheck = w.d(-5030312441724073670L, key);
      try {
        modelCheck.invoke(null, modelArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // The factory receives the action as a Runnable; model.B() is called each time that Runnable
      // runs, not now.
      Object[] primaryArgs = w.a(primaryId, primaryChar, primaryShort, primaryText, (Runnable) () -> model.B());
      Method primaryFactory = w.d(-4922336576440608094L, key);
      JButton primaryButton;
      try {
        primaryButton = (JButton) primaryFactory.invoke(this, primaryArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // Assigned before the next statement, which reads a button through a field handle and starts
      // it disabled.
      m = primaryButton;
      ((JButton) w.c(-4949709438984882301L, key).get(this)).setEnabled(false);
      // The factory gets only a derived key; its result may be null, matching the field's
      // @Nullable.
      Object[] optionalArgs = w.a(optionalKey);
      Method optionalFactory = w.d(-5022678030746431481L, key);
      JButton optionalButton;
      try {
        optionalButton = (JButton) optionalFactory.invoke(this, optionalArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      L = optionalButton;
      Object[] secondTextArgs = w.a(b(1515300270 + (char) -21713, 1515300270 + (char) -31113, (int) key),
          messageKey, new Object[0]);
      Method secondTextLookup = w.d(-5056365390010771506L, key);
      Object secondText;
      try {
        secondText = secondTextLookup.invoke(null, secondTextArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // K and i share the id/char/short parts from buttonKey and differ only in their text.
      Object[] secondArgs = w.a(buttonId, (char) buttonChar, (short) buttonShort, secondText);
      Method secondFactory = w.d(-4932109964439916508L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondFactory.invoke(this, secondArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      K = secondButton;
      Object[] thirdTextArgs = w.a(b(1515300270 + (char) -21714, -1515300270 + -(char) -25212, (int) key),
          messageKey, new Object[0]);
      Method thirdTextLookup = w.d(-5056365390010771506L, key);
      Object thirdText;
      try {
        thirdText = thirdTextLookup.invoke(null, thirdTextArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] thirdArgs = w.a(buttonId, (char) buttonChar, (short) buttonShort, thirdText);
      Method thirdFactory = w.d(-4932109964439916508L, key);
      JButton thirdButton;
      try {
        thirdButton = (JButton) thirdFactory.invoke(this, thirdArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // The statement that follows disables a button read through a field handle until a later
      // state update enables it.
      this.i = thirdButton;
      ((JButton) w.c(-4949481903212008411L, key).get(this)).setEnabled(false);
      // Static factory called with a derived key only; unlike the other buttons no text lookup
      // precedes it.
      Object[] linkArgs = w.a(linkKey);
      Method linkFactory = w.d(-4949560384803855535L, key);
      JButton linkButton;
      try {
        linkButton = (JButton) linkFactory.invoke(null, linkArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      u = linkButton;
      // Both rows are requested from the same static factory with identical arguments: rowKey and
      // an empty component array.
      Object[] firstRowArgs = w.a(rowKey,
          new JComponent[]{});
      Method firstRowFactory = w.d(-5037396714966229323L, key);
      JComponent firstRowResult;
      try {
        firstRowResult = (JComponent) firstRowFactory.invoke(null, firstRowArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      JComponent firstRow = firstRowResult;
      // 0 is SwingConstants.HORIZONTAL, so the separator draws a horizontal line between the two
      // rows.
      JSeparator separator = new JSeparator(0);
      // Color is taken from the platform theme's license-server dialog entry when the panel is
      // built.
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      Object[] secondRowArgs = w.a(rowKey,
          new JComponent[]{});
      Method secondRowFactory = w.d(-5037396714966229323L, key);
      JComponent secondRowResult;
      try {
        secondRowResult = (JComponent) secondRowFactory.invoke(null, secondRowArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      JComponent secondRow = secondRowResult;
      // Horizontally the label sits to the left of one column, 4 scaled pixels away; that column
      // holds the field, both rows and the separator, all aligned to the leading edge.
      horizontalGroup.addComponent(label).addGap(JBUI.scale(4))
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent((JBTextField) w.c(-4949666350215399889L, key).get(this))
          .addComponent(firstRow).addComponent(separator).addComponent(secondRow));
      // Vertically the label and field share a baseline, then rows and separator follow with 8
      // scaled pixels between them; -1, -1, -2 are DEFAULT_SIZE, DEFAULT_SIZE and PREFERRED_SIZE,
      // so no component grows taller than its preferred height.
      verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label, -1, -1, -2)
          .addComponent((JBTextField) w.c(-4949666350215399889L, key).get(this),
          -1, -1, -2)).addGap(JBUI.scale(8)).addComponent(firstRow, -1, -1, -2).addGap(JBUI.scale(8))
          .addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(secondRow, -1, -1, -2);
      // 0 is SwingConstants.HORIZONTAL: the two rows and the separator are given one shared width,
      // the largest preferred width of the three.
      layout.linkSize(0, new Component[]{firstRow, separator, secondRow});
      // Passes the field, read through its handle, and fieldKey to an instance method of this
      // panel once the layout is complete.
      Object[] fieldInstallArgs = w.a(w.c(-4949666350215399889L, key).get(this), fieldKey);
      Method fieldInstall = w.d(-5021591834862664448L, key);
      try {
        fieldInstall.invoke(this, fieldInstallArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      ((JBTextField) w.c(-4949666350215399889L, key).get(this)).getDocument()
          .addDocumentListener(new u(this));
      ((JButton) w.c(-4850370282769724241L, key).get(this))
          .addActionListener(event -> {
        // The lambda cannot use the constructor's key, so it carries its own fixed key and derives
        // the call's int/char/short parts from it.
        try {
          long lambdaKey = 42721996016615L;
          long callKey = lambdaKey ^ 0x4640b1ab1fe7L;
          Object[] callArgs = w.a((int) (callKey >>> 32),
              (char) (int) (callKey << 32 >>> 48), (short) (int) (callKey << 48 >>> 48));
          Method call = w.d(-8078136916743609771L, lambdaKey);
          try {
            // The action is invoked on the model, not on this panel, with the three key parts.
            call.invoke(model, callArgs);
            return;
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        } catch (Throwable thrown) {
          // rethrow throws the original throwable, so even a checked exception from the reflected
          // call leaves the ActionListener unchanged.
          throw rethrow(thrown);
        }
      });
      ((JButton) w.c(-4949481903212008411L, key).get(this))
          .addActionListener(event -> {
        try {
          // Same pattern as the other action: a fixed key, one derived long argument, and a call
          // on this panel instead of the model.
          long lambdaKey = 6697411545504L;
          Object[] callArgs = w.a(lambdaKey ^ 0x1d38d5197300L);
          Method call = w.d(983124204373431647L, lambdaKey);
          try {
            call.invoke(this, callArgs);
            return;
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      // The callback takes one T; the method invoked on the model further down receives it
      // together with a value read from a static field (get(null)) and cardListenerKey.
      Object[] cardListenerArgs = w.a(w.c(-4988385444091120255L, key).get(null), (Consumer<T>) selection -> {
        try {
          @NotNull long lambdaKey = 40677174596036L;
          long nameKey = lambdaKey ^ 0x4982c05aef67L;
          int nameId = (int) (nameKey >>> 32);
          int nameChar = (int) (nameKey << 32 >>> 48);
          int nameShort = (int) (nameKey << 48 >>> 48);
          long checkKey = lambdaKey ^ 0x4aacd769165bL;
          long refreshKey = lambdaKey ^ 0x73f9b6338c6L;
          long applyKey = lambdaKey ^ 0x13f1d9b65b82L;
          // When Q.B() returns true, the callback returns before reading the selection or changing
          // any state.
          boolean skip = Q.B();
          String name = "";
          boolean skipped = skip;
          readName: {
            try {
              if (skipped) {
                return;
              }
              // A null selection leaves name as the empty string, and the check and apply steps
              // still run with it.
              if (selection == null) {
                break readName;
              }
            } catch (IllegalArgumentException error) {
              throw a(error);
            }
            Object[] nameArgs = w.a(nameId, (char) nameChar, (short) nameShort);
            Method nameGetter = w.d(-3191915983199015675L, lambdaKey);
            Object nameResult;
            try {
              // The name is read from the selection through a reflected getter with key parts
              // derived from the lambda's own key.
              nameResult = nameGetter.invoke(selection, nameArgs);
            } catch (InvocationTargetException error) {
              throw error.getTargetException();
            }
            String selectionName = (String) nameResult;
            try {
              if (skipped) {
                return;
              }
              // A null name from the getter also leaves the empty string, so the check and apply
              // steps never receive null from this path.
              if (selectionName != null) {
                name = selectionName;
              }
            } catch (IllegalArgumentException error) {
              throw a(error);
            }
          }
          // checker is read from an instance field; its boolean answer for name is stored on this
          // panel before the refresh method runs, so the refresh sees the new value.
          Object checker = w.c(-3042679957952061915L, lambdaKey).get(this);
          Object[] checkArgs = w.a(checkKey, name);
          Method check = w.d(-3042664394075960266L, lambdaKey);
          boolean supported;
          try {
            supported = (Boolean) check.invoke(checker, checkArgs);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
          w.c(-3042776064450761997L, lambdaKey).setBoolean(this, supported);
          Object[] refreshArgs = w.a(refreshKey);
          Method refresh = w.d(-3042874600933156091L, lambdaKey);
          try {
            refresh.invoke(this, refreshArgs);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
          // The apply step runs last, after the refresh, with the same name that was checked.
          Object[] applyArgs = w.a(applyKey, name);
          Method apply = w.d(-3042576972713522895L, lambdaKey);
          try {
            apply.invoke(this, applyArgs);
            return;
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, cardListenerKey);
      // The callback is registered by invoking a method on the model; if that call fails,
      // construction stops here through the outer catch.
      Method cardListenerRegister = w.d(-4983469095885388794L, key);
      try {
        cardListenerRegister.invoke(model, cardListenerArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // Two static field values, a derived key and the callback are passed together to a method
      // invoked on the model.
      Object[] pairListenerArgs = w.a(w.c(-4981095077272157094L, key).get(null),
          w.c(-4988385444091120255L, key).get(null), pairListenerKey,
          (Consumer<Pair>) pair -> {
        // Receives a Pair whose first and second are each a T or null; each becomes a boolean
        // through the same reflected state method, and null counts as false.
        try {
          long lambdaKey = 118299490379263L;
          long stateKey = lambdaKey ^ 0x9434546d6eeL;
          long updateKey = lambdaKey ^ 0x35155509001cL;
          int updateId = (int) (updateKey >>> 32);
          int updateChar = (int) (updateKey << 32 >>> 48);
          int updateShort = (int) (updateKey << 48 >>> 48);
          boolean skip = Q.B();
          T first = (T) pair.first;
          boolean skipped = skip;
          T second = (T) pair.second;
          boolean firstActive;
          firstResolved: {
            firstInactive: {
              T current;
              try {
                current = first;
                if (!skipped) {
                  // A null first element sets firstActive to false without calling the state
                  // method.
                  if (current == null) {
                    break firstInactive;
                  }
                  current = first;
                }
              } catch (IllegalArgumentException error) {
                throw a(error);
              }
              try {
                Object[] stateArgs = w.a(stateKey);
                Method stateCheck = w.d(-1761319777843444338L, lambdaKey);
                T target = current;
                try {
                  firstActive = (Boolean) stateCheck.invoke(target, stateArgs);
                } catch (InvocationTargetException error) {
                  throw error.getTargetException();
                }
                if (skipped) {
                  break firstResolved;
                }
                if (firstActive) {
                  firstActive = true;
                  break firstResolved;
                }
              } catch (IllegalArgumentException error) {
                throw a(error);
              }
            }
            firstActive = false;
          }
          boolean secondActive;
          secondResolved: {
            secondInactive: {
              T current;
              try {
                // The first result is written before the second element is examined, so the two
                // fields are always written in that order.
                w.c(-2162777991951600868L, lambdaKey)
                    .setBoolean(this, firstActive);
                current = second;
                if (!skipped) {
                  // A null second element sets secondActive to false without calling the state
                  // method.
                  if (current == null) {
                    break secondInactive;
                  }
                  current = second;
                }
              } catch (IllegalArgumentException error) {
                throw a(error);
              }
              try {
                Object[] stateArgs = w.a(stateKey);
                Method stateCheck = w.d(-1761319777843444338L, lambdaKey);
                T target = current;
                try {
                  secondActive = (Boolean) stateCheck.invoke(target, stateArgs);
                } catch (InvocationTargetException error) {
                  throw error.getTargetException();
                }
                if (skipped) {
                  break secondResolved;
                }
                if (secondActive) {
                  secondActive = true;
                  break secondResolved;
                }
              } catch (IllegalArgumentException error) {
                throw a(error);
              }
            }
            secondActive = false;
          }
          // The second result is stored, then the update method runs once with both fields
          // current; for example a non-null active first and a null second give true and false.
          w.c(-2162794780299807555L, lambdaKey).setBoolean(this, secondActive);
          Object[] updateArgs = w.a(updateId, (char) updateChar, (short) updateShort);
          Method update = w.d(-2162362424453811379L, lambdaKey);
          try {
            update.invoke(this, updateArgs);
            return;
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method pairListenerRegister = w.d(-5032078630962067254L, key);
      try {
        pairListenerRegister.invoke(model, pairListenerArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // When key is non-negative and flag is non-zero the constructor returns here; otherwise Z.B
      // gets one more than Z.N() for a non-negative key, or one more than flag for a negative key.
      int counter = flag;
      if (key >= 0L) {
        if (counter != 0) {
          return;
        }
        counter = Z.N();
      }
      int nextCounter = counter;
      nextCounter++;
      Z.B(nextCounter);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Sets a busy flag, refreshes through the method that joins key parts, then starts an operation
  // on the model and clears the flag when the returned object calls back. Because the flag is set
  // and the refresh runs before the start call, the refresh already sees the busy state when the
  // operation begins.
  private void i(long key) {
    try {
      long updateKey = key ^ 0x45ad63df9f43L;
      // Split into int, char and short parts, which the update method joins back into one long.
      int updateId = (int) (updateKey >>> 32);
      int updateChar = (int) (updateKey << 32 >>> 48);
      int updateShort = (int) (updateKey << 48 >>> 48);
      long startKey = key ^ 0x74a1ccc55504L;
      // Set before the refresh so the refresh reads true.
      w.c(9125474174905748802L, key).setBoolean(this, true);
      Object[] updateArgs = w.a(updateId, (char) updateChar, (short) updateShort);
      Method update = w.d(9125082761748655122L, key);
      try {
        update.invoke(this, updateArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // The model is read through a field handle on this panel rather than kept as a local.
      bX model = (bX) w.c(8662856120206461937L,
          key).get(this);
      Object[] startArgs = w.a(startKey);
      Method start = w.d(9125358036822150721L, key);
      Object future;
      try {
        // Whatever object the start method returns is kept only to register the completion
        // callback on it.
        future = start.invoke(model, startArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      // The callback ignores both the result and the error, so the flag is cleared and the refresh
      // repeated the same way on success and on failure.
      Object[] completionArgs = w.a((BiConsumer<Void, Throwable>) (result, error) -> {
        try {
          long lambdaKey = 71227590756225L;
          long resetKey = lambdaKey ^ 0x1e451d2e2262L;
          int resetId = (int) (resetKey >>> 32);
          int resetChar = (int) (resetKey << 32 >>> 48);
          int resetShort = (int) (resetKey << 48 >>> 48);
          // Cleared before the refresh so the refresh sees the idle state.
          w.c(-4357961058607714205L, lambdaKey).setBoolean(this, false);
          Object[] resetArgs = w.a(resetId, (char) resetChar, (short) resetShort);
          Method reset = w.d(-4358475617262366413L, lambdaKey);
          try {
            reset.invoke(this, resetArgs);
            return;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      // The completion method is invoked on the returned object; the callback runs whenever that
      // object calls it.
      Method completion = w.d(8766738574533265139L, key);
      try {
        completion.invoke(future, completionArgs);
        return;
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Joins three key parts, works out whether any of three flags is set, and shows or hides the
  // loading overlay only when that answer differs from the one remembered from the previous call.
  private void V(int keyHigh, char keyMid, short keyLow) {
    try {
      // Inverse of the split callers use: int into bits 32-63, char into bits 16-31, short into
      // bits 0-15; << 48 >>> 48 drops the short's sign extension. Example: 0x1234, 0xABCD and
      // (short) 0x5678 join to 0x1234ABCD5678.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long refreshKey = key ^ 0x7d4395f90ce1L;
      boolean flag = Q.N();
      boolean busy;
      resolved: {
        active: {
          IllegalArgumentException failure;
          IllegalArgumentException error;
          thirdFailed: {
            IllegalArgumentException caught;
            secondFailed: {
              IllegalArgumentException rethrown;
              firstFailed: {
                try {
                  // The three flags are checked in turn: the first true one ends the search with
                  // busy = true, and three false reads give busy = false. Example: false, true,
                  // false yields true after the second read.
                  busy = w.c(-2170609721823186176L, key).getBoolean(this);
                  if (!flag) {
                    // When Q.N() returns false, busy is the first flag alone and the other two are
                    // never read.
                    break resolved;
                  }
                  if (busy) {
                    break active;
                  }
                } catch (IllegalArgumentException nested) {
                  try {
                    throw a(nested);
                  } catch (IllegalArgumentException inner) {
                    rethrown = inner;
                    break firstFailed;
                  }
                }
                try {
                  try {
                    busy = w.c(-2170734408844168031L, key)
                        .getBoolean(this);
                    if (!flag) {
                      break resolved;
                    }
                  } catch (IllegalArgumentException nested) {
                    rethrown = nested;
                    break firstFailed;
                  }
                  if (busy) {
                    break active;
                  }
                } catch (IllegalArgumentException nested) {
                  caught = nested;
                  break secondFailed;
                }
                try {
                  try {
                    busy = w.c(-2168633009012633087L, key)
                        .getBoolean(this);
                    if (!flag) {
                      break resolved;
                    }
                  } catch (IllegalArgumentException nested) {
                    failure = nested;
                    break thirdFailed;
                  }
                  if (busy) {
                    break active;
                  }
                } catch (IllegalArgumentException nested) {
                  error = nested;
                  throw a(error);
                }
                busy = false;
                break resolved;
              }
              try {
                throw a(rethrown);
              } catch (IllegalArgumentException nested) {
                caught = nested;
              }
            }
            try {
              throw a(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
            }
          }
          try {
            throw a(failure);
          } catch (IllegalArgumentException caught) {
            error = caught;
          }
          throw a(error);
        }
        busy = true;
      }
      boolean busyNow = busy;
      Object target;
      stop: {
        resolveDecorator: {
          boolean shown;
          update: {
            IllegalArgumentException failure;
            IllegalArgumentException error;
            updateFailed: {
              try {
                // shown is the state recorded by the previous call; an equal answer returns
                // without any UI work, so repeated calls with unchanged flags do nothing.
                shown = w.c(-2168499043145686828L, key).getBoolean(this);
                if (keyHigh < 0 || !flag) {
                  break update;
                }
                if (shown == busyNow) {
                  return;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException rethrown) {
                  failure = rethrown;
                  break updateFailed;
                }
              }
              try {
                try {
                  // The new state is recorded before the refresh and the overlay change.
                  w.c(-2168499043145686828L, key).setBoolean(this, busyNow);
                  target = this;
                  if (keyLow >= 0) {
                    break stop;
                  }
                  if (!flag) {
                    break resolveDecorator;
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  break updateFailed;
                }
                // Refresh runs with a key derived from the joined key, after the new state is
                // stored.
                Object[] refreshArgs = w.a(refreshKey);
                Method refresh = w.d(-2169903995394969822L, key);
                Object receiver = target;
                try {
                  refresh.invoke(receiver, refreshArgs);
                  shown = busyNow;
                  break update;
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
              } catch (IllegalArgumentException caught) {
                error = caught;
                throw a(error);
              }
            }
            try {
              throw a(failure);
            } catch (IllegalArgumentException caught) {
              error = caught;
            }
            throw a(error);
          }
          IllegalArgumentException failure;
          startLoad: {
            try {
              // For busy, startLoading(false) shows the overlay without a snapshot of the content;
              // for idle, control moves on to stopLoading on the decorator read through its
              // handle.
              if (keyLow < 0) {
                if (!shown) {
                  break startLoad;
                }
                ((LoadingDecorator) w.c(-1865181580679327117L, key)
                    .get(this)).startLoading(false);
                shown = flag;
              }
              if (shown) {
                return;
              }
            } catch (IllegalArgumentException error) {
              try {
                throw a(error);
              } catch (IllegalArgumentException caught) {
                failure = caught;
                throw a(failure);
              }
            }
          }
          try {
            target = this;
            break resolveDecorator;
          } catch (IllegalArgumentException error) {
            failure = error;
          }
          throw a(failure);
        }
        // Reads the decorator from its field handle on target; stopLoading then hides the overlay.
        target = w.c(-1865181580679327117L, key).get(target);
      }
      ((LoadingDecorator) target).stopLoading();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Sets the enabled state of up to five buttons and the text field from two flags, A and B.
  // Traced for Q.B() false and a positive key: the first and third buttons are enabled only when A
  // is set and B is clear, and every other control only when B is clear. Example: A true, B false
  // enables all; A false, B false disables just those two; B true disables all.
  private void b(long key) {
    try {
      boolean flag = Q.B();
      JButton firstButton;
      boolean firstEnabled;
      firstResolved: {
        firstDisabled: {
          boolean skip;
          IllegalArgumentException failure;
          checkSkip: {
            skipRead: {
              IllegalArgumentException error;
              try {
                firstButton = (JButton) w.c(-1513977828579989967L, key)
                    .get(this);
                // Flag A, read here for the first button and again, through the same handle, for
                // the third.
                firstEnabled = w.c(-1367998666597805515L, key).getBoolean(this);
                skip = flag;
                // With a key of zero or less, the A and B checks below are skipped and only Q.B()
                // decides the result.
                if (key <= 0L) {
                  break checkSkip;
                }
                if (skip) {
                  break skipRead;
                }
                if (!firstEnabled) {
                  break firstDisabled;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException rethrown) {
                  error = rethrown;
                  throw a(error);
                }
              }
              try {
                // Flag B, read only when A is set; combined with the checks below the result is A
                // && !B.
                firstEnabled = w.c(-1367250545030468555L, key).getBoolean(this);
                break skipRead;
              } catch (IllegalArgumentException caught) {
                error = caught;
              }
              throw a(error);
            }
            try {
              skip = flag;
            } catch (IllegalArgumentException error) {
              failure = error;
              throw a(failure);
            }
          }
          try {
            if (skip) {
              break firstResolved;
            }
            // B set means disabled; B clear with A set means enabled.
            if (firstEnabled) {
              break firstDisabled;
            }
            firstEnabled = true;
            break firstResolved;
          } catch (IllegalArgumentException error) {
            failure = error;
          }
          throw a(failure);
        }
        firstEnabled = false;
      }
      JButton secondButton;
      boolean secondEnabled;
      try {
        firstButton.setEnabled(firstEnabled);
        secondButton = (JButton) w.c(-1368432656670122723L, key).get(this);
        // With Q.B() false, the second button is enabled exactly when B is clear.
        secondEnabled = w.c(-1367250545030468555L, key).getBoolean(this);
        if (!flag) {
          secondEnabled = !secondEnabled;
        }
      } catch (IllegalArgumentException failure) {
        throw a(failure);
      }
      Object target;
      IllegalArgumentException failure;
      fieldTarget: {
        currentTarget: {
          optionalDone: {
            IllegalArgumentException error;
            IllegalArgumentException caught;
            optionalFailed: {
              try {
                secondButton.setEnabled(secondEnabled);
                target = this;
                if (key < 0L) {
                  break fieldTarget;
                }
                if (flag) {
                  break currentTarget;
                }
                // When the button read through this handle is null, its enable step is skipped.
                if ((JButton) w.c(-1368529952291758571L, key).get(target)
                    == null) {
                  break optionalDone;
                }
              } catch (IllegalArgumentException rethrown) {
                try {
                  throw a(rethrown);
                } catch (IllegalArgumentException nested) {
                  error = nested;
                  break optionalFailed;
                }
              }
              JButton optionalButton;
              boolean optionalEnabled;
              try {
                try {
                  optionalButton = (JButton) w.c(-1368529952291758571L, key)
                      .get(this);
                  optionalEnabled = w.c(-1367250545030468555L, key).getBoolean(this);
                  if (!flag) {
                    optionalEnabled = !optionalEnabled;
                  }
                } catch (IllegalArgumentException rethrown) {
                  error = rethrown;
                  break optionalFailed;
                }
              } catch (IllegalArgumentException rethrown) {
                caught = rethrown;
                throw a(caught);
              }
              optionalButton.setEnabled(optionalEnabled);
              break optionalDone;
            }
            try {
              throw a(error);
            } catch (IllegalArgumentException rethrown) {
              caught = rethrown;
            }
            throw a(caught);
          }
          target = this;
        }
        try {
          // Reads the text field through its handle on target; the same B rule then sets its
          // enabled state.
          target = w.c(-1514022017833064547L, key).get(target);
        } catch (IllegalArgumentException error) {
          failure = error;
          throw a(failure);
        }
      }
      JBTextField textField;
      boolean fieldEnabled;
      try {
        textField = (JBTextField) target;
        fieldEnabled = w.c(-1367250545030468555L, key).getBoolean(this);
        if (!flag) {
          fieldEnabled = !fieldEnabled;
        }
      } catch (IllegalArgumentException error) {
        failure = error;
        throw a(failure);
      }
      JButton thirdButton;
      boolean thirdEnabled;
      thirdResolved: {
        thirdDisabled: {
          boolean skip;
          IllegalArgumentException error;
          thirdCheckSkip: {
            thirdSkipRead: {
              IllegalArgumentException caught;
              try {
                textField.setEnabled(fieldEnabled);
                thirdButton = (JButton) w.c(-1513855728281535081L, key)
                    .get(this);
                // Same handle as for the first button, so the third button follows the same A &&
                // !B rule.
                thirdEnabled = w.c(-1367998666597805515L, key).getBoolean(this);
                skip = flag;
                if (key <= 0L) {
                  break thirdCheckSkip;
                }
                if (skip) {
                  break thirdSkipRead;
                }
                if (!thirdEnabled) {
                  break thirdDisabled;
                }
              } catch (IllegalArgumentException rethrown) {
                try {
                  throw a(rethrown);
                } catch (IllegalArgumentException nested) {
                  caught = nested;
                  throw a(caught);
                }
              }
              try {
                thirdEnabled = w.c(-1367250545030468555L, key).getBoolean(this);
                break thirdSkipRead;
              } catch (IllegalArgumentException rethrown) {
                caught = rethrown;
              }
              throw a(caught);
            }
            try {
              skip = flag;
            } catch (IllegalArgumentException caught) {
              error = caught;
              throw a(error);
            }
          }
          try {
            if (skip) {
              break thirdResolved;
            }
            if (thirdEnabled) {
              break thirdDisabled;
            }
            thirdEnabled = true;
            break thirdResolved;
          } catch (IllegalArgumentException caught) {
            error = caught;
          }
          throw a(error);
        }
        thirdEnabled = false;
      }
      JButton lastButton;
      boolean lastEnabled;
      try {
        thirdButton.setEnabled(thirdEnabled);
        // The last button follows the B rule alone, like the second button and the field.
        lastButton = (JButton) w.c(-1368379330749926361L, key).get(this);
        lastEnabled = w.c(-1367250545030468555L, key).getBoolean(this);
        if (!flag) {
          lastEnabled = !lastEnabled;
        }
      } catch (IllegalArgumentException error) {
        throw a(error);
      }
      // Enabled by the B rule; the statement that follows also makes it visible, whatever the
      // flags are.
      lastButton.setEnabled(lastEnabled);
      ((JButton) w.c(-1368379330749926361L, key).get(this)).setVisible(true);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Runs a search on the model for text unless one is already running. A boolean guard field is
  // set before the search and cleared afterwards, and it is also cleared before a failure
  // propagates, so one failed search does not block later calls.
  private void b(@NotNull String text, long key) {
    try {
      long queryKey = key ^ 0x53c6a3fba5d2L;
      boolean flag = Q.B();
      try {
        // text is declared not-null; a null value is reported through a static method with index
        // 3.
        if (text == null) {
          Object[] reportArgs = w.a(3);
          Method report = w.d(-5717612129050606182L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        }
      } catch (IllegalArgumentException failure) {
        throw a(failure);
      }
      a target;
      boolean value;
      reset: {
        done: {
          boolean active;
          proceed: {
            IllegalArgumentException failure;
            failed: {
              IllegalArgumentException error;
              try {
                // The guard: true means a search is already in progress, and the call returns at
                // once.
                active = w.c(-5717563507492206059L, key).getBoolean(this);
                if (flag) {
                  break proceed;
                }
                try {
                  if (!active) {
                    try {
                      target = this;
                      value = flag;
                      if (key >= 0L) {
                        if (!value) {
                          // With Q.B() false and a non-negative key, a second flag is read as
                          // well, and a true value also ends the call.
                          active = w.c(-5717530196235131430L, key)
                              .getBoolean(target);
                          break proceed;
                        }
                        break done;
                      }
                      break reset;
                    } catch (IllegalArgumentException caught) {
                      failure = caught;
                      break failed;
                    }
                  }
                  return;
                } catch (IllegalArgumentException caught) {
                  error = caught;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException rethrown) {
                  error = rethrown;
                }
              }
              try {
                throw a(error);
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            }
            throw a(failure);
          }
          if (active) {
            return;
          }
          // Set before the model call, so any nested call made while the search runs returns at
          // the guard.
          w.c(-5717563507492206059L, key).setBoolean(this, true);
          try {
            bX model = (bX) w.c(-5314639867827042825L,
                key).get(this);
            Object source = w.c(-5272611327017666153L, key).get(null);
            // The query is built from text by a static factory and passed with a value read from a
            // static field and queryKey.
            Object[] queryArgs = w.a(text);
            Method queryFactory = w.d(-5271683272934263733L, key);
            Object query;
            try {
              query = queryFactory.invoke(null, queryArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            Object[] searchArgs = w.a(source, query, queryKey);
            Method search = w.d(-5273997203811686779L, key);
            try {
              search.invoke(model, searchArgs);
              target = this;
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          } catch (Throwable thrown) {
            // Cleared before rethrowing, so a failed search never leaves the guard set.
            w.c(-5717563507492206059L, key).setBoolean(this, false);
            throw thrown;
          }
        }
        value = false;
      }
      // Normal completion clears the guard; target is this panel on that path.
      w.c(-5717563507492206059L, key).setBoolean(target, value);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Puts text into the field under a guard like the search method's: while setText runs, the guard
  // is set, so a nested call made from the document events it fires returns early instead of
  // setting the text again.
  private void B(@NotNull long key, @NotNull String text) {
    try {
      boolean flag = Q.B();
      try {
        // Only a positive key reports a null text, with index 4.
        if (key > 0L && text == null) {
          Object[] reportArgs = w.a(4);
          Method report = w.d(-8194611079184548998L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        }
      } catch (IllegalArgumentException failure) {
        throw a(failure);
      }
      a target;
      boolean value;
      reset: {
        done: {
          boolean active;
          proceed: {
            IllegalArgumentException failure;
            failed: {
              IllegalArgumentException error;
              try {
                // The guard for this method is a different field from the search guard, so the two
                // methods do not block each other.
                active = w.c(-8194490594759419078L, key).getBoolean(this);
                if (flag) {
                  break proceed;
                }
                try {
                  if (!active) {
                    try {
                      target = this;
                      value = flag;
                      if (key >= 0L) {
                        if (!value) {
                          active = w.c(-8194527239825459979L, key)
                              .getBoolean(target);
                          break proceed;
                        }
                        break done;
                      }
                      break reset;
                    } catch (IllegalArgumentException caught) {
                      failure = caught;
                      break failed;
                    }
                  }
                  return;
                } catch (IllegalArgumentException caught) {
                  error = caught;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException rethrown) {
                  error = rethrown;
                }
              }
              try {
                throw a(error);
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            }
            throw a(failure);
          }
          if (active) {
            return;
          }
          // Set before setText because setText fires document events synchronously, and those can
          // lead back here.
          w.c(-8194490594759419078L, key).setBoolean(this, true);
          try {
            ((JBTextField) w.c(-8522771811830217511L, key).get(this))
                .setText(text);
            target = this;
          } catch (Throwable thrown) {
            // Cleared before rethrowing, so a failure in setText does not leave the guard set.
            w.c(-8194490594759419078L, key).setBoolean(this, false);
            throw thrown;
          }
        }
        value = false;
      }
      // Normal completion clears the guard on this panel.
      w.c(-8194490594759419078L, key).setBoolean(target, value);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Empty override: calls that reach this method through Q do nothing in this panel.
  @Override
  void B(int keyHigh, char keyMid, short keyLow) {
  }

  // Invokes a refresh method on the model read through a field handle, with a key derived from the
  // argument.
  void U(long key) {
    try {
      long refreshKey = key ^ 0x1d73a5df5b49L;
      bX model = (bX) w.c(6879975376080448691L,
          key).get(this);
      Object[] refreshArgs = w.a(refreshKey);
      Method refresh = w.d(6477955726209371869L, key);
      try {
        refresh.invoke(model, refreshArgs);
        return;
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws for a null argument that was declared not-null.
  private static void B(int index) {
    // Fixed key; every table lookup in this method uses its low 32 bits as the seed.
    long key = 73103837979395L;
    boolean flag = Q.N();
    String format;
    Object[] formatArgs;
    nameChosen: {
      IllegalArgumentException failure;
      forIndex4: {
        IllegalArgumentException error;
        index3Failed: {
          forIndex3: {
            IllegalArgumentException caught;
            index2Failed: {
              forIndex2: {
                IllegalArgumentException rethrown;
                index1Failed: {
                  forIndex1: {
                    IllegalArgumentException nested;
                    defaultFailed: {
                      try {
                        // The format has three slots: slot 1 is the same for every index, while
                        // slots 0 and 2 are chosen by index.
                        format = b(800313420 + (char) -17632, -800313420 + -(char) -4153, (int) key);
                        formatArgs = new Object[3];
                        // When Q.N() returns false, the message is built with slot 1 set and slots
                        // 0 and 2 left null.
                        if (!flag) {
                          break nameChosen;
                        }
                        // Index 1-4 each select their own slot-0 string; 0 and any other value use
                        // the default. Example: B(2) selects the forIndex2 string.
                        switch (index) {
                          case 1:
                            break forIndex1;
                          case 2:
                            break forIndex2;
                          case 3:
                            break forIndex3;
                          case 4:
                            break forIndex4;
                          default:
                            break;
                        }
                      } catch (IllegalArgumentException inner) {
                        try {
                          throw a(inner);
                        } catch (IllegalArgumentException deepest) {
                          nested = deepest;
                          break defaultFailed;
                        }
                      }
                      try {
                        try {
                          formatArgs[0] = b(800313420 + (char) -17631, -800313420 + -(char) -19865,
                              (int) key);
                          if (!flag) {
                            break forIndex1;
                          }
                          break nameChosen;
                        } catch (IllegalArgumentException inner) {
                          nested = inner;
                        }
                      } catch (IllegalArgumentException inner) {
                        rethrown = inner;
                        break index1Failed;
                      }
                    }
                    try {
                      throw a(nested);
                    } catch (IllegalArgumentException inner) {
                      rethrown = inner;
                      break index1Failed;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = b(800313420 + (char) -17642, -800313420 + -(char) -5309, (int) key);
                      if (!flag) {
                        break forIndex2;
                      }
                      break nameChosen;
                    } catch (IllegalArgumentException nested) {
                      rethrown = nested;
                    }
                  } catch (IllegalArgumentException nested) {
                    caught = nested;
                    break index2Failed;
                  }
                }
                try {
                  throw a(rethrown);
                } catch (IllegalArgumentException nested) {
                  caught = nested;
                  break index2Failed;
                }
              }
              try {
                try {
                  formatArgs[0] = b(800313420 + (char) -17641, 800313420 + (char) -17144, (int) key);
                  if (!flag) {
                    break forIndex3;
                  }
                  break nameChosen;
                } catch (IllegalArgumentException rethrown) {
                  caught = rethrown;
                }
              } catch (IllegalArgumentException rethrown) {
                error = rethrown;
                break index3Failed;
              }
            }
            try {
              throw a(caught);
            } catch (IllegalArgumentException rethrown) {
              error = rethrown;
              break index3Failed;
            }
          }
          try {
            try {
              formatArgs[0] = b(800313420 + (char) -17644, 800444490 - (char) -4685, (int) key);
              if (!flag) {
                break forIndex4;
              }
              break nameChosen;
            } catch (IllegalArgumentException caught) {
              error = caught;
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw a(failure);
          }
        }
        try {
          throw a(error);
        } catch (IllegalArgumentException caught) {
          failure = caught;
          throw a(failure);
        }
      }
      try {
        formatArgs[0] = b(800313420 + (char) -17643, 800313420 + (char) -14655, (int) key);
        break nameChosen;
      } catch (IllegalArgumentException error) {
        failure = error;
      }
      throw a(failure);
    }
    detailChosen: {
      IllegalArgumentException failure;
      detailIndex4: {
        IllegalArgumentException error;
        detailIndex3Failed: {
          detailIndex3: {
            IllegalArgumentException caught;
            detailDefaultFailed: {
              try {
                formatArgs[1] = b(800313420 + (char) -17638, 800313420 + (char) -868, (int) key);
                if (!flag) {
                  break detailChosen;
                }
                // Only 3 and 4 have their own slot-2 string; 0, 1, 2 and any other value share the
                // default. Example: B(1) gets its own slot 0 but the default slot 2.
                switch (index) {
                  case 3:
                    break detailIndex3;
                  case 4:
                    break detailIndex4;
                  default:
                    break;
                }
              } catch (IllegalArgumentException rethrown) {
                try {
                  throw a(rethrown);
                } catch (IllegalArgumentException nested) {
                  caught = nested;
                  break detailDefaultFailed;
                }
              }
              try {
                try {
                  formatArgs[2] = b(800313420 + (char) -17637, 800444490 - (char) -583, (int) key);
                  if (!flag) {
                    break detailIndex3;
                  }
                  break detailChosen;
                } catch (IllegalArgumentException rethrown) {
                  caught = rethrown;
                }
              } catch (IllegalArgumentException rethrown) {
                error = rethrown;
                break detailIndex3Failed;
              }
            }
            try {
              throw a(caught);
            } catch (IllegalArgumentException rethrown) {
              error = rethrown;
              break detailIndex3Failed;
            }
          }
          try {
            try {
              formatArgs[2] = b(800313420 + (char) -17640, 800313420 + (char) -14108, (int) key);
              if (!flag) {
                break detailIndex4;
              }
              break detailChosen;
            } catch (IllegalArgumentException caught) {
              error = caught;
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw a(failure);
          }
        }
        try {
          throw a(error);
        } catch (IllegalArgumentException caught) {
          failure = caught;
          throw a(failure);
        }
      }
      try {
        formatArgs[2] = b(800313420 + (char) -17639, 800444490 - (char) -4188, (int) key);
        break detailChosen;
      } catch (IllegalArgumentException error) {
        failure = error;
      }
      throw a(failure);
    }
    // The message is built only after all three slots have been chosen.
    String message = String.format(format, formatArgs);
    // Every path through this method ends by throwing, so a caller never continues after it.
    throw new IllegalArgumentException(message);
  }

  // Returns the given exception unchanged.
  private static IllegalArgumentException a(IllegalArgumentException exception) {
    // Lets catch blocks write throw a(e) and keep the same exception object with its original
    // stack trace.
    return exception;
  }

  // Decodes a string from the table and caches it.
  private static String b(int id, int mix, int seed) {
    // id ^ seed ^ 0xffffe869, masked to 16 bits, selects the slot, so the same three arguments
    // always select the same slot.
    int slot = (id ^ seed ^ 0xffffe869) & 0xffff;
    // Each slot is converted once; later calls return the cached, interned string.
    if (e[slot] == null) {
      char[] chars = d[slot].toCharArray();
      int base;
      // The low byte of the first char picks a base offset in the range 0 to 255 from this table.
      switch (chars[0] & 0xff) {
        case 0: base = 223; break;
        case 1: base = 239; break;
        case 2: base = 254; break;
        case 3: base = 149; break;
        case 4: base = 247; break;
        case 5: base = 101; break;
        case 6: base = 197; break;
        case 7: base = 196; break;
        case 8: base = 12; break;
        case 9: base = 249; break;
        case 10: base = 227; break;
        case 11: base = 134; break;
        case 12: base = 82; break;
        case 13: base = 203; break;
        case 14: base = 63; break;
        case 15: base = 245; break;
        case 16: base = 125; break;
        case 17: base = 94; break;
        case 18: base = 8; break;
        case 19: base = 150; break;
        case 20: base = 207; break;
        case 21: base = 88; break;
        case 22: base = 148; break;
        case 23: base = 29; break;
        case 24: base = 11; break;
        case 25: base = 174; break;
        case 26: base = 28; break;
        case 27: base = 147; break;
        case 28: base = 15; break;
        case 29: base = 122; break;
        case 30: base = 191; break;
        case 31: base = 71; break;
        case 32: base = 106; break;
        case 33: base = 143; break;
        case 34: base = 17; break;
        case 35: base = 156; break;
        case 36: base = 173; break;
        case 37: base = 7; break;
        case 38: base = 33; break;
        case 39: base = 161; break;
        case 40: base = 229; break;
        case 41: base = 60; break;
        case 42: base = 34; break;
        case 43: base = 68; break;
        case 44: base = 55; break;
        case 45: base = 27; break;
        case 46: base = 79; break;
        case 47: base = 45; break;
        case 48: base = 159; break;
        case 49: base = 212; break;
        case 50: base = 5; break;
        case 51: base = 40; break;
        case 52: base = 69; break;
        case 53: base = 210; break;
        case 54: base = 42; break;
        case 55: base = 132; break;
        case 56: base = 114; break;
        case 57: base = 6; break;
        case 58: base = 204; break;
        case 59: base = 130; break;
        case 60: base = 58; break;
        case 61: base = 25; break;
        case 62: base = 189; break;
        case 63: base = 214; break;
        case 64: base = 89; break;
        case 65: base = 160; break;
        case 66: base = 162; break;
        case 67: base = 135; break;
        case 68: base = 13; break;
        case 69: base = 133; break;
        case 70: base = 46; break;
        case 71: base = 176; break;
        case 72: base = 120; break;
        case 73: base = 49; break;
        case 74: base = 126; break;
        case 75: base = 30; break;
        case 76: base = 36; break;
        case 77: base = 158; break;
        case 78: base = 100; break;
        case 79: base = 116; break;
        case 80: base = 184; break;
        case 81: base = 93; break;
        case 82: base = 175; break;
        case 83: base = 121; break;
        case 84: base = 61; break;
        case 85: base = 35; break;
        case 86: base = 205; break;
        case 87: base = 146; break;
        case 88: base = 200; break;
        case 89: base = 152; break;
        case 90: base = 219; break;
        case 91: base = 168; break;
        case 92: base = 202; break;
        case 93: base = 50; break;
        case 94: base = 226; break;
        case 95: base = 127; break;
        case 96: base = 10; break;
        case 97: base = 59; break;
        case 98: base = 209; break;
        case 99: base = 153; break;
        case 100: base = 169; break;
        case 101: base = 141; break;
        case 102: base = 131; break;
        case 103: base = 240; break;
        case 104: base = 62; break;
        case 105: base = 110; break;
        case 106: base = 180; break;
        case 107: base = 218; break;
        case 108: base = 187; break;
        case 109: base = 98; break;
        case 110: base = 228; break;
        case 111: base = 73; break;
        case 112: base = 19; break;
        case 113: base = 90; break;
        case 114: base = 244; break;
        case 115: base = 230; break;
        case 116: base = 155; break;
        case 117: base = 185; break;
        case 118: base = 92; break;
        case 119: base = 136; break;
        case 120: base = 250; break;
        case 121: base = 188; break;
        case 122: base = 77; break;
        case 123: base = 91; break;
        case 124: base = 4; break;
        case 125: base = 1; break;
        case 126: base = 222; break;
        case 127: base = 16; break;
        case 128: base = 2; break;
        case 129: base = 21; break;
        case 130: base = 211; break;
        case 131: base = 225; break;
        case 132: base = 67; break;
        case 133: base = 26; break;
        case 134: base = 38; break;
        case 135: base = 24; break;
        case 136: base = 66; break;
        case 137: base = 193; break;
        case 138: base = 48; break;
        case 139: base = 252; break;
        case 140: base = 72; break;
        case 141: base = 41; break;
        case 142: base = 172; break;
        case 143: base = 57; break;
        case 144: base = 233; break;
        case 145: base = 97; break;
        case 146: base = 164; break;
        case 147: base = 123; break;
        case 148: base = 241; break;
        case 149: base = 22; break;
        case 150: base = 80; break;
        case 151: base = 237; break;
        case 152: base = 43; break;
        case 153: base = 53; break;
        case 154: base = 18; break;
        case 155: base = 124; break;
        case 156: base = 39; break;
        case 157: base = 248; break;
        case 158: base = 198; break;
        case 159: base = 139; break;
        case 160: base = 75; break;
        case 161: base = 157; break;
        case 162: base = 70; break;
        case 163: base = 113; break;
        case 164: base = 32; break;
        case 165: base = 74; break;
        case 166: base = 112; break;
        case 167: base = 163; break;
        case 168: base = 54; break;
        case 169: base = 65; break;
        case 170: base = 64; break;
        case 171: base = 81; break;
        case 172: base = 107; break;
        case 173: base = 117; break;
        case 174: base = 170; break;
        case 175: base = 208; break;
        case 176: base = 234; break;
        case 177: base = 52; break;
        case 178: base = 31; break;
        case 179: base = 178; break;
        case 180: base = 118; break;
        case 181: base = 246; break;
        case 182: base = 220; break;
        case 183: base = 51; break;
        case 184: base = 37; break;
        case 185: base = 95; break;
        case 186: base = 44; break;
        case 187: base = 76; break;
        case 188: base = 119; break;
        case 189: base = 181; break;
        case 190: base = 186; break;
        case 191: base = 201; break;
        case 192: base = 221; break;
        case 193: base = 115; break;
        case 194: base = 47; break;
        case 195: base = 105; break;
        case 196: base = 165; break;
        case 197: base = 183; break;
        case 198: base = 84; break;
        case 199: base = 87; break;
        case 200: base = 104; break;
        case 201: base = 102; break;
        case 202: base = 86; break;
        case 203: base = 255; break;
        case 204: base = 167; break;
        case 205: base = 83; break;
        case 206: base = 171; break;
        case 207: base = 253; break;
        case 208: base = 96; break;
        case 209: base = 236; break;
        case 210: base = 151; break;
        case 211: base = 142; break;
        case 212: base = 194; break;
        case 213: base = 182; break;
        case 214: base = 238; break;
        case 215: base = 3; break;
        case 216: base = 217; break;
        case 217: base = 128; break;
        case 218: base = 56; break;
        case 219: base = 235; break;
        case 220: base = 215; break;
        case 221: base = 103; break;
        case 222: base = 144; break;
        case 223: base = 154; break;
        case 224: base = 177; break;
        case 225: base = 216; break;
        case 226: base = 243; break;
        case 227: base = 111; break;
        case 228: base = 213; break;
        case 229: base = 85; break;
        case 230: base = 190; break;
        case 231: base = 232; break;
        case 232: base = 166; break;
        case 233: base = 195; break;
        case 234: base = 9; break;
        case 235: base = 23; break;
        case 236: base = 0; break;
        case 237: base = 206; break;
        case 238: base = 108; break;
        case 239: base = 179; break;
        case 240: base = 145; break;
        case 241: base = 109; break;
        case 242: base = 137; break;
        case 243: base = 242; break;
        case 244: base = 129; break;
        case 245: base = 231; break;
        case 246: base = 199; break;
        case 247: base = 140; break;
        case 248: base = 78; break;
        case 249: base = 192; break;
        case 250: base = 20; break;
        case 251: base = 14; break;
        case 252: base = 224; break;
        case 253: base = 138; break;
        case 254: base = 251; break;
        default: base = 99; break;
      }
      int offset = base;
      int mixed;
      // Two keys come from mix ^ seed: bits 0-7 minus base for even positions and bits 8-15 minus
      // base for odd ones, wrapped into 0-255. Example: low byte 10 with base 30 gives -20, which
      // becomes 236.
      int evenKey = ((mixed = mix ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each keep their own rolling key, so the two halves of the string
      // are converted independently.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          // The next key is the current one rotated right by 3 within 8 bits, XORed with the char
          // just produced, so each output char depends on all earlier chars of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and stored, so every later call for this slot returns the same instance.
      e[slot] = new String(chars).intern();
    }
    return e[slot];
  }

  // Throws any throwable without declaring it.
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    // The cast to E is erased at runtime, so the original throwable is thrown as is and callers
    // need not declare checked exceptions; the RuntimeException return type lets them write throw
    // rethrow(t) to end a branch.
    throw (E) thrown;
  }
}

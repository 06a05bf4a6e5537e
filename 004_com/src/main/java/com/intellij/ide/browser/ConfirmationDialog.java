/*
 * A modal confirmation dialog for the IDE. Its center is an OptionsPanel, its bottom row holds a
 * proxy-settings link and a gray message label, and the OK button's text follows a selection flag.
 * The dialog acts as the panel's DialogCallback, so the panel pushes selection changes, messages
 * and show requests back into it. Most steps reach fields and methods through ReflectionHelper,
 * using a numeric id paired with a long key, and call them through invokeUnwrapped. Many methods
 * take a shorter path when ActionKindHolder.getKinds() is non-null. The constructor must finish,
 * including init(), before showWindow is called.
 */
package com.intellij.ide.browser;

import com.intellij.ide.access.ActionKind;
import com.intellij.ide.access.Environment;
import com.intellij.ide.statistics.eventlog.EventLogProxy;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConfirmationDialog extends DialogWrapper implements DialogCallback {
  /**
   * Center component of the dialog. It is created with this dialog as its callback and registered
   * with Disposer, so it is disposed together with the dialog.
   */
  private final OptionsPanel panel;
  /**
   * ActionContext given to the constructor and passed on to the OptionsPanel.
   */
  private final ActionContext handler;
  /**
   * Label for the text set through setMessage. The constructor turns a label field gray, and
   * createSouthAdditionalPanel adds a label field to the bottom row.
   */
  private final JLabel messageLabel = new JLabel();
  private boolean checkboxSelected;
  private boolean confirmed;
  /**
   * Eight entries filled by the static block. decryptString reads them by the index it computes.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled results of decryptString, the same size as stringTable. A non-null slot is
   * returned without decoding again.
   */
  private static final String[] stringCache;

  // builds the encoded string table that decryptString reads from
  static {
    String[] decoded = new String[8];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    int chunkLength = 12;
    int position = -1;
    int salt = 115;
    boolean secondTable = false;
    while (true) {
      // Each pass takes one chunk of chunkLength characters after the current position. After a
      // chunk, the character that follows gives the next chunk's length.
      char[] chars = encoded.substring(++position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles every seven characters and is combined with the current salt before it
        // is XORed into the character.
        switch (index % 7) {
          case 0: mask = 119; break;
          case 1: mask = 74; break;
          case 2: mask = 101; break;
          case 3: mask = 88; break;
          case 4: mask = 126; break;
          case 5: mask = 41; break;
          default: mask = 51; break;
        }
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(position);
        continue;
      }
      // There are two passes, each with its own source, salt and first chunk length. The second
      // pass ends the loop once its source is used up.
      if (secondTable) {
        break;
      }
      encoded = "";
      encodedLength = "".length();
      chunkLength = 18;
      position = -1;
      salt = 46;
      secondTable = true;
    }
    stringTable = decoded;
    stringCache = new String[8];
  }

  ConfirmationDialog(ActionContext handler, long key) {
    // No project, allowed to act as a parent, and modal to the whole IDE.
    super(null, true, IdeModalityType.IDE);
    try {
      // A 64-bit key is split into three parts: the top 32 bits as an int, bits 16 to 31 as a
      // char, and the low 16 bits as a short. For 0x123456789ABC this gives high 0x1234, middle
      // 0x5678 and low 0x9ABC. showWindow joins such parts back into one long.
      long panelKey = key ^ 0x48e58096dd5eL;
      int panelHigh = (int) (panelKey >>> 32);
      int panelMiddle = (int) (panelKey << 32 >>> 48);
      int panelLow = (int) (panelKey << 48 >>> 48);
      long titleKey = key ^ 0x2826a9fe2910L;
      long fallbackKey = key ^ 0x63eceb27e656L;
      // Two boolean fields get their starting values before any other step reads them.
      ReflectionHelper.field(-920628855184029263L, key).setBoolean(this, true);
      ReflectionHelper.field(-920693006282390670L, key).setBoolean(this, false);
      ActionKind[] kinds = ActionKindHolder.getKinds();
      ((JLabel) ReflectionHelper.field(-920449570948333927L, key).get(this)).setForeground(JBColor.GRAY);
      this.handler = handler;
      panel = new OptionsPanel(panelHigh, handler, (char) panelMiddle, (short) panelLow, this);
      ((OptionsPanel) ReflectionHelper.field(-920519619624410138L, key).get(this)).setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));

      String text;
      // A string from decryptString is used as the OK label only when getKinds() is null and the
      // first flag set above is true. Otherwise the label comes from a call on another field.
      // refreshOkButton later picks between labels in the same way.
      if (kinds == null && ReflectionHelper.field(-920628855184029263L, key).getBoolean(this)) {
        text = (String) invokeUnwrapped(null, ReflectionHelper.args(decryptString(1880592360 + (char) -1730, 1880592360 + (char) -386, (int) key), titleKey, new Object[0]), ReflectionHelper.method(-1043971905043734631L, key));
      }
      else {
        text = (String) invokeUnwrapped(null, ReflectionHelper.args(ReflectionHelper.field(-920874058577610040L, key).get(this), fallbackKey), ReflectionHelper.method(-920944459275670349L, key));
      }
      setOKButtonText(text);
      // The cancel action is disabled before init() creates the buttons. After init() the button
      // exists, so it can be hidden. Hiding leaves window closing to go through
      // doCancelAction(AWTEvent).
      getCancelAction().setEnabled(false);
      init();
      getButton(getCancelAction()).setVisible(false);
      // The object read from this field is tied to the dialog's disposable, so closing the dialog
      // disposes it as well.
      Disposer.register(getDisposable(), (OptionsPanel) ReflectionHelper.field(-920519619624410138L, key).get(this));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a link whose click runs openProxySettings. Its text comes from a static call that
   * receives a string from decryptString and a key derived from the argument.
   */
  private JComponent createHelpLink(long key) {
    try {
      String text = (String) invokeUnwrapped(null, ReflectionHelper.args(decryptString(-2064352500 - -23269, -2064352500 - -23238, (int) key), key ^ 0x25ef5d1275c6L, new Object[0]), ReflectionHelper.method(-5956823198484069553L, key));
      return new ActionLink(text, this::openProxySettings);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Splits a derived key into three parts and hands them, with the Environment, to a method on a
   * field object. The result is cast to Handler.
   */
  Handler createItem(Environment execution, long key) {
    try {
      long itemKey = key ^ 0x2d97eb5aa34eL;
      int itemHigh = (int) (itemKey >>> 32);
      int itemMiddle = (int) (itemKey << 32 >>> 48);
      int itemLow = (int) (itemKey << 48 >>> 48);
      return (Handler) invokeUnwrapped(ReflectionHelper.field(6894064850060758899L, key).get(this), ReflectionHelper.args(itemHigh, (char) itemMiddle, (short) itemLow, execution), ReflectionHelper.method(6886757600775087250L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  @Override
  @Nullable
  public JComponent getPreferredFocusedComponent() {
    try {
      // This method has no key parameter, so it uses a fixed key to locate its field and method.
      long key = 102138651318494L;
      long focusKey = key ^ 0x6aa06549ca2fL;
      ActionKind[] kinds = ActionKindHolder.getKinds();
      JComponent preferred = (JComponent) invokeUnwrapped(ReflectionHelper.field(-7277618690506552353L, key).get(this), ReflectionHelper.args(focusKey), ReflectionHelper.method(-7259983338158649982L, key));
      // When getKinds() is non-null, the field object's answer is returned even if it is null.
      // Otherwise a null answer falls back to DialogWrapper's default focus.
      if (kinds != null) {
        return preferred;
      }
      return preferred != null ? preferred : super.getPreferredFocusedComponent();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    try {
      // init() calls this method, so the field it reads must already be set when the constructor
      // reaches init().
      return (OptionsPanel) ReflectionHelper.field(4653770183709216842L, 118654072013643L).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Returning null leaves no padding around the content pane, so the center panel's bottom line
    // runs the full width.
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    // With no content-pane border, the button row gets the default dialog border back here so it
    // is not flush with the edges.
    JComponent panel = super.createSouthPanel();
    panel.setBorder(createDefaultBorder());
    return panel;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Turns off DialogWrapper's automatic window adjustment after the default actions are built.
    setAutoAdjustable(false);
  }

  @Override
  @NotNull
  protected ActionListener createCancelAction() {
    // Cancel presses go to onCancelClicked instead of DialogWrapper's default cancel listener.
    return this::onCancelClicked;
  }

  @Override
  public void doCancelAction(AWTEvent source) {
    try {
      long key = 112722886923450L;
      ActionKind[] kinds = ActionKindHolder.getKinds();
      // When getKinds() is non-null, every cancel request is ignored and the dialog stays open.
      if (kinds != null) {
        return;
      }
      // A window-close request runs a reflected no-argument method on this dialog instead of the
      // default cancel. Other events fall through to DialogWrapper.
      if (source instanceof WindowEvent && source.getID() == WindowEvent.WINDOW_CLOSING) {
        invokeUnwrapped(this, ReflectionHelper.noArgs(), ReflectionHelper.method(1683174600510474647L, key));
        return;
      }
      super.doCancelAction(source);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 128667564968862L;
      // The no-argument cancel is also routed through a reflected method on this dialog.
      invokeUnwrapped(this, ReflectionHelper.noArgs(), ReflectionHelper.method(612425644659185331L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 84012146683706L;
      // Each step below has its own key, made by XORing the fixed key with a constant. Some of
      // these keys are split into the three-part form used across this dialog.
      long validateKey = key ^ 0x2cf91265856dL;
      long loggerKey = key ^ 0x7fa2e694acf1L;
      long selectedKey = key ^ 0x3e6ecb6cf61eL;
      int selectedHigh = (int) (selectedKey >>> 32);
      int selectedMiddle = (int) (selectedKey << 32 >>> 48);
      int selectedLow = (int) (selectedKey << 48 >>> 48);
      long defaultKey = key ^ 0x62e1a02e8ebaL;
      int defaultHigh = (int) (defaultKey >>> 32);
      int defaultMiddle = (int) (defaultKey << 32 >>> 48);
      int defaultLow = (int) (defaultKey << 48 >>> 48);
      long applyKey = key ^ 0x37989775b136L;
      long logKey = key ^ 0x3554bb04f75dL;
      int logHigh = (int) (logKey >>> 32);
      int logMiddle = (int) (logKey << 32 >>> 48);
      int logLow = (int) (logKey << 48 >>> 48);
      long finishKey = key ^ 0x270e6796cc47L;
      ActionKind[] kinds = ActionKindHolder.getKinds();

      // When the flag is false, OK proceeds only if a static check on the content pane returns
      // true. When getKinds() is non-null, a false flag stops OK outright, with no check.
      boolean selected = ReflectionHelper.field(-1376895910147516820L, key).getBoolean(this);
      if (kinds != null) {
        if (!selected) {
          return;
        }
      }
      else if (!selected && !(Boolean) invokeUnwrapped(null, ReflectionHelper.args(validateKey, getContentPane()), ReflectionHelper.method(-1376420862385291673L, key))) {
        return;
      }

      // Once past the check, the finally block reports to the handler even if one of the reflected
      // calls or super.doOKAction throws.
      try {
        EventLogProxy eventLogProxy = (EventLogProxy) invokeUnwrapped(null, ReflectionHelper.args(loggerKey), ReflectionHelper.method(-1252940629582358480L, key));

        // Two different static calls record the choice, depending on getKinds() and on the same
        // flag. Both receive the handler field and a static field, with their arguments in a
        // different order.
        if (kinds == null && ReflectionHelper.field(-1376895910147516820L, key).getBoolean(this)) {
          invokeUnwrapped(null, ReflectionHelper.args(selectedHigh, (char) selectedMiddle, ReflectionHelper.field(-1376578156140698347L, key).get(this), (short) selectedLow, ReflectionHelper.field(-1339662677918171427L, key).get(null), null), ReflectionHelper.method(-1342577596455755549L, key));
        }
        else {
          invokeUnwrapped(null, ReflectionHelper.args(ReflectionHelper.field(-1376578156140698347L, key).get(this), defaultHigh, ReflectionHelper.field(-1339662677918171427L, key).get(null), (char) defaultMiddle, (short) defaultLow), ReflectionHelper.method(-1342406293212150696L, key));
        }
        invokeUnwrapped(null, ReflectionHelper.args(ReflectionHelper.field(-1376578156140698347L, key).get(this), applyKey), ReflectionHelper.method(-1376552477848914672L, key));
        invokeUnwrapped(eventLogProxy, ReflectionHelper.args(logHigh, (char) logMiddle, (short) logLow), ReflectionHelper.method(-1252571028127432473L, key));
        // DialogWrapper closes the dialog with the OK exit code only after the apply and log calls
        // have succeeded.
        super.doOKAction();
      }
      finally {
        ActionContext context = (ActionContext) ReflectionHelper.field(-1376578156140698347L, key).get(this);
        boolean remember = ReflectionHelper.field(-1376895910147516820L, key).getBoolean(this);
        // When getKinds() is null the flag is inverted before it is passed on. For example, a true
        // flag reaches the handler as false.
        if (kinds == null) {
          remember = !remember;
        }
        invokeUnwrapped(context, ReflectionHelper.args(finishKey, remember), ReflectionHelper.method(-1394593312883460729L, key));
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void showWindow(int keyHigh, char keyMiddle, short keyLow) {
    try {
      // Rebuilds the key split elsewhere. The shifts strip sign extension from the char and short
      // parts. For example, short 0x9ABC is negative, yet `<< 48 >>> 48` still yields 0x9ABC.
      long key = (((long) keyHigh) << 32) | (((long) keyMiddle) << 48 >>> 32) | (((long) keyLow) << 48 >>> 48);
      long showKey = key ^ 0x918af8ff455L;
      int showHigh = (int) (showKey >>> 32);
      int showMiddle = (int) (showKey << 32 >>> 48);
      int showLow = (int) (showKey << 48 >>> 48);
      // The splash screen is hidden first so it cannot cover the modal dialog.
      SplashManagerKt.hideSplashBeforeShow(this.getWindow());
      invokeUnwrapped(null, ReflectionHelper.args(showHigh, (char) showMiddle, (short) showLow, ReflectionHelper.field(3008462200860516400L, key).get(this)), ReflectionHelper.method(3025927770173026514L, key));
      // For a modal dialog, show() returns only after the dialog closes.
      show();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setSelected(long key, boolean selected) {
    try {
      long refreshKey = key ^ 0x6b335897ef9dL;
      ActionKind[] kinds = ActionKindHolder.getKinds();
      // The new value is always stored, but when getKinds() is non-null nothing else happens and
      // the OK label is not refreshed.
      ReflectionHelper.field(-3247017848148449160L, key).setBoolean(this, selected);
      if (kinds != null) {
        return;
      }
      // Clearing the selection sets a second flag to true. Nothing in this method sets that flag
      // back to false.
      if (!selected) {
        ReflectionHelper.field(-3247086527249898821L, key).setBoolean(this, true);
      }
      // The OK text is refreshed through a reflected method on this dialog, which takes the
      // derived refreshKey.
      invokeUnwrapped(this, ReflectionHelper.args(refreshKey), ReflectionHelper.method(-3256582503801204944L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void refreshOkButton(long key) {
    try {
      long textKey = key ^ 0x41829063e744L;
      long fallbackKey = key ^ 0xa48d2ba2802L;
      ActionKind[] kinds = ActionKindHolder.getKinds();
      String html;
      // The first flag chooses between a decrypted label and a label built from another field.
      // Inside the first case, the second flag becomes textSeed, 1 or 0.
      if (kinds == null && ReflectionHelper.field(4426243809681459173L, key).getBoolean(this)) {
        int textSeed = ReflectionHelper.field(4426303077402266918L, key).getBoolean(this) ? 1 : 0;
        // A positive key with the second flag set uses one index seed. A positive key without it
        // replaces textSeed with a seed one larger than that. A key of zero or less keeps textSeed
        // as 0 or 1 for the index.
        if (key > 0L && textSeed != 0) {
          html = (String) invokeUnwrapped(null, ReflectionHelper.args(decryptString(1233499770 - 28426, 1233499770 - 16187, (int) key), textKey, new Object[0]), ReflectionHelper.method(4600278247563629005L, key));
        }
        else {
          if (key > 0L) {
            textSeed = 1233499770 - 28425;
          }
          // Both decrypted cases pass the string and textKey to the same static method. Only the
          // index and key seeds differ.
          html = (String) invokeUnwrapped(null, ReflectionHelper.args(decryptString(textSeed, 1233499770 - 30110, (int) key), textKey, new Object[0]), ReflectionHelper.method(4600278247563629005L, key));
        }
      }
      else {
        html = (String) invokeUnwrapped(null, ReflectionHelper.args(ReflectionHelper.field(4425926037410821276L, key).get(this), fallbackKey), ReflectionHelper.method(4425996375831847655L, key));
      }
      setOKButtonText(html);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }



  @Override
  public void setMessage(@Nullable String message, long key) {
    try {
      ActionKind[] kinds = ActionKindHolder.getKinds();
      JLabel label = (JLabel) ReflectionHelper.field(-5846236567354154115L, key).get(this);
      String text = message;
      // When getKinds() is null, a null message becomes an empty string. When getKinds() is
      // non-null, the message is passed to the label unchanged.
      if (kinds == null) {
        text = text == null ? "" : message;
      }
      label.setText(text);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public JButton getOkButton() {
    // Looks up the button DialogWrapper created for the OK action, so it depends on init() having
    // run.
    return getButton(getOKAction());
  }

  @NotNull
  protected JPanel createSouthAdditionalPanel() {
    try {
      long key = 84913883425037L;
      long linkKey = key ^ 0x2092f053cL;
      ActionKind[] kinds = ActionKindHolder.getKinds();
      // A FlowLayout row that sits beside the dialog buttons. The link always comes first.
      JPanel panel = new JPanel(new FlowLayout());

      panel.add((JComponent) invokeUnwrapped(this, ReflectionHelper.args(linkKey), ReflectionHelper.method(-6129962524369785941L, key)));
      // When getKinds() is non-null, a static method is called with 20 and the row is returned
      // holding only the link.
      if (kinds != null) {
        invokeUnwrapped(null, ReflectionHelper.args(20), ReflectionHelper.method(-6130214998330372062L, key));
        return panel;
      }

      // A 20-pixel gap separates the link from the message label.
      panel.add(Box.createHorizontalStrut(20));
      panel.add((JLabel) ReflectionHelper.field(-6137304349321861261L, key).get(this));
      return panel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void onCancelClicked(ActionEvent event) {
    try {
      long key = 89989729197749L;
      // The cancel button does not use DialogWrapper's cancel. It runs a reflected no-argument
      // method on this dialog.
      invokeUnwrapped(this, ReflectionHelper.noArgs(), ReflectionHelper.method(-7109810261412379752L, key));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void openProxySettings(ActionEvent event) {
    try {
      long key = 108574870849108L;
      long sourceKey = key ^ 0x5175f227859fL;
      long logKey = key ^ 0x53ce1948e5b0L;
      int logHigh = (int) (logKey >>> 32);
      int logMiddle = (int) (logKey << 32 >>> 48);
      int logLow = (int) (logKey << 48 >>> 48);
      // A static call with a derived key returns an object. A method on that object is then called
      // with a static field and the split log key, before the settings open.
      Object source = invokeUnwrapped(null, ReflectionHelper.args(sourceKey), ReflectionHelper.method(-4039016425876754082L, key));
      invokeUnwrapped(source, ReflectionHelper.args(logHigh, ReflectionHelper.field(-4321589549862643789L, key).get(null), (char) logMiddle, (short) logLow), ReflectionHelper.method(-4182063654653669940L, key));
      // Opens the HTTP proxy settings with the dialog's content panel as parent.
      HttpConfigurable.editConfigurable(getContentPanel());
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // calls the method and rethrows the exception thrown by the called method itself
  private static Object invokeUnwrapped(Object target, Object[] args, Method method) throws Throwable {
    try {
      // A null target suits static methods. Only InvocationTargetException is unwrapped; other
      // reflection errors pass up as they are.
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // decodes one entry of the string table and caches the result
  private static String decryptString(int indexSeed, int keySeed, int salt) {
    // Only the low 16 bits of indexSeed ^ salt ^ 0x79c1 are kept. For example, indexSeed 0x79c1
    // with salt 0 gives index 0.
    final int index = (indexSeed ^ salt ^ 0x79c1) & 0xFFFF;
    String cached = stringCache[index];
    if (cached != null) return cached;

    char[] encrypted = stringTable[index].toCharArray();

    int key1;
    // The first character's low byte picks key1 from a fixed table. Both running keys start from
    // it.
    switch (encrypted[0] & 0xff) {
      case 0: key1 = 191; break;
      case 1: key1 = 106; break;
      case 2: key1 = 204; break;
      case 3: key1 = 32; break;
      case 4: key1 = 187; break;
      case 5: key1 = 77; break;
      case 6: key1 = 189; break;
      case 7: key1 = 28; break;
      case 8: key1 = 240; break;
      case 9: key1 = 175; break;
      case 10: key1 = 82; break;
      case 11: key1 = 57; break;
      case 12: key1 = 170; break;
      case 13: key1 = 249; break;
      case 14: key1 = 21; break;
      case 15: key1 = 197; break;
      case 16: key1 = 201; break;
      case 17: key1 = 232; break;
      case 18: key1 = 202; break;
      case 19: key1 = 93; break;
      case 20: key1 = 230; break;
      case 21: key1 = 84; break;
      case 22: key1 = 67; break;
      case 23: key1 = 61; break;
      case 24: key1 = 79; break;
      case 25: key1 = 213; break;
      case 26: key1 = 104; break;
      case 27: key1 = 140; break;
      case 28: key1 = 222; break;
      case 29: key1 = 205; break;
      case 30: key1 = 100; break;
      case 31: key1 = 220; break;
      case 32: key1 = 203; break;
      case 33: key1 = 17; break;
      case 34: key1 = 160; break;
      case 35: key1 = 97; break;
      case 36: key1 = 101; break;
      case 37: key1 = 216; break;
      case 38: key1 = 128; break;
      case 39: key1 = 208; break;
      case 40: key1 = 247; break;
      case 41: key1 = 167; break;
      case 42: key1 = 16; break;
      case 43: key1 = 137; break;
      case 44: key1 = 15; break;
      case 45: key1 = 124; break;
      case 46: key1 = 76; break;
      case 47: key1 = 184; break;
      case 48: key1 = 154; break;
      case 49: key1 = 27; break;
      case 50: key1 = 181; break;
      case 51: key1 = 163; break;
      case 52: key1 = 111; break;
      case 53: key1 = 125; break;
      case 54: key1 = 96; break;
      case 55: key1 = 243; break;
      case 56: key1 = 183; break;
      case 57: key1 = 63; break;
      case 58: key1 = 174; break;
      case 59: key1 = 40; break;
      case 60: key1 = 165; break;
      case 61: key1 = 142; break;
      case 62: key1 = 115; break;
      case 63: key1 = 55; break;
      case 64: key1 = 207; break;
      case 65: key1 = 186; break;
      case 66: key1 = 164; break;
      case 67: key1 = 53; break;
      case 68: key1 = 149; break;
      case 69: key1 = 39; break;
      case 70: key1 = 31; break;
      case 71: key1 = 74; break;
      case 72: key1 = 48; break;
      case 73: key1 = 155; break;
      case 74: key1 = 8; break;
      case 75: key1 = 4; break;
      case 76: key1 = 121; break;
      case 77: key1 = 105; break;
      case 78: key1 = 153; break;
      case 79: key1 = 47; break;
      case 80: key1 = 196; break;
      case 81: key1 = 88; break;
      case 82: key1 = 136; break;
      case 83: key1 = 166; break;
      case 84: key1 = 58; break;
      case 85: key1 = 206; break;
      case 86: key1 = 108; break;
      case 87: key1 = 129; break;
      case 88: key1 = 112; break;
      case 89: key1 = 99; break;
      case 90: key1 = 126; break;
      case 91: key1 = 241; break;
      case 92: key1 = 225; break;
      case 93: key1 = 150; break;
      case 94: key1 = 42; break;
      case 95: key1 = 141; break;
      case 96: key1 = 233; break;
      case 97: key1 = 145; break;
      case 98: key1 = 6; break;
      case 99: key1 = 43; break;
      case 100: key1 = 119; break;
      case 101: key1 = 51; break;
      case 102: key1 = 255; break;
      case 103: key1 = 87; break;
      case 104: key1 = 180; break;
      case 105: key1 = 116; break;
      case 106: key1 = 12; break;
      case 107: key1 = 227; break;
      case 108: key1 = 135; break;
      case 109: key1 = 178; break;
      case 110: key1 = 49; break;
      case 111: key1 = 156; break;
      case 112: key1 = 94; break;
      case 113: key1 = 80; break;
      case 114: key1 = 195; break;
      case 115: key1 = 194; break;
      case 116: key1 = 190; break;
      case 117: key1 = 110; break;
      case 118: key1 = 159; break;
      case 119: key1 = 109; break;
      case 120: key1 = 59; break;
      case 121: key1 = 10; break;
      case 122: key1 = 89; break;
      case 123: key1 = 147; break;
      case 124: key1 = 86; break;
      case 125: key1 = 134; break;
      case 126: key1 = 68; break;
      case 127: key1 = 14; break;
      case 128: key1 = 26; break;
      case 129: key1 = 237; break;
      case 130: key1 = 192; break;
      case 131: key1 = 85; break;
      case 132: key1 = 91; break;
      case 133: key1 = 144; break;
      case 134: key1 = 157; break;
      case 135: key1 = 133; break;
      case 136: key1 = 34; break;
      case 137: key1 = 56; break;
      case 138: key1 = 231; break;
      case 139: key1 = 81; break;
      case 140: key1 = 18; break;
      case 141: key1 = 75; break;
      case 142: key1 = 138; break;
      case 143: key1 = 238; break;
      case 144: key1 = 44; break;
      case 145: key1 = 98; break;
      case 146: key1 = 244; break;
      case 147: key1 = 177; break;
      case 148: key1 = 37; break;
      case 149: key1 = 148; break;
      case 150: key1 = 139; break;
      case 151: key1 = 1; break;
      case 152: key1 = 62; break;
      case 153: key1 = 143; break;
      case 154: key1 = 5; break;
      case 155: key1 = 250; break;
      case 156: key1 = 226; break;
      case 157: key1 = 3; break;
      case 158: key1 = 22; break;
      case 159: key1 = 7; break;
      case 160: key1 = 70; break;
      case 161: key1 = 78; break;
      case 162: key1 = 211; break;
      case 163: key1 = 236; break;
      case 164: key1 = 198; break;
      case 165: key1 = 179; break;
      case 166: key1 = 0; break;
      case 167: key1 = 188; break;
      case 168: key1 = 171; break;
      case 169: key1 = 173; break;
      case 170: key1 = 176; break;
      case 171: key1 = 199; break;
      case 172: key1 = 64; break;
      case 173: key1 = 120; break;
      case 174: key1 = 246; break;
      case 175: key1 = 228; break;
      case 176: key1 = 9; break;
      case 177: key1 = 161; break;
      case 178: key1 = 60; break;
      case 179: key1 = 152; break;
      case 180: key1 = 33; break;
      case 181: key1 = 182; break;
      case 182: key1 = 65; break;
      case 183: key1 = 23; break;
      case 184: key1 = 45; break;
      case 185: key1 = 130; break;
      case 186: key1 = 95; break;
      case 187: key1 = 146; break;
      case 188: key1 = 212; break;
      case 189: key1 = 214; break;
      case 190: key1 = 151; break;
      case 191: key1 = 35; break;
      case 192: key1 = 66; break;
      case 193: key1 = 168; break;
      case 194: key1 = 252; break;
      case 195: key1 = 234; break;
      case 196: key1 = 185; break;
      case 197: key1 = 29; break;
      case 198: key1 = 72; break;
      case 199: key1 = 158; break;
      case 200: key1 = 30; break;
      case 201: key1 = 131; break;
      case 202: key1 = 11; break;
      case 203: key1 = 242; break;
      case 204: key1 = 36; break;
      case 205: key1 = 132; break;
      case 206: key1 = 169; break;
      case 207: key1 = 52; break;
      case 208: key1 = 20; break;
      case 209: key1 = 41; break;
      case 210: key1 = 114; break;
      case 211: key1 = 19; break;
      case 212: key1 = 118; break;
      case 213: key1 = 218; break;
      case 214: key1 = 127; break;
      case 215: key1 = 113; break;
      case 216: key1 = 107; break;
      case 217: key1 = 46; break;
      case 218: key1 = 209; break;
      case 219: key1 = 223; break;
      case 220: key1 = 73; break;
      case 221: key1 = 224; break;
      case 222: key1 = 123; break;
      case 223: key1 = 2; break;
      case 224: key1 = 221; break;
      case 225: key1 = 69; break;
      case 226: key1 = 162; break;
      case 227: key1 = 71; break;
      case 228: key1 = 219; break;
      case 229: key1 = 215; break;
      case 230: key1 = 24; break;
      case 231: key1 = 122; break;
      case 232: key1 = 102; break;
      case 233: key1 = 92; break;
      case 234: key1 = 103; break;
      case 235: key1 = 210; break;
      case 236: key1 = 54; break;
      case 237: key1 = 251; break;
      case 238: key1 = 38; break;
      case 239: key1 = 254; break;
      case 240: key1 = 117; break;
      case 241: key1 = 50; break;
      case 242: key1 = 239; break;
      case 243: key1 = 83; break;
      case 244: key1 = 217; break;
      case 245: key1 = 245; break;
      case 246: key1 = 235; break;
      case 247: key1 = 172; break;
      case 248: key1 = 25; break;
      case 249: key1 = 229; break;
      case 250: key1 = 253; break;
      case 251: key1 = 200; break;
      case 252: key1 = 90; break;
      case 253: key1 = 13; break;
      case 254: key1 = 248; break;
      default: key1 = 193; break;
    }

    // Two running keys come from keySeed ^ salt, one from its low byte and one from its second
    // byte. Each has key1 subtracted and 256 added if the result is negative. For example, 0x05 -
    // 0x10 = -11 becomes 245.
    int seed = keySeed ^ salt;
    int key1_1 = (seed & 0xFF) - key1;
    if (key1_1 < 0) key1_1 += 256;

    int key1_2 = ((seed & 0xFFFF) >>> 8) - key1;
    if (key1_2 < 0) key1_2 += 256;

    // Even positions use one key and odd positions the other. After each character, its key is
    // rotated right by 3 within 8 bits and XORed with the result. For example, key 0x01 rotates to
    // 0x20.
    for (int i = 0; i < encrypted.length; i++) {
      switch (i % 2) {
        case 0: {
          encrypted[i] = (char) (encrypted[i] ^ key1_1);
          key1_1 = ((key1_1 >>> 3 | key1_1 << 5) ^ encrypted[i]) & 0xFF;
          break;
        }
        default: {
          encrypted[i] = (char) (encrypted[i] ^ key1_2);
          key1_2 = ((key1_2 >>> 3 | key1_2 << 5) ^ encrypted[i]) & 0xFF;
        }
      }
    }

    // Interning makes equal results share one instance. The cache then returns it on later calls
    // with the same index.
    String decrypted = new String(encrypted).intern();
    stringCache[index] = decrypted;

    return decrypted;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At each call site T is inferred as an unchecked type. The cast is erased, so the original
    // throwable, checked or not, propagates without being declared. The RuntimeException return
    // type lets callers write `throw sneakyThrow(x)`, which satisfies the compiler's flow checks.
    throw (T) thrown;
  }
}

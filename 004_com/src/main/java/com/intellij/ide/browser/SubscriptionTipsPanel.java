/*
 * Builds a Swing panel that offers a tips checkbox, a subscription checkbox and an expandable
 * details section, and reports the user's choices back as a list. The constructor fetches texts
 * through reflective calls and a private string table, then decides whether anything is offered:
 * it returns early, with no components added, when the subscription check fails. When it is
 * offered, it lays out the rows with GridBag and wires an arrow label that shows or hides an extra
 * HTML pane and notifies registered listeners. Callers read the result afterwards through getTips,
 * which returns null when the constructor never got that far. decodeString and its two static
 * arrays serve every text lookup, and rethrow carries any failure out unchanged.
 */
package com.intellij.ide.browser;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.intellij.ide.license.Environment;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionTipsPanel extends JPanel {
  /**
   * Created on every constructor path, but added to the panel only after the availability checks
   * pass, so its selection is read only through subscriptionShown.
   */
  private final JCheckBox subscriptionCheckBox;
  /**
   * Same rule as subscriptionCheckBox; it is also skipped when subscription tips are reported as
   * unavailable, which tipsShown records.
   */
  private final JCheckBox tipsCheckBox;
  /**
   * Run in insertion order each time the details arrow is toggled, so owners can re-layout or
   * resize after the hidden pane changes visibility.
   */
  private final List<Runnable> listeners = new ArrayList<>();
  /**
   * True only once tipsCheckBox has been added, so isTipsEnabled reports false for a box the user
   * never saw, even if it was selected in code.
   */
  private boolean tipsShown;
  private boolean subscriptionShown;
  /**
   * Set only after both early returns in the constructor are passed; getTips uses it to tell
   * "nothing offered" (null) from "offered but nothing chosen" (empty list).
   */
  private boolean subscriptionAvailable;
  /**
   * Raw entries unpacked once in the static initializer; decodeString turns one slot into text on
   * first use.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings, filled slot by slot by decodeString, so each entry is
   * decoded at most once.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: two blocks of length-prefixed parts, each part XOR-masked.
  static {
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first part's length is fixed here; every later length is read from the character just
    // past the previous part.
    char partLength = '\u0015';
    int position = -1;
    // Position starts at -1 and is bumped before each substring, which skips the length character.
    // For example, a part of length 21 covers 0..20, the length of the next part sits at 21, and
    // the next substring starts at 22.
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters and is XORed with a per-block constant (5 here,
        // 15 in the second block). For example, index 8 gives 8 % 7 = 1, mask 69, so the character
        // is XORed with 69 ^ 5 = 64.
        switch (index % 7) {
          case 0: mask = 91; break;
          case 1: mask = 69; break;
          case 2: mask = 86; break;
          case 3: mask = 54; break;
          case 4: mask = 121; break;
          case 5: mask = 9; break;
          default: mask = 92; break;
        }
        chars[index] = (char)(chars[index] ^ (5 ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Stops once the running position reaches or passes the end, so the last part needs no
      // trailing length character.
      if ((position += partLength) >= packedLength) {
        break;
      }
      partLength = packed.charAt(position);
    }
    // The second block is unpacked the same way, appending to the same array after the first
    // block's entries, with its own starting length and constant.
    packed = "";
    packedLength = packed.length();
    partLength = '\u0016';
    position = -1;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 91; break;
          case 1: mask = 69; break;
          case 2: mask = 86; break;
          case 3: mask = 54; break;
          case 4: mask = 121; break;
          case 5: mask = 9; break;
          default: mask = 92; break;
        }
        chars[index] = (char)(chars[index] ^ (15 ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) >= packedLength) {
        break;
      }
      partLength = packed.charAt(position);
    }
    encodedStrings = strings;
    // Sized like the raw table so that a slot index means the same entry in both arrays.
    decodedStrings = new String[11];
  }

  SubscriptionTipsPanel(ActionContext context, Environment environment, long key) {
    super(new GridBagLayout());
    // keys handed on to the callees
    long bundleKey = key ^ 0x22ed8deb87baL;
    long currentKey = key ^ 0x7ad50f9928aL;
    long infoKey = key ^ 0x2f5ed2dff61aL;
    long checkKey = key ^ 0x318795a637a9L;
    long paneKey = key ^ 0x7ebf5fd0540bL;
    long arrowKey = key ^ 0x28feb657286eL;
    try {
      // The value is fetched before the product name, because it is the first argument of the
      // message lookup below.
      String tipsMessageKey = decodeString(-1410182130 - -(char)-26594, -1410182130 - -23927, (int)key);
      String productName;
      try {
        // Reflective calls wrap the callee's exception in InvocationTargetException; unwrapping it
        // here lets the outer catch pass the original exception on untouched.
        productName = (String)ReflectionHelper.method(6665098327825699746L, key)
          .invoke(context, ReflectionHelper.args(environment));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String tipsText;
      try {
        // Static reflective call (null receiver) that takes a message key, the bundle key and the
        // format arguments. Here the product name is the only argument; the later calls pass an
        // empty array.
        tipsText = (String)ReflectionHelper.method(6857042549026386227L, key)
          .invoke(null, ReflectionHelper.args(tipsMessageKey, bundleKey, new Object[]{productName}));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tipsCheckBox = new JCheckBox(tipsText);
      String subscriptionText;
      try {
        subscriptionText = (String)ReflectionHelper.method(6857042549026386227L, key)
          .invoke(null, ReflectionHelper.args(decodeString(-1410182130 - -(char)-26591, -1410182130 - -12176, (int)key),
                                              bundleKey, new Object[0]));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      subscriptionCheckBox = new JCheckBox(subscriptionText);

      boolean subscriptionTipsAvailable = true;
      Environment currentEnvironment;
      try {
        // The long key is split into three parts. The high 32 bits go in as an int, bits 16..31 as
        // a char, and the low 16 bits as a short. For example, 0x000012345678ABCD gives 0x1234,
        // 0x5678 and (short) 0xABCD, which is negative.
        currentEnvironment = (Environment)ReflectionHelper.method(6653034510346446562L, key)
          .invoke(context, ReflectionHelper.args((int)(currentKey >>> 32), (char)(currentKey << 32 >>> 48),
                                                 (short)(currentKey << 48 >>> 48)));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the given environment is the current one, the application info decides. Otherwise a
      // reflective check on the context decides. Either way a negative answer returns with the
      // panel empty and subscriptionAvailable still false.
      if (environment.equals(currentEnvironment)) {
        ApplicationInfoEx info = getApplicationInfoEx((int)(infoKey >>> 32), (char)(infoKey << 32 >>> 48),
                                                      (short)(infoKey << 48 >>> 48));
        // With no subscription form id there is nothing to offer, so the constructor stops before
        // any layout is done.
        if (info.getSubscriptionFormId() == null) {
          return;
        }
        // Only this branch can turn the tips row off; for another environment, tips stay available
        // once the check passes.
        subscriptionTipsAvailable = info.areSubscriptionTipsAvailable();
      }
      else {
        boolean applicable;
        try {
          applicable = (Boolean)ReflectionHelper.method(6671487796387197251L, key)
            .invoke(context, ReflectionHelper.args(checkKey, environment));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!applicable) {
          return;
        }
      }
      subscriptionAvailable = true;

      // Rows anchor at the top left and stretch horizontally with equal weight, so the checkboxes
      // and the HTML panes take the full panel width.
      GridBag gridBag = new GridBag()
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL);
      if (subscriptionTipsAvailable) {
        // The 15-pixel bottom inset separates the tips checkbox from the subscription checkbox
        // below it.
        add(tipsCheckBox, gridBag.nextLine().insetBottom(15));
        tipsShown = true;
      }
      add(subscriptionCheckBox, gridBag.nextLine());
      subscriptionShown = true;

      String tipsLabelText;
      try {
        tipsLabelText = (String)ReflectionHelper.method(6857042549026386227L, key)
          .invoke(null, ReflectionHelper.args(decodeString(-1410182130 - -(char)-26592, 1410182130 - (char)-25678, (int)key),
                                              bundleKey, new Object[0]));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JEditorPane tipsLabel = createHtmlPane(paneKey, tipsLabelText);
      tipsLabel.addHyperlinkListener(new BrowserHyperlinkListener());
      // Starts hidden; only the arrow callback and the link listener below change its visibility,
      // both through the shared detailsShown flag.
      tipsLabel.setVisible(false);

      // AtomicBoolean serves here as a mutable holder that the lambda and TipsLinkListener can
      // both capture, since a local boolean could not be changed from either.
      AtomicBoolean detailsShown = new AtomicBoolean(false);
      String detailsText;
      try {
        detailsText = (String)ReflectionHelper.method(6857042549026386227L, key)
          .invoke(null, ReflectionHelper.args(decodeString(-1410182130 - -(char)-26597, 1410182130 - 14939, (int)key),
                                              bundleKey, new Object[0]));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JEditorPane details = createHtmlPane(paneKey, detailsText);
      // The details pane's link listener gets the same flag and hidden label, so clicking a link
      // and clicking the arrow act on one shared expanded state.
      details.addHyperlinkListener(new TipsLinkListener(this, detailsShown, tipsLabel));
      details.setFont(JBUI.Fonts.smallFont());
      Box detailsBox =
        JBBox.createHorizontalBox();
      ExpandArrowLabel detailsLabel;
      try {
        // The label comes from a static reflective factory. It gets the arrowKey split into three
        // parts, a null argument, the down-arrow icon and the toggle callback.
        detailsLabel = (ExpandArrowLabel)ReflectionHelper.method(6704993000966554834L, key)
          .invoke(null, ReflectionHelper.args((int)(arrowKey >>> 32), null, AllIcons.General.ArrowDown,
                                              (char)(arrowKey << 32 >>> 48), (short)(arrowKey << 48 >>> 48),
                                              (Runnable)() -> {
                                                // Flips the shared flag, makes the hidden pane match
                                                // it, then runs every listener, so observers always
                                                // see the new visibility.
                                                boolean expand = !detailsShown.get();
                                                detailsShown.set(expand);
                                                tipsLabel.setVisible(detailsShown.get());
                                                listeners.forEach(Runnable::run);
                                              }));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      detailsBox.add(detailsLabel);
      detailsBox.add(details);
      // The details row sits 15 pixels below the checkboxes, and the pane it reveals sits 10
      // pixels below the details row.
      add(detailsBox, gridBag.nextLine().insetTop(15));
      add(tipsLabel, gridBag.nextLine().insetTop(10));
    }
    catch (Throwable thrown) {
      // Any failure, checked or not, leaves the constructor as the original exception, without
      // being wrapped.
      throw rethrow(thrown);
    }
  }

  boolean isTipsEnabled(long key) {
    // Both conditions are needed because the checkbox exists even when it was never placed on the
    // panel.
    return tipsShown && tipsCheckBox.isSelected();
  }

  boolean isSubscriptionSelected(long key) {
    return subscriptionShown && subscriptionCheckBox.isSelected();
  }

  /**
   * Listeners are only added, never removed, and are run on every toggle of the details arrow.
   */
  void addListener(int keyHigh, char keyMid, short keyLow, Runnable listener) {
    listeners.add(
      listener
    );
  }

  /**
   * Returns null when the constructor returned before setting subscriptionAvailable. Otherwise it
   * returns a list of zero, one or two table entries: the first when tips are enabled, the second
   * when the subscription box is ticked, in that order.
   */
  @Nullable List getTips(long key) {
    long tipsKey = key ^ 0x47345a8701d8L;
    long subscriptionKey = key ^ 0x1a633884221dL;
    // The derived keys above are computed before this check, so they are unused on the null path.
    if (!subscriptionAvailable) return null;
    List<String> tips = new ArrayList<>();
    if (isTipsEnabled(tipsKey)) tips.add(
      decodeString(644864400 + 7797, 644864400 - 18231, (int)key));
    if (isSubscriptionSelected(subscriptionKey)) tips.add(
      decodeString(644864400 + 7798, 644864400 - 9374, (int)key));
    return tips;
  }

  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription long key,
                                            @NlsContexts.DetailedDescription String text) {
    long colorKey = key ^ 0xabfd725b6ebL;
    JEditorPane htmlViewer = new SwingHelper.HtmlViewerBuilder().create();
    // Produces an html element that holds a styling tag followed by a body. The tag's name comes
    // from the string table and its CSS sets the small font, the disabled-label foreground and the
    // named color from getNamedColor.
    htmlViewer.setText(new HtmlBuilder()
                         .append(HtmlChunk.tag(decodeString(-199095330 - -(char)-21437, -199095330 - -(char)-5894, (int)key))
                                   .addRaw(UIUtil.getCssFontDeclaration(
                                     JBUI.Fonts.smallFont(),
                                     UIUtil.getLabelDisabledForeground(),
                                     getNamedColor(colorKey),
                                     null)))
                         .append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()))
                         .wrapWith(HtmlChunk.html())
                         .toString());
    return htmlViewer;
  }

  private static ApplicationInfoEx getApplicationInfoEx(int keyHigh, char keyMid, short keyLow) {
    ApplicationInfo info = null;
    // Uses the live application info when an Application exists; otherwise, or if that returns
    // null, falls back to the shadow instance.
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    // The cast assumes the returned info also implements ApplicationInfoEx and throws
    // ClassCastException if it does not.
    return (ApplicationInfoEx)info;
  }

  private static void throwInitError(int code) {
    long key = 25856506794348L;
    // Three table entries are combined by String.format: the first is the format and the other two
    // fill it. The key here is a fixed constant, not a caller's value.
    final String message = String.format(
      decodeString(-803721240 - -29468, 803721240 - (char)-31926, (int)key),
      decodeString(-803721240 - -29469, -803721240 - -(char)-30297, (int)key),
      decodeString(-803721240 - -29470, 803721240 - (char)-26365, (int)key));
    throw new IllegalStateException(
      message
    );
  }

  private static @NotNull JBColor getNamedColor(long key) {
    try {
      // Looks up a theme color by a name from the table. The fallback pairs RGB 0x2470B3 (2388147)
      // for light themes with DarculaColors.BLUE for dark ones.
      JBColor color = JBColor.namedColor(
        decodeString(587717880 - (char)-12757, 587717880 - 30906, (int)key),
        new JBColor(new Color(2388147), DarculaColors.BLUE));
      // The reflective call runs only for a positive key when the lookup returned null; otherwise
      // the color is returned directly.
      if (key > 0L && color == null) {
        try {
          ReflectionHelper.method(-4652648768747176164L, key).invoke(null, ReflectionHelper.args(0));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return color;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decodes and caches an entry of the string table; the slot and the seeds come from the arguments.
  private static String decodeString(int slotKey, int seedKey, int key) {
    // The slot is the low 16 bits of the three values XORed together, so the same constant
    // arguments reach different slots under different keys.
    int slot = (slotKey ^ key ^ 0xffffb260) & 0xffff;
    // The seeds matter only on the first call for a slot; later calls return the cached string
    // whatever seedKey they pass.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      // The first encoded character's low byte selects a seed from a fixed 256-way table, so equal
      // first bytes share a seed.
      switch (chars[0] & 0xff) {
        case 0: seed = 51; break;
        case 1: seed = 24; break;
        case 2: seed = 80; break;
        case 3: seed = 230; break;
        case 4: seed = 55; break;
        case 5: seed = 234; break;
        case 6: seed = 74; break;
        case 7: seed = 26; break;
        case 8: seed = 135; break;
        case 9: seed = 127; break;
        case 10: seed = 190; break;
        case 11: seed = 64; break;
        case 12: seed = 13; break;
        case 13: seed = 120; break;
        case 14: seed = 197; break;
        case 15: seed = 20; break;
        case 16: seed = 188; break;
        case 17: seed = 6; break;
        case 18: seed = 9; break;
        case 19: seed = 118; break;
        case 20: seed = 159; break;
        case 21: seed = 78; break;
        case 22: seed = 111; break;
        case 23: seed = 142; break;
        case 24: seed = 54; break;
        case 25: seed = 178; break;
        case 26: seed = 201; break;
        case 27: seed = 228; break;
        case 28: seed = 242; break;
        case 29: seed = 149; break;
        case 30: seed = 1; break;
        case 31: seed = 130; break;
        case 32: seed = 71; break;
        case 33: seed = 22; break;
        case 34: seed = 144; break;
        case 35: seed = 21; break;
        case 36: seed = 75; break;
        case 37: seed = 92; break;
        case 38: seed = 100; break;
        case 39: seed = 191; break;
        case 40: seed = 213; break;
        case 41: seed = 53; break;
        case 42: seed = 162; break;
        case 43: seed = 195; break;
        case 44: seed = 198; break;
        case 45: seed = 204; break;
        case 46: seed = 145; break;
        case 47: seed = 206; break;
        case 48: seed = 215; break;
        case 49: seed = 36; break;
        case 50: seed = 237; break;
        case 51: seed = 156; break;
        case 52: seed = 222; break;
        case 53: seed = 252; break;
        case 54: seed = 79; break;
        case 55: seed = 140; break;
        case 56: seed = 60; break;
        case 57: seed = 117; break;
        case 58: seed = 131; break;
        case 59: seed = 160; break;
        case 60: seed = 255; break;
        case 61: seed = 32; break;
        case 62: seed = 236; break;
        case 63: seed = 220; break;
        case 64: seed = 225; break;
        case 65: seed = 90; break;
        case 66: seed = 179; break;
        case 67: seed = 73; break;
        case 68: seed = 42; break;
        case 69: seed = 173; break;
        case 70: seed = 59; break;
        case 71: seed = 47; break;
        case 72: seed = 83; break;
        case 73: seed = 82; break;
        case 74: seed = 129; break;
        case 75: seed = 186; break;
        case 76: seed = 219; break;
        case 77: seed = 171; break;
        case 78: seed = 95; break;
        case 79: seed = 196; break;
        case 80: seed = 240; break;
        case 81: seed = 205; break;
        case 82: seed = 176; break;
        case 83: seed = 143; break;
        case 84: seed = 98; break;
        case 85: seed = 14; break;
        case 86: seed = 86; break;
        case 87: seed = 183; break;
        case 88: seed = 250; break;
        case 89: seed = 5; break;
        case 90: seed = 139; break;
        case 91: seed = 65; break;
        case 92: seed = 29; break;
        case 93: seed = 181; break;
        case 94: seed = 170; break;
        case 95: seed = 105; break;
        case 96: seed = 168; break;
        case 97: seed = 158; break;
        case 98: seed = 38; break;
        case 99: seed = 207; break;
        case 100: seed = 119; break;
        case 101: seed = 122; break;
        case 102: seed = 251; break;
        case 103: seed = 4; break;
        case 104: seed = 125; break;
        case 105: seed = 110; break;
        case 106: seed = 46; break;
        case 107: seed = 245; break;
        case 108: seed = 23; break;
        case 109: seed = 115; break;
        case 110: seed = 253; break;
        case 111: seed = 49; break;
        case 112: seed = 85; break;
        case 113: seed = 66; break;
        case 114: seed = 96; break;
        case 115: seed = 56; break;
        case 116: seed = 199; break;
        case 117: seed = 57; break;
        case 118: seed = 97; break;
        case 119: seed = 126; break;
        case 120: seed = 244; break;
        case 121: seed = 203; break;
        case 122: seed = 226; break;
        case 123: seed = 227; break;
        case 124: seed = 68; break;
        case 125: seed = 93; break;
        case 126: seed = 172; break;
        case 127: seed = 124; break;
        case 128: seed = 208; break;
        case 129: seed = 141; break;
        case 130: seed = 235; break;
        case 131: seed = 232; break;
        case 132: seed = 39; break;
        case 133: seed = 157; break;
        case 134: seed = 94; break;
        case 135: seed = 67; break;
        case 136: seed = 200; break;
        case 137: seed = 133; break;
        case 138: seed = 0; break;
        case 139: seed = 182; break;
        case 140: seed = 17; break;
        case 141: seed = 77; break;
        case 142: seed = 155; break;
        case 143: seed = 89; break;
        case 144: seed = 18; break;
        case 145: seed = 163; break;
        case 146: seed = 193; break;
        case 147: seed = 165; break;
        case 148: seed = 194; break;
        case 149: seed = 114; break;
        case 150: seed = 3; break;
        case 151: seed = 152; break;
        case 152: seed = 41; break;
        case 153: seed = 233; break;
        case 154: seed = 212; break;
        case 155: seed = 192; break;
        case 156: seed = 63; break;
        case 157: seed = 134; break;
        case 158: seed = 223; break;
        case 159: seed = 50; break;
        case 160: seed = 72; break;
        case 161: seed = 43; break;
        case 162: seed = 132; break;
        case 163: seed = 101; break;
        case 164: seed = 116; break;
        case 165: seed = 91; break;
        case 166: seed = 210; break;
        case 167: seed = 185; break;
        case 168: seed = 128; break;
        case 169: seed = 2; break;
        case 170: seed = 107; break;
        case 171: seed = 216; break;
        case 172: seed = 217; break;
        case 173: seed = 202; break;
        case 174: seed = 248; break;
        case 175: seed = 30; break;
        case 176: seed = 109; break;
        case 177: seed = 189; break;
        case 178: seed = 70; break;
        case 179: seed = 174; break;
        case 180: seed = 108; break;
        case 181: seed = 146; break;
        case 182: seed = 138; break;
        case 183: seed = 99; break;
        case 184: seed = 45; break;
        case 185: seed = 40; break;
        case 186: seed = 164; break;
        case 187: seed = 209; break;
        case 188: seed = 166; break;
        case 189: seed = 27; break;
        case 190: seed = 218; break;
        case 191: seed = 136; break;
        case 192: seed = 113; break;
        case 193: seed = 221; break;
        case 194: seed = 175; break;
        case 195: seed = 62; break;
        case 196: seed = 102; break;
        case 197: seed = 180; break;
        case 198: seed = 153; break;
        case 199: seed = 31; break;
        case 200: seed = 61; break;
        case 201: seed = 177; break;
        case 202: seed = 103; break;
        case 203: seed = 87; break;
        case 204: seed = 241; break;
        case 205: seed = 238; break;
        case 206: seed = 25; break;
        case 207: seed = 12; break;
        case 208: seed = 34; break;
        case 209: seed = 52; break;
        case 210: seed = 69; break;
        case 211: seed = 151; break;
        case 212: seed = 224; break;
        case 213: seed = 19; break;
        case 214: seed = 254; break;
        case 215: seed = 214; break;
        case 216: seed = 8; break;
        case 217: seed = 246; break;
        case 218: seed = 211; break;
        case 219: seed = 150; break;
        case 220: seed = 35; break;
        case 221: seed = 249; break;
        case 222: seed = 112; break;
        case 223: seed = 37; break;
        case 224: seed = 7; break;
        case 225: seed = 44; break;
        case 226: seed = 81; break;
        case 227: seed = 121; break;
        case 228: seed = 147; break;
        case 229: seed = 187; break;
        case 230: seed = 11; break;
        case 231: seed = 76; break;
        case 232: seed = 104; break;
        case 233: seed = 58; break;
        case 234: seed = 28; break;
        case 235: seed = 84; break;
        case 236: seed = 184; break;
        case 237: seed = 167; break;
        case 238: seed = 48; break;
        case 239: seed = 15; break;
        case 240: seed = 16; break;
        case 241: seed = 247; break;
        case 242: seed = 33; break;
        case 243: seed = 123; break;
        case 244: seed = 231; break;
        case 245: seed = 10; break;
        case 246: seed = 106; break;
        case 247: seed = 229; break;
        case 248: seed = 239; break;
        case 249: seed = 169; break;
        case 250: seed = 243; break;
        case 251: seed = 137; break;
        case 252: seed = 154; break;
        case 253: seed = 161; break;
        case 254: seed = 88; break;
        default: seed = 148; break;
      }
      int mixed = seedKey ^ key;
      // The two starting keys are the low byte and the second byte of seedKey ^ key, each minus
      // the seed and wrapped into 0..255. For example, a low byte of 16 with seed 20 gives -4,
      // which becomes 252.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 within one byte and XORed with the decoded character. For example, a key of 1
      // becomes 32 before that XOR.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char)(chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[index] = (char)(chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned and cached, so repeated lookups of a slot return the same String instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * At call sites T is inferred as an unchecked type, so the erased cast lets any Throwable,
   * checked or not, leave without wrapping. The declared return type lets callers write throw
   * rethrow(e) to satisfy flow analysis.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}

package com.intellij.ide.browser;

import com.intellij.browser.model.ActionDataKey;
import com.intellij.icons.AllIcons;
import com.intellij.ide.browser.BrowserBundle;
import com.intellij.ide.browser.Environment;
import com.intellij.ide.browser.Handle;
import com.intellij.ide.licensing.BuildInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache = new HashMap<>();
  private final ActionTarget model;
  private boolean enabled;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // first-character lookup used when decoding a string
  private static final int[] DECODE_OFFSETS = {
    163, 50, 253, 115, 21, 215, 254, 219, 210, 224,
    102, 171, 142, 180, 107, 244, 85, 182, 18, 160,
    103, 130, 198, 231, 4, 77, 138, 209, 119, 123,
    92, 190, 211, 72, 23, 222, 207, 22, 134, 60,
    145, 140, 186, 214, 10, 158, 202, 70, 187, 17,
    97, 194, 6, 125, 159, 208, 165, 233, 196, 172,
    204, 104, 241, 157, 7, 227, 143, 35, 166, 82,
    122, 156, 129, 232, 59, 2, 152, 212, 49, 114,
    247, 155, 151, 58, 235, 55, 89, 128, 161, 91,
    168, 27, 96, 63, 237, 26, 220, 33, 116, 99,
    88, 249, 121, 83, 109, 93, 24, 32, 78, 216,
    25, 205, 141, 255, 146, 236, 44, 192, 80, 95,
    68, 118, 37, 38, 167, 42, 178, 29, 185, 127,
    57, 5, 65, 218, 181, 243, 79, 101, 81, 19,
    226, 3, 240, 28, 43, 203, 217, 61, 234, 179,
    40, 170, 75, 176, 87, 64, 11, 8, 139, 137,
    245, 252, 169, 66, 173, 175, 206, 147, 110, 188,
    251, 51, 39, 71, 111, 13, 117, 136, 113, 47,
    184, 30, 0, 124, 246, 108, 148, 201, 52, 228,
    94, 106, 195, 90, 199, 20, 183, 105, 150, 12,
    34, 73, 135, 200, 189, 229, 225, 86, 48, 100,
    126, 76, 197, 177, 133, 191, 67, 223, 120, 69,
    14, 149, 74, 162, 15, 62, 1, 36, 193, 242,
    153, 98, 41, 31, 132, 46, 248, 45, 53, 84,
    174, 131, 56, 250, 164, 238, 144, 239, 221, 16,
    230, 112, 213, 9, 54, 154
  };

  static {
    // the encrypted string table is stored as two length-prefixed blocks, each with its own key
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char partLength = '\u0004';
    int position = -1;
    int xorKey = 117;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 106;
            break;
          case 1:
            mask = 53;
            break;
          case 2:
            mask = 82;
            break;
          case 3:
            mask = 93;
            break;
          case 4:
            mask = 42;
            break;
          case 5:
            mask = 84;
            break;
          default:
            mask = 39;
            break;
        }
        chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = ""
        .length();
      partLength = '\u0011';
      position = -1;
      xorKey = 23;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[18];
  }

  private static void loadPlugins(Consumer consumer) {
    if (!PluginManagerCore.arePluginsInitialized()) {
      CompletableFuture future = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      Executor executor = command -> {
        SwingUtilities.invokeLater(command);
      };
      future.thenAcceptAsync(consumer, executor);
      return;
    }

    consumer.accept(Arrays.asList(PluginManagerCore.getPlugins()));
  }

  public PluginListCellRenderer(int keyHigh, char keyMid, short keyLow, ActionTarget model) {
    enabled = true;

    // preload plugin icons into the cache
    loadPlugins((Consumer<List<IdeaPluginDescriptor>>)list -> {
      for (IdeaPluginDescriptor descriptor : list) {
        if (descriptor.getProductCode() != null) {
          Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
          iconCache.put(descriptor.getProductCode(), icon);
        }
      }
    });

    this.model = model;
  }

  public void setEnabled(int keyHigh, char keyMid, boolean enabled, short keyLow) {
    this.enabled = enabled;
  }

  public Component createRendererComponent(long key,
                                           JList list,
                                           Environment value,
                                           int index,
                                           boolean isSelected,
                                           boolean cellHasFocus) {
    // every call below gets its own key derived from the caller's key
    long handleKey = key ^ 0x2a9f443e65d4L;
    long dataKey = key ^ 0x7f9b759f888fL;
    long statusKey = key ^ 0x70270bfba81eL;
    long expiredKey = key ^ 0x5d48da68f83L;
    int expiredHigh = (int)(expiredKey >>> 32);
    int expiredMid = (int)(expiredKey << 32 >>> 48);
    int expiredLow = (int)(expiredKey << 48 >>> 48);
    long iconKey = key ^ 0xdf5d37add8bL;
    long nameKey = key ^ 0x5fc37ec03c0bL;
    long descriptionKey = key ^ 0x21d4dda31846L;
    int descriptionHigh = (int)(descriptionKey >>> 32);
    int descriptionMid = (int)(descriptionKey << 32 >>> 48);
    int descriptionLow = (int)(descriptionKey << 48 >>> 48);
    long colorKey = key ^ 0x3fccbf13740L;
    int colorHigh = (int)(colorKey >>> 32);
    int colorMid = (int)(colorKey << 32 >>> 48);
    int colorLow = (int)(colorKey << 48 >>> 48);
    long pluginKey = key ^ 0x4a10cae74f5L;
    long messageKey = key ^ 0x4da8d44f68d1L;
    long headerKey = key ^ 0x3105fd4dc320L;

    JPanel uiPanel = new JPanel(new BorderLayout());
    uiPanel.setOpaque(false);

    Color foregroundColor = UIUtil.getListForeground(isSelected, true);

    Handle handle = model.getHandle(value, handleKey);
    ActionDataKey actionDataKey = handle == null ? null : handle.get(dataKey);

    boolean disabled = !Environment.isStatusHidden(statusKey, value) &&
                       (actionDataKey == null || actionDataKey.isExpired(expiredHigh, (char)expiredMid, (short)expiredLow));
    Icon icon = loadPluginIcon(value, iconKey, disabled);

    JLabel iconComponent = new JLabel(icon);
    iconComponent.setBorder(JBUI.Borders.empty(6, 10));
    uiPanel.add(iconComponent, decryptString(-229241430 - -8983, 229241430 - 26392, (int)key));

    Box vGlue1 = new JBBox(BoxLayout.Y_AXIS);
    vGlue1.add(Box.createVerticalGlue());
    vGlue1.setBorder(JBUI.Borders.emptyRight(10));

    String name = getEnvironmentString(value, nameKey);
    JLabel nameLabel = new JLabel(name);
    nameLabel.setFont(nameLabel.getFont()
      .deriveFont(13.0f)
      .deriveFont(Font.BOLD));
    nameLabel.setForeground(foregroundColor);
    vGlue1.add(nameLabel);
    vGlue1.add(Box.createVerticalStrut(JBUI.scale(3)));

    String shortDescription = getStatusText(descriptionHigh, (char)descriptionMid, value, (short)descriptionLow);
    JLabel description = new JLabel(shortDescription);
    Color statusColor;
    if (actionDataKey != null && actionDataKey.isExpired(expiredHigh, (char)expiredMid, (short)expiredLow)) {
      statusColor = isSelected ? getHighlightColor() : getNamedColor(colorHigh, (char)colorMid, (short)colorLow);
    }
    else {
      statusColor = foregroundColor;
    }
    description.setForeground(statusColor);
    if (!SystemInfo.isWindows) {
      Font font = description.getFont();
      description.setFont(font.deriveFont(font.getSize() - 1.0f));
    }
    vGlue1.add(description);
    vGlue1.add(Box.createVerticalGlue());
    uiPanel.add(vGlue1, decryptString(-229241430 - -8982, -229241430 - -8322, (int)key));

    SelectablePanel pluginPanel = SelectablePanel.wrap(uiPanel);
    if (!enabled) {
      pluginPanel.setOpaque(false);
    }
    if (isSelected) {
      pluginPanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
    }
    pluginPanel.setBackground(UIUtil.getListBackground());
    pluginPanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
    JBInsets selectionInsets = JBUI.insets(0, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
    pluginPanel.setSelectionInsets(selectionInsets);
    pluginPanel.setBorder(JBUI.Borders.empty(selectionInsets));

    JPanel panelComponent = pluginPanel;
    if (isPluginSelected(pluginKey, value)) {
      // the plugin group gets a header above its first entry
      if (index == 0 || !isPluginSelected(pluginKey, (Environment)list.getModel().getElementAt(index - 1))) {
        panelComponent = createGroupHeader(list, pluginPanel,
                                           BrowserBundle.message(decryptString(-229241430 - -8985, 229241430 - 25328, (int)key),
                                                                 messageKey, new Object[0]),
                                           headerKey, false);
      }
    }
    else if (index == 0) {
      panelComponent = createGroupHeader(list, pluginPanel,
                                         BrowserBundle.message(decryptString(-229241430 - -8984, -229241430 - -18344, (int)key),
                                                               messageKey, new Object[0]),
                                         headerKey, true);
    }

    panelComponent.getAccessibleContext()
      .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
                                                                        decryptString(-229241430 - -8987, -229241430 - -10263, (int)key),
                                                                        description.getText()));
    if (!enabled) {
      panelComponent.setOpaque(false);
    }
    return panelComponent;
  }

  private @Nls String getEnvironmentString(Environment item, long encryptionPasswordPart) {
    long decryptionPasswordPart = encryptionPasswordPart ^ 0x126baa8f54daL;
    if (item == Environment.VARIABLE) {
      return BrowserBundle.message(decryptString(-1936297110 - 26267, 1936297110 + 12458, (int)encryptionPasswordPart),
                                   decryptionPasswordPart, new Object[0]);
    }
    return model.getName(item);
  }

  private @NotNull JPanel createGroupHeader(JList list,
                                            SelectablePanel pluginPanel,
                                            @Nls String titleText,
                                            long encryptionPasswordPart,
                                            boolean isTop) {
    Box box = new JBBox(BoxLayout.X_AXIS);
    box.setOpaque(enabled);
    Color backgroundColor = list.getBackground();
    box.setBackground(backgroundColor);
    GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(titleText);
    separator.setHideLine(isTop);
    separator.setCaptionCentered(false);
    box.add(separator);

    JPanel panel = new GroupPanel(this, new BorderLayout());
    panel.add(pluginPanel, decryptString(253489380 + 771, -253489380 - -22170, (int)encryptionPasswordPart));
    panel.add(box, decryptString(253489380 + 770, -253489380 - -23322, (int)encryptionPasswordPart));

    return panel;
  }

  private boolean isPluginSelected(long encryptionPasswordPart, Environment item) {
    long decryptionPasswordPart = encryptionPasswordPart ^ 0x6c4905f30914L;
    int keyHigh = (int)(decryptionPasswordPart >>> 32);
    int keyMid = (int)(decryptionPasswordPart << 32 >>> 48);
    int keyLow = (int)(decryptionPasswordPart << 48 >>> 48);
    return !item.equals(model.getApplicationEnvironment(keyHigh, (char)keyMid, (short)keyLow));
  }

  private @NlsContexts.Label String getStatusText(int keyHigh, char keyMid, Environment item, short keyLow) {
    long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    long statusKey = key ^ 0x51f3d658b058L;
    long handleKey = key ^ 0xb4b999d7d92L;
    long dataKey = key ^ 0x5e4fa83c90c9L;
    long pluginKey = key ^ 0x2575d10d6cb3L;
    long messageKey = key ^ 0x6c7c09ec7097L;
    long expiredKey = key ^ 0x2400500597c5L;
    int expiredHigh = (int)(expiredKey >>> 32);
    int expiredMid = (int)(expiredKey << 32 >>> 48);
    int expiredLow = (int)(expiredKey << 48 >>> 48);
    long dateKey = key ^ 0x3dad583c169cL;

    if (item == Environment.VARIABLE) {
      return " ";
    }
    if (Environment.isStatusHidden(statusKey, item)) {
      return " ";
    }

    Handle handle = model.getHandle(item, handleKey);
    ActionDataKey actionDataKey = handle == null ? null : handle.get(dataKey);
    if (actionDataKey == null) {
      if (isPluginSelected(pluginKey, item)) {
        return BrowserBundle.message(decryptString(804638730 - (char)-22661, 804638730 - (char)-25426, (int)key),
                                     messageKey, new Object[0]);
      }
      return BrowserBundle.message(decryptString(804638730 - (char)-22660, -804638730 - -28602, (int)key),
                                   messageKey, new Object[0]);
    }

    if (actionDataKey.isExpired(expiredHigh, (char)expiredMid, (short)expiredLow)) {
      return BrowserBundle.message(decryptString(804638730 - (char)-22659, -804638730 - -28801, (int)key),
                                   messageKey, new Object[0]);
    }

    Date date = actionDataKey.getDate(dateKey);
    if (date == null || actionDataKey instanceof BuildInfo) {
      return BrowserBundle.message(decryptString(804638730 - (char)-22658, 804638730 - 26716, (int)key),
                                   messageKey, new Object[0]);
    }
    return BrowserBundle.message(decryptString(804638730 - (char)-22657, 804638730 - (char)-14094, (int)key),
                                 messageKey, new Object[]{});
  }

  private Icon loadPluginIcon(Environment environment, long key, boolean disabled) {
    long pluginKey = key ^ 0x954dfd4a97eL;
    long codeKey = key ^ 0x1bb102ea1d93L;
    int codeHigh = (int)(codeKey >>> 32);
    int codeMid = (int)(codeKey << 32 >>> 48);
    int codeLow = (int)(codeKey << 48 >>> 48);

    Icon icon;
    if (isPluginSelected(pluginKey, environment)) {
      icon = iconCache.get(environment.getProductCode(codeHigh, (char)codeMid, (short)codeLow));
    }
    else {
      icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
    }
    if (environment == Environment.VARIABLE) {
      icon = AllIcons.Plugins.PluginLogo;
    }

    if (icon == null) {
      icon = AllIcons.Plugins.PluginLogo;
    }

    if (disabled) {
      LayeredIcon layeredIcon = new LayeredIcon(2);
      layeredIcon.setIcon(icon, 0, 0);
      layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
      icon = layeredIcon;
    }

    return icon;
  }

  private static @NotNull JBColor getNamedColor(int keyHigh, char keyMid, short keyLow) {
    long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    return JBColor.namedColor(decryptString(967296600 - (char)-16692, 967296600 - 28954, (int)key),
                              new JBColor(new Color(0xC7222D), DarculaColors.RED));
  }

  private static JBColor getHighlightColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    long key = 45794711256370L;
    return createRendererComponent(key ^ 0xcd964d68c14L,
                                   list,
                                   (Environment)value,
                                   index,
                                   isSelected,
                                   cellHasFocus);
  }

  // strings are kept encrypted and decoded once on first use
  private static String decryptString(int id, int seedPart, int keyPart) {
    int index = (id ^ keyPart ^ 0xffff81e7) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset = DECODE_OFFSETS[chars[0] & 0xff];
      int seed = seedPart ^ keyPart;
      int evenKey = (seed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char)(chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}

package com.intellij.ide.codewithme.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.browser.Environment;
import com.intellij.ide.browser.PluginLinkCollector;
import com.intellij.ide.remote.proxy.AboutView;
import com.intellij.ide.remote.proxy.model.LinkAction;
import com.intellij.ide.remote.proxy.model.NotificationItem;
import com.intellij.ide.remote.proxy.PluginLinkNode;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class AbstractNotificationPanel<T extends PluginLinkNode> extends ButtonPanel<T> {
  @NlsContexts.DialogTitle
  @Nullable
  private final String title;

  private JLabel messageLabel;

  AbstractNotificationPanel(@NotNull PluginLinkNode node, long key) {
    this(key ^ 0x841013e6aeaL, node, null);
  }

  AbstractNotificationPanel(long key, @NotNull PluginLinkNode node,
                            @NlsContexts.DialogTitle @Nullable String title) {
    // the derived key is passed to the superclass split into int, char and short parts
    super(node, (int) ((key ^ 0x7acf163c0af9L) >>> 32), (char) ((key ^ 0x7acf163c0af9L) << 32 >>> 48),
          (short) ((key ^ 0x7acf163c0af9L) << 48 >>> 48));
    this.title = title;
    setLayout(new BorderLayout());
  }

  @NotNull
  static JBFont createTitleFont(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      JBFont font = JBFont.regular().biggerOn(7.0F).asBold();
      if (font == null) {
        Object[] reportArgs = ReflectionHelper.args(2);
        Method reportMethod = ReflectionHelper.method(5286977486694695091L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return font;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void updateLabelVisibility(int keyHigh, boolean show, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      JLabel label = (JLabel) ReflectionHelper.field(-4780018860808423630L, key).get(this);
      label.setVisible(show
                       && ((JLabel) ReflectionHelper.field(-4780018860808423630L, key).get(this)).getText() != null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  final void buildLayout(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long titleKey = key ^ 0x76deb32a28bfL;
      long contentKey = key ^ 0x4a8e4119e274L;
      long headerKey = key ^ 0x33b107afee20L;
      Object[] titleArgs = ReflectionHelper.args(titleKey);
      Method titleMethod = ReflectionHelper.method(-4146498988162574342L, key);
      Object label;
      try {
        label = titleMethod.invoke(this, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(-4146426881811231505L, key).set(this, label);
      add((JLabel) ReflectionHelper.field(-4146426881811231505L, key).get(this),
          decodeString(284684040 + (char) -29459, 284684040 + 6357, (int) key));
      Object[] contentArgs = ReflectionHelper.args(contentKey);
      Method contentMethod = ReflectionHelper.method(-4146282463730077860L, key);
      JPanel content;
      try {
        content = (JPanel) contentMethod.invoke(this, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(content, decodeString(284684040 + (char) -29460, -284684040 - 30686, (int) key));
      Object[] headerArgs = ReflectionHelper.args(headerKey, content);
      Method headerMethod = ReflectionHelper.method(-4146380013122420044L, key);
      JPanel header;
      try {
        header = (JPanel) headerMethod.invoke(this, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyMid >= '\0' && header != null) {
        add(header, decodeString(284684040 + (char) -29457, 284684040 + 17434, (int) key));
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  JLabel createTitleLabel(long key) {
    try {
      long titleKey = key ^ 0x7dc06c84a796L;
      int fontKeyHigh = (int) (titleKey >>> 32);
      int fontKeyMid = (int) (titleKey << 32 >>> 48);
      int fontKeyLow = (int) (titleKey << 48 >>> 48);
      long paddingKey = key ^ 0x3e859deaeb08L;

      final var enabled = FeatureFlags.isEnabled();
      JLabel label = new JLabel((String) ReflectionHelper.field(-1239765723713681603L, key).get(this));
      Object[] fontArgs = ReflectionHelper.args(fontKeyHigh, (char) fontKeyMid, (short) fontKeyLow);
      Method fontMethod = ReflectionHelper.method(-1620095842979718910L, key);
      JBFont font;
      try {
        font = (JBFont) fontMethod.invoke(null, fontArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      label.setFont(font);

      Object[] paddingArgs = ReflectionHelper.args(paddingKey);
      Method paddingMethod = ReflectionHelper.method(-1707922770781029954L, key);
      int padding;
      try {
        padding = (Integer) paddingMethod.invoke(this, paddingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      label.setBorder(JBUI.Borders.empty(24, padding, 20, 0));
      if (key < 0L) {
        return label;
      }
      int reportIndex = 0;
      if (enabled) {
        label.setVisible(false);
        if (label != null) {
          return label;
        }
        reportIndex = 3;
      }
      Object[] reportArgs = ReflectionHelper.args(reportIndex);
      Method reportMethod = ReflectionHelper.method(-1240350531694074075L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return label;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  abstract JPanel createContentPanel(long key);

  protected boolean isHeaderVisible() {
    return false;
  }

  @Nullable
  JPanel createNotificationPanel(long key, @Nullable JPanel panel) {
    try {
      long mapKey = key ^ 0x78b24bd12e60L;
      long bannerKey = key ^ 0x6dd7b73bb732L;

      Object[] panelArgs = ReflectionHelper.args(mapKey);
      Method panelMethod = ReflectionHelper.method(3373243156584365585L, key);
      JBPanel darkPanel;
      try {
        darkPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object source = ReflectionHelper.field(3374015897959062811L, key).get(this);
      Object[] listenerArgs = ReflectionHelper.args(
        ReflectionHelper.field(3329748238991219040L, key).get(null),
        ReflectionHelper.field(3331216453613639233L, key).get(null),
        bannerKey,
        (Consumer<Pair>) pair -> {
          try {
            long actionKey = 119186450709586L;
            long closeKey = actionKey ^ 0x38506fe11adaL;

            NotificationItem main = (NotificationItem) pair.first;
            final var disabled = FeatureFlags.isDisabled();
            NotificationItem current = (NotificationItem) pair.second;
            NotificationItem selected = main;
            if (!disabled) {
              if (main != null) {
                // errors take precedence over information messages
                Object[] errorArgs = ReflectionHelper.args(main, darkPanel, panel,
                                                           ReflectionHelper.field(9092098058403678584L, actionKey).get(null),
                                                           EditorNotificationPanel.Status.Error, closeKey);
                Method errorMethod = ReflectionHelper.method(8668937510065554447L, actionKey);
                try {
                  errorMethod.invoke(this, errorArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!disabled) {
                  return;
                }
              }
              selected = current;
            }
            if (selected != null) {
              Object[] infoArgs = ReflectionHelper.args(current, darkPanel, panel,
                                                        ReflectionHelper.field(9089074206124377689L, actionKey).get(null),
                                                        EditorNotificationPanel.Status.Info, closeKey);
              Method infoMethod = ReflectionHelper.method(8668937510065554447L, actionKey);
              try {
                infoMethod.invoke(this, infoArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!disabled) {
                return;
              }
            }
            Object[] emptyArgs = ReflectionHelper.args(null, darkPanel, panel, null, null, closeKey);
            Method emptyMethod = ReflectionHelper.method(8668937510065554447L, actionKey);
            try {
              emptyMethod.invoke(this, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      Method listenerMethod = ReflectionHelper.method(3373301339590859824L, key);
      try {
        listenerMethod.invoke(source, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      darkPanel.setBorder(JBUI.Borders.empty(1));
      return darkPanel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void layoutBanner(@NlsSafe @Nullable NotificationItem data, @NotNull JPanel idea,
                            @Nullable JComponent ui, @Nullable AboutView aboutView,
                            @Nullable EditorNotificationPanel.Status status, long key) {
    try {
      long spacingKey = key ^ 0x78d8ec286755L;
      long bannerKey = key ^ 0x72bc91bf4221L;
      final var enabled = FeatureFlags.isEnabled();
      if (enabled && idea == null) {
        Object[] reportArgs = ReflectionHelper.args(4);
        Method reportMethod = ReflectionHelper.method(7103343873487465336L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      idea.removeAll();

      GroupLayout layout = new GroupLayout(idea);
      idea.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      Object insetValue = this;
      boolean alignedWithContent = false;
      if (key >= 0L) {
        if (enabled) {
          Object[] alignArgs = ReflectionHelper.noArgs();
          Method alignMethod = ReflectionHelper.method(7103521534075910285L, key);
          try {
            alignedWithContent = (Boolean) alignMethod.invoke(this, alignArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!alignedWithContent) {
          Object[] insetArgs = ReflectionHelper.args(spacingKey);
          Method insetMethod = ReflectionHelper.method(7210679806475187683L, key);
          try {
            insetValue = insetMethod.invoke(this, insetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      int inset = alignedWithContent ? 0 : (Integer) insetValue;

      int verticalInset = enabled ? 1 : 0;
      boolean skipBorder = false;
      if (key > 0L) {
        skipBorder = enabled && ui == null;
        verticalInset = 0;
      }
      if (!skipBorder) {
        ui.setBorder(JBUI.Borders.empty(verticalInset, inset));
      }

      if (key <= 0L) {
        return;
      }
      if (data != null && aboutView != null) {
        if (key < 0L) {
          return;
        }
        if (status != null) {
          // text width and banner width depend on the environment
          int gap = switch ((Environment) ReflectionHelper.field(7211004622585568610L, key).get(this)) {
            case LocalWideScreen -> 450;
            case RemoteNarrow -> 320;
          };
          int size = switch ((Environment) ReflectionHelper.field(7211004622585568610L, key).get(this)) {
            case LocalWideScreen -> 660;
            case RemoteNarrow -> 480;
          };
          int width = JBUI.scale(size);
          Object[] titleArgs = ReflectionHelper.noArgs();
          Method titleMethod = ReflectionHelper.method(7103692760874117176L, key);
          String title;
          try {
            title = (String) titleMethod.invoke(data, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          String details = title;
          String message = HtmlChunk.raw(details)
            .wrapWith(HtmlChunk.div(decodeString(-770691600 - -(char) -20188, 770691600 - (char) -23378, (int) key)
                                    + gap
                                    + decodeString(-770691600 - -(char) -20189, 770691600 - (char) -27815, (int) key)))
            .wrapWith(HtmlChunk.html())
            .toString();

          InlineBanner banner = new StatusBanner(this, message, status);
          Object[] actionsArgs = ReflectionHelper.noArgs();
          Method actionsMethod = ReflectionHelper.method(7103635844539438837L, key);
          LinkAction[] actions;
          try {
            actions = (LinkAction[]) actionsMethod.invoke(data, actionsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          int closable;
          int actionIndex = 0;
          collect:
          while (true) {
            if (actionIndex < actions.length) {
              LinkAction action = actions[actionIndex];
              Object[] actionTitleArgs = ReflectionHelper.noArgs();
              Method actionTitleMethod = ReflectionHelper.method(7103796851599434756L, key);
              String actionTitle;
              try {
                actionTitle = (String) actionTitleMethod.invoke(action, actionTitleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              banner.addAction(actionTitle, () -> {
                try {
                  long border = 50765060747819L;
                  long viewKey = border ^ 0x2d8914690385L;
                  Object[] plugArgs = ReflectionHelper.noArgs();
                  Method plugMethod = ReflectionHelper.method(-5318498908186254245L, border);
                  Object plug;
                  try {
                    plug = plugMethod.invoke(action, plugArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object collector = ReflectionHelper.field(-5714064371624230022L, border).get(this);
                  Object[] linksArgs = ReflectionHelper.args(ReflectionHelper.field(-5742879571202768801L, border).get(null),
                                                             viewKey);
                  Method linksMethod = ReflectionHelper.method(-5742099543127246410L, border);
                  Object links;
                  try {
                    links = linksMethod.invoke(collector, linksArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] accessArgs = ReflectionHelper.args((PluginLinkCollector) links);
                  Method accessMethod = ReflectionHelper.method(-5521614294896226559L, border);
                  try {
                    accessMethod.invoke(plug, accessArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              });
              actionIndex++;
              closable = enabled ? 1 : 0;
              if (key < 0L) {
                break collect;
              }
              if (enabled) {
                continue;
              }
            } else {
              Object[] spacingArgs = ReflectionHelper.args(banner, bannerKey);
              Method spacingMethod = ReflectionHelper.method(7211466456248640995L, key);
              try {
                spacingMethod.invoke(null, spacingArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] closableArgs = ReflectionHelper.noArgs();
            Method closableMethod = ReflectionHelper.method(7103787374171614441L, key);
            try {
              closable = ((Boolean) closableMethod.invoke(data, closableArgs)) ? 1 : 0;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            break;
          }

          if (key >= 0L && enabled) {
            if (closable != 0) {
              banner.setCloseAction(() -> {
                try {
                  long panelKey = 86818099265732L;
                  long closeKey = panelKey ^ 0x389053f091b0L;
                  Object owner = ReflectionHelper.field(-9053096837677747819L, panelKey).get(this);
                  Object[] removeArgs = ReflectionHelper.args(aboutView, null, closeKey);
                  Method removeMethod = ReflectionHelper.method(-9030680242117831961L, panelKey);
                  try {
                    removeMethod.invoke(owner, removeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              });
            }
            banner.showCloseButton(closable != 0);

            horizontalGroup.addComponent(banner, width, width, width);
            verticalGroup.addComponent(banner);
          }

          boolean announce;
          if (key > 0L && ui == null) {
            announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
          } else {
            Object alignValue = ui;
            if (key > 0L) {
              Object[] alignArgs = ReflectionHelper.noArgs();
              Method alignMethod = ReflectionHelper.method(7103967743294926847L, key);
              try {
                alignValue = alignMethod.invoke(this, alignArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            boolean aligned = (Boolean) alignValue;
            if (!enabled) {
              announce = aligned;
            } else {
              if (aligned) {
                ui.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(idea.getHeight(), inset, 0, inset),
                                                                new Insets(0, 0, 0, 0))));
              }
              announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
            }
          }
          if (announce) {
            AccessibleAnnouncerUtil.announce(banner,
                                             IdeBundle.message(decodeString(-770691600 - -(char) -20190, 770691600 - (char) -12015, (int) key),
                                                               new Object[0])
                                             + decodeString(-770691600 - -(char) -20191, 770691600 - (char) -21862, (int) key)
                                             + details,
                                             false);
          }
        }
      }

      revalidate();
      repaint();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void throwFormatted(int argc) {
    long key = 139659714501267L;

    final var disabled = FeatureFlags.isDisabled();
    String description;
    switch (argc) {
      case 2, 3 -> description = decodeString(-262926420 - 27816, -262926420 - 8300, (int) key);
      default -> description = decodeString(-262926420 - 27809, 262926420 + 6719, (int) key);
    }
    int length = argc;
    if (!disabled) {
      switch (argc) {
        case 2, 3 -> length = 2;
        default -> length = 3;
      }
    }
    Object[] argv = new Object[length];
    if (!disabled) {
      switch (argc) {
        case 2, 3 -> argv[0] = decodeString(-262926420 - 27814, 262926420 + 6754, (int) key);
        case 4 -> argv[0] = decodeString(-262926420 - 27813, 262926420 + 24785, (int) key);
        default -> argv[0] = decodeString(-262926420 - 27815, -262926420 + -(char) -29597, (int) key);
      }
    }
    switch (argc) {
      case 2 -> {
        argv[1] = decodeString(-262926420 - 27819, -262926420 - 17660, (int) key);
        if (disabled) {
          argv[1] = decodeString(-262926420 - 27818, 262926420 + (char) -31427, (int) key);
        }
      }
      case 3 -> argv[1] = decodeString(-262926420 - 27818, 262926420 + (char) -31427, (int) key);
      default -> {
        argv[1] = decodeString(-262926420 - 27820, 262926420 + 22172, (int) key);
        if (disabled) {
          argv[1] = decodeString(-262926420 - 27819, -262926420 - 17660, (int) key);
          argv[1] = decodeString(-262926420 - 27818, 262926420 + (char) -31427, (int) key);
        }
      }
    }
    switch (argc) {
      case 2, 3 -> {
        if (disabled) {
          argv[2] = decodeString(-262926420 - 27792, 262926420 + 17684, (int) key);
        }
      }
      case 4 -> argv[2] = decodeString(-262926420 - 27792, 262926420 + 17684, (int) key);
      default -> {
        argv[2] = decodeString(-262926420 - 27817, 262926420 + 13284, (int) key);
        if (disabled) {
          argv[2] = decodeString(-262926420 - 27792, 262926420 + 17684, (int) key);
        }
      }
    }
    String message = String.format(description, argv);
    RuntimeException exception;
    switch (argc) {
      case 2, 3 -> exception = new IllegalStateException(message);
      default -> exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffb99f) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 40;
          break;
        case 1:
          shift = 18;
          break;
        case 2:
          shift = 205;
          break;
        case 3:
          shift = 249;
          break;
        case 4:
          shift = 227;
          break;
        case 5:
          shift = 179;
          break;
        case 6:
          shift = 35;
          break;
        case 7:
          shift = 45;
          break;
        case 8:
          shift = 30;
          break;
        case 9:
          shift = 188;
          break;
        case 10:
          shift = 36;
          break;
        case 11:
          shift = 75;
          break;
        case 12:
          shift = 9;
          break;
        case 13:
          shift = 79;
          break;
        case 14:
          shift = 218;
          break;
        case 15:
          shift = 148;
          break;
        case 16:
          shift = 31;
          break;
        case 17:
          shift = 161;
          break;
        case 18:
          shift = 176;
          break;
        case 19:
          shift = 114;
          break;
        case 20:
          shift = 10;
          break;
        case 21:
          shift = 115;
          break;
        case 22:
          shift = 51;
          break;
        case 23:
          shift = 129;
          break;
        case 24:
          shift = 71;
          break;
        case 25:
          shift = 134;
          break;
        case 26:
          shift = 124;
          break;
        case 27:
          shift = 253;
          break;
        case 28:
          shift = 119;
          break;
        case 29:
          shift = 164;
          break;
        case 30:
          shift = 208;
          break;
        case 31:
          shift = 52;
          break;
        case 32:
          shift = 204;
          break;
        case 33:
          shift = 202;
          break;
        case 34:
          shift = 191;
          break;
        case 35:
          shift = 236;
          break;
        case 36:
          shift = 128;
          break;
        case 37:
          shift = 8;
          break;
        case 38:
          shift = 138;
          break;
        case 39:
          shift = 235;
          break;
        case 40:
          shift = 49;
          break;
        case 41:
          shift = 150;
          break;
        case 42:
          shift = 234;
          break;
        case 43:
          shift = 240;
          break;
        case 44:
          shift = 116;
          break;
        case 45:
          shift = 131;
          break;
        case 46:
          shift = 4;
          break;
        case 47:
          shift = 228;
          break;
        case 48:
          shift = 86;
          break;
        case 49:
          shift = 145;
          break;
        case 50:
          shift = 174;
          break;
        case 51:
          shift = 194;
          break;
        case 52:
          shift = 17;
          break;
        case 53:
          shift = 120;
          break;
        case 54:
          shift = 19;
          break;
        case 55:
          shift = 196;
          break;
        case 56:
          shift = 108;
          break;
        case 57:
          shift = 168;
          break;
        case 58:
          shift = 213;
          break;
        case 59:
          shift = 24;
          break;
        case 60:
          shift = 12;
          break;
        case 61:
          shift = 48;
          break;
        case 62:
          shift = 121;
          break;
        case 63:
          shift = 156;
          break;
        case 64:
          shift = 162;
          break;
        case 65:
          shift = 110;
          break;
        case 66:
          shift = 34;
          break;
        case 67:
          shift = 57;
          break;
        case 68:
          shift = 70;
          break;
        case 69:
          shift = 239;
          break;
        case 70:
          shift = 195;
          break;
        case 71:
          shift = 183;
          break;
        case 72:
          shift = 14;
          break;
        case 73:
          shift = 62;
          break;
        case 74:
          shift = 28;
          break;
        case 75:
          shift = 118;
          break;
        case 76:
          shift = 111;
          break;
        case 77:
          shift = 84;
          break;
        case 78:
          shift = 53;
          break;
        case 79:
          shift = 61;
          break;
        case 80:
          shift = 197;
          break;
        case 81:
          shift = 77;
          break;
        case 82:
          shift = 50;
          break;
        case 83:
          shift = 132;
          break;
        case 84:
          shift = 74;
          break;
        case 85:
          shift = 97;
          break;
        case 86:
          shift = 198;
          break;
        case 87:
          shift = 88;
          break;
        case 88:
          shift = 167;
          break;
        case 89:
          shift = 230;
          break;
        case 90:
          shift = 158;
          break;
        case 91:
          shift = 146;
          break;
        case 92:
          shift = 170;
          break;
        case 93:
          shift = 201;
          break;
        case 94:
          shift = 2;
          break;
        case 95:
          shift = 22;
          break;
        case 96:
          shift = 140;
          break;
        case 97:
          shift = 25;
          break;
        case 98:
          shift = 47;
          break;
        case 99:
          shift = 107;
          break;
        case 100:
          shift = 212;
          break;
        case 101:
          shift = 32;
          break;
        case 102:
          shift = 254;
          break;
        case 103:
          shift = 153;
          break;
        case 104:
          shift = 133;
          break;
        case 105:
          shift = 171;
          break;
        case 106:
          shift = 169;
          break;
        case 107:
          shift = 63;
          break;
        case 108:
          shift = 181;
          break;
        case 109:
          shift = 232;
          break;
        case 110:
          shift = 241;
          break;
        case 111:
          shift = 93;
          break;
        case 112:
          shift = 189;
          break;
        case 113:
          shift = 67;
          break;
        case 114:
          shift = 229;
          break;
        case 115:
          shift = 144;
          break;
        case 116:
          shift = 76;
          break;
        case 117:
          shift = 163;
          break;
        case 118:
          shift = 233;
          break;
        case 119:
          shift = 106;
          break;
        case 120:
          shift = 46;
          break;
        case 121:
          shift = 224;
          break;
        case 122:
          shift = 210;
          break;
        case 123:
          shift = 207;
          break;
        case 124:
          shift = 43;
          break;
        case 125:
          shift = 221;
          break;
        case 126:
          shift = 15;
          break;
        case 127:
          shift = 82;
          break;
        case 128:
          shift = 125;
          break;
        case 129:
          shift = 55;
          break;
        case 130:
          shift = 139;
          break;
        case 131:
          shift = 193;
          break;
        case 132:
          shift = 95;
          break;
        case 133:
          shift = 101;
          break;
        case 134:
          shift = 80;
          break;
        case 135:
          shift = 89;
          break;
        case 136:
          shift = 122;
          break;
        case 137:
          shift = 60;
          break;
        case 138:
          shift = 250;
          break;
        case 139:
          shift = 56;
          break;
        case 140:
          shift = 251;
          break;
        case 141:
          shift = 209;
          break;
        case 142:
          shift = 184;
          break;
        case 143:
          shift = 112;
          break;
        case 144:
          shift = 123;
          break;
        case 145:
          shift = 5;
          break;
        case 146:
          shift = 247;
          break;
        case 147:
          shift = 217;
          break;
        case 148:
          shift = 226;
          break;
        case 149:
          shift = 6;
          break;
        case 150:
          shift = 83;
          break;
        case 151:
          shift = 173;
          break;
        case 152:
          shift = 219;
          break;
        case 153:
          shift = 152;
          break;
        case 154:
          shift = 149;
          break;
        case 155:
          shift = 91;
          break;
        case 156:
          shift = 182;
          break;
        case 157:
          shift = 166;
          break;
        case 158:
          shift = 214;
          break;
        case 159:
          shift = 246;
          break;
        case 160:
          shift = 68;
          break;
        case 161:
          shift = 255;
          break;
        case 162:
          shift = 94;
          break;
        case 163:
          shift = 64;
          break;
        case 164:
          shift = 16;
          break;
        case 165:
          shift = 147;
          break;
        case 166:
          shift = 165;
          break;
        case 167:
          shift = 151;
          break;
        case 168:
          shift = 90;
          break;
        case 169:
          shift = 222;
          break;
        case 170:
          shift = 78;
          break;
        case 171:
          shift = 159;
          break;
        case 172:
          shift = 141;
          break;
        case 173:
          shift = 216;
          break;
        case 174:
          shift = 126;
          break;
        case 175:
          shift = 243;
          break;
        case 176:
          shift = 185;
          break;
        case 177:
          shift = 143;
          break;
        case 178:
          shift = 187;
          break;
        case 179:
          shift = 27;
          break;
        case 180:
          shift = 1;
          break;
        case 181:
          shift = 99;
          break;
        case 182:
          shift = 11;
          break;
        case 183:
          shift = 137;
          break;
        case 184:
          shift = 244;
          break;
        case 185:
          shift = 172;
          break;
        case 186:
          shift = 7;
          break;
        case 187:
          shift = 113;
          break;
        case 188:
          shift = 13;
          break;
        case 189:
          shift = 98;
          break;
        case 190:
          shift = 21;
          break;
        case 191:
          shift = 104;
          break;
        case 192:
          shift = 66;
          break;
        case 193:
          shift = 248;
          break;
        case 194:
          shift = 130;
          break;
        case 195:
          shift = 203;
          break;
        case 196:
          shift = 242;
          break;
        case 197:
          shift = 87;
          break;
        case 198:
          shift = 109;
          break;
        case 199:
          shift = 180;
          break;
        case 200:
          shift = 44;
          break;
        case 201:
          shift = 160;
          break;
        case 202:
          shift = 103;
          break;
        case 203:
          shift = 23;
          break;
        case 204:
          shift = 92;
          break;
        case 205:
          shift = 199;
          break;
        case 206:
          shift = 54;
          break;
        case 207:
          shift = 225;
          break;
        case 208:
          shift = 206;
          break;
        case 209:
          shift = 39;
          break;
        case 210:
          shift = 58;
          break;
        case 211:
          shift = 105;
          break;
        case 212:
          shift = 237;
          break;
        case 213:
          shift = 231;
          break;
        case 214:
          shift = 37;
          break;
        case 215:
          shift = 252;
          break;
        case 216:
          shift = 65;
          break;
        case 217:
          shift = 220;
          break;
        case 218:
          shift = 42;
          break;
        case 219:
          shift = 186;
          break;
        case 220:
          shift = 136;
          break;
        case 221:
          shift = 33;
          break;
        case 222:
          shift = 41;
          break;
        case 223:
          shift = 73;
          break;
        case 224:
          shift = 177;
          break;
        case 225:
          shift = 190;
          break;
        case 226:
          shift = 223;
          break;
        case 227:
          shift = 0;
          break;
        case 228:
          shift = 3;
          break;
        case 229:
          shift = 155;
          break;
        case 230:
          shift = 100;
          break;
        case 231:
          shift = 157;
          break;
        case 232:
          shift = 238;
          break;
        case 233:
          shift = 81;
          break;
        case 234:
          shift = 59;
          break;
        case 235:
          shift = 211;
          break;
        case 236:
          shift = 245;
          break;
        case 237:
          shift = 178;
          break;
        case 238:
          shift = 200;
          break;
        case 239:
          shift = 96;
          break;
        case 240:
          shift = 215;
          break;
        case 241:
          shift = 142;
          break;
        case 242:
          shift = 102;
          break;
        case 243:
          shift = 192;
          break;
        case 244:
          shift = 175;
          break;
        case 245:
          shift = 26;
          break;
        case 246:
          shift = 135;
          break;
        case 247:
          shift = 69;
          break;
        case 248:
          shift = 154;
          break;
        case 249:
          shift = 72;
          break;
        case 250:
          shift = 85;
          break;
        case 251:
          shift = 29;
          break;
        case 252:
          shift = 38;
          break;
        case 253:
          shift = 117;
          break;
        case 254:
          shift = 127;
          break;
        default:
          shift = 20;
          break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char segmentLength = '\u0005';
    int offset = -1;
    int xorBase = 94;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 41;
            break;
          case 1:
            mask = 49;
            break;
          case 2:
            mask = 92;
            break;
          case 3:
            mask = 58;
            break;
          case 4:
            mask = 76;
            break;
          case 5:
            mask = 53;
            break;
          default:
            mask = 54;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (xorBase ^ mask));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += segmentLength) < dataLength) {
        segmentLength = data.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      segmentLength = '\u0006';
      offset = -1;
      xorBase = 30;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[17];
  }
}

// Stand-in for the IDE's JBUI: theme colours and borders, from the current look and feel, the names of status-bar borders, and the scale.
package com.intellij.util.ui;

import com.intellij.ui.JBColor;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.Color;

public final class JBUI {
  private JBUI() {
  }

  /** The user scale factor: here the screen's resolution over the standard 96 dpi, 1 on a headless host. */
  public static float scale(float value) {
    if (java.awt.GraphicsEnvironment.isHeadless()) return value;
    return value * java.awt.Toolkit.getDefaultToolkit().getScreenResolution() / 96f;
  }

  public static final class Borders {
    public static Border empty(int offsets) {
      return empty(offsets, offsets, offsets, offsets);
    }

    public static Border empty(int topAndBottom, int leftAndRight) {
      return empty(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(Insets insets) {
      return empty(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border emptyTop(int offset) {
      return empty(offset, 0, 0, 0);
    }

    public static Border emptyRight(int offset) {
      return empty(0, 0, 0, offset);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border customLine(Color color) {
      return BorderFactory.createLineBorder(color);
    }
  }

  public static final class CurrentTheme {
    public static final class MainToolbar {
      public static final class Dropdown {
        public static Insets borderInsets() {
          Insets insets = UIManager.getInsets("MainToolbar.Dropdown.borderInsets");
          return insets == null ? new Insets(3, 5, 3, 3) : insets;
        }
      }

      public static final class Button {
        public static JBValue hoverArc() {
          return new JBValue(new IntValue("MainToolbar.Button.hoverArc", 12).get());
        }
      }
    }

    public static final class StatusBar {
      public static final class Widget {
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class Popup {
      public static final class Selection {
        public static final IntValue ARC = new IntValue("Popup.Selection.arc", 8);
        public static final IntValue LEFT_RIGHT_INSET = new IntValue("Popup.Selection.leftRightInset", 8);
      }
    }

    public static final class LicenseDialog {
      public static final class LicenseServer {
        public static Color getSeparatorColor() {
          return JBColor.namedColor("LicenseDialog.LicenseServer.separatorColor", Color.LIGHT_GRAY);
        }
      }
    }

    public static final class Validator {
      public static Color errorBackgroundColor() {
        Color color = UIManager.getColor("ValidationTooltip.errorBackground");
        return color == null ? new Color(0xF5E6E7) : color;
      }

      public static Color warningBackgroundColor() {
        Color color = UIManager.getColor("ValidationTooltip.warningBackground");
        return color == null ? new Color(0xF5F0E6) : color;
      }

      public static Color errorBorderColor() {
        Color color = UIManager.getColor("ValidationTooltip.errorBorderColor");
        return color == null ? new Color(0xE0A8A9) : color;
      }
    }
  }

  /** The stand-in's UI is at scale 1. */
  public static int scale(int size) {
    return size;
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static final class Fonts {
    private Fonts() {
    }

    public static JBFont label() {
      return JBFont.regular();
    }

    public static JBFont smallFont() {
      return JBFont.regular().deriveFont(JBFont.regular().getSize2D() - 2);
    }
  }

  /** A size of the UI; the stand-in's UI is at scale 1. */
  public static final class JBValue {
    private final float value;

    JBValue(float value) {
      this.value = value;
    }

    public float getFloat() {
      return value;
    }
  }

  /** A theme value, read from the look and feel on each get(). */
  public static final class IntValue {
    private final String key;
    private final int fallback;

    IntValue(String key, int fallback) {
      this.key = key;
      this.fallback = fallback;
    }

    public int get() {
      Object value = UIManager.get(key);
      return value instanceof Integer number ? number : fallback;
    }
  }
}

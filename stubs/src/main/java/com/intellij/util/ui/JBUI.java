// Stand-in for the IDE's JBUI: theme colours and borders, from the current look and feel, the names of status-bar borders, and the scale.
package com.intellij.util.ui;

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
    public static Border customLine(Color color) {
      return BorderFactory.createLineBorder(color);
    }
  }

  public static final class CurrentTheme {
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
}

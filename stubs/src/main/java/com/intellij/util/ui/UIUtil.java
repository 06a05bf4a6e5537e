// Stand-in for the IDE's UIUtil: colours of lists and labels from the look and feel, and a CSS font rule.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Font;

public final class UIUtil {
  private UIUtil() {
  }

  public static Color getListBackground() {
    return UIManager.getColor("List.background");
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    return selected ? UIManager.getColor("List.selectionBackground") : getListBackground();
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }

  public static Color getLabelDisabledForeground() {
    return UIManager.getColor("Label.disabledForeground");
  }

  public static String getCssFontDeclaration(Font font, Color foreground, Color linkForeground, String liImg) {
    StringBuilder css = new StringBuilder("<style>body{font-family:\"").append(font.getFamily())
      .append("\";font-size:").append(font.getSize()).append("pt;");
    if (foreground != null) {
      css.append("color:").append(hex(foreground)).append(';');
    }
    css.append('}');
    if (linkForeground != null) {
      css.append("a{color:").append(hex(linkForeground)).append(";}");
    }
    return css.append("</style>").toString();
  }

  private static String hex(Color color) {
    return String.format("#%06x", color.getRGB() & 0xFFFFFF);
  }
}

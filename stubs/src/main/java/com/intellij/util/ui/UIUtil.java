// Stand-in for the IDE's UIUtil: colours of lists and labels from the look and feel, a CSS font rule, the cursor, work on the Swing thread, walking a component tree, showing and foster-parent marks, and mnemonics.
package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public final class UIUtil {
  private UIUtil() {
  }

  public static Color getListBackground() {
    return UIManager.getColor("List.background");
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    // focused is ignored; the IDE's UIUtil gives an inactive selection colour when the list lacks
    // focus.
    return selected ? UIManager.getColor("List.selectionBackground") : getListBackground();
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    // focused is ignored here as well, unlike the IDE's UIUtil.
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

  /** Marks a component as showing (or not) for code that asks before it paints, though it has no window here. */
  public static void markAsShowing(JComponent component, boolean value) {
    component.putClientProperty("showing.for.remote", value ? Boolean.TRUE : null);
  }

  /** Sets the component that a window-less component counts as its parent. */
  public static void setFosterParent(JComponent component, Component parent) {
    component.putClientProperty("foster.parent", parent);
  }

  /** The index of the mnemonic character in a text that marks it with a '&' or '_' before it, or -1. */
  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    if (index < 0) index = text.indexOf('_');
    return index >= 0 && index < text.length() - 1 ? index : -1;
  }

  /** The text without its mnemonic marker. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  private static String hex(Color color) {
    return String.format("#%06x", color.getRGB() & 0xFFFFFF);
  }

  public static void setCursor(java.awt.Component component, java.awt.Cursor cursor) {
    if (component.getCursor() != cursor) component.setCursor(cursor);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  public static Color toAlpha(Color color, int alpha) {
    Color base = color == null ? Color.BLACK : color;
    return new Color(base.getRed(), base.getGreen(), base.getBlue(), alpha);
  }

  public static void layoutRecursively(java.awt.Component component) {
    if (!(component instanceof java.awt.Container container)) return;
    container.doLayout();
    for (java.awt.Component child : container.getComponents()) layoutRecursively(child);
  }

  public static com.intellij.util.containers.JBTreeTraverser<java.awt.Component> uiTraverser(java.awt.Component root) {
    return new com.intellij.util.containers.JBTreeTraverser<>(root, component ->
      component instanceof java.awt.Container container ? java.util.Arrays.asList(container.getComponents()) : java.util.List.of());
  }

  /** The font itself: the JDK's logical fonts fall back to other fonts for missing characters already. */
  public static Font getFontWithFallback(Font font) {
    return font;
  }
}

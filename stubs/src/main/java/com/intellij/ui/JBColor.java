// Stand-in for the IDE's JBColor: colours of the current look and feel.
package com.intellij.ui;

import javax.swing.UIManager;
import java.awt.Color;

public class JBColor extends Color {
  public JBColor(Color color) {
    super(color.getRGB(), true);
  }

  public static Color background() {
    Color color = UIManager.getColor("Panel.background");
    return new JBColor(color == null ? Color.WHITE : color);
  }

  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA, Color.MAGENTA);
  public static final JBColor PanelBackground = new JBColor(background());

  /** A colour for the light and the dark theme; the stand-in's look and feel is light. */
  public JBColor(Color regular, Color dark) {
    // Dark is ignored; the IDE's JBColor uses it under a dark theme.
    this(regular);
  }

  public static Color border() {
    Color color = UIManager.getColor("Component.borderColor");
    return new JBColor(color == null ? Color.GRAY : color);
  }

  public static JBColor namedColor(String name, Color fallback) {
    Color color = UIManager.getColor(name);
    return new JBColor(color == null ? fallback : color);
  }

  public static Color foreground() {
    Color color = UIManager.getColor("Label.foreground");
    return new JBColor(color == null ? Color.BLACK : color);
  }
}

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
}

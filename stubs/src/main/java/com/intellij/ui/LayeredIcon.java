// Stand-in for the IDE's LayeredIcon: icons painted one over another at offsets.
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] xOffsets;
  private final int[] yOffsets;

  public LayeredIcon(int layerCount) {
    icons = new Icon[layerCount];
    xOffsets = new int[layerCount];
    yOffsets = new int[layerCount];
  }

  public void setIcon(Icon icon, int layer, int offset) {
    icons[layer] = icon;
    xOffsets[layer] = offset;
    yOffsets[layer] = offset;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) {
        icons[i].paintIcon(c, g, x + xOffsets[i], y + yOffsets[i]);
      }
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) {
        width = Math.max(width, xOffsets[i] + icons[i].getIconWidth());
      }
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) {
        height = Math.max(height, yOffsets[i] + icons[i].getIconHeight());
      }
    }
    return height;
  }
}

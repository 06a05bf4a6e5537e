package com.intellij.ide.consent;

import org.junit.jupiter.api.Test;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.assertFalse;

class FocusBorderButtonTest {
  @Test
  void paintsNoBorderWithoutFocus() {
    FocusBorderButton button = new FocusBorderButton(new ButtonPanel(() -> {}));
    button.setSize(80, 24);
    button.setBorderPainted(true);
    BufferedImage image = new BufferedImage(80, 24, BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    button.paint(g);
    g.dispose();
    assertFalse(button.isBorderPainted());
  }
}

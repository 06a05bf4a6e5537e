package com.intellij.ide.consent;

import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FocusBorderButtonTest {
  @Test
  void paintsNoBorderWithoutFocus() {
    FocusBorderButton button = new FocusBorderButton(new ButtonPanel(() -> {}));
    button.setSize(80, 24);
    button.setBorderPainted(true);
    BufferedImage image = new BufferedImage(80, 24, BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    // paint itself sets the border flag: a flag set to true beforehand must be cleared when the
    // button lacks focus.
    button.paint(g);
    g.dispose();
    assertFalse(button.isBorderPainted());
  }

  @Test
  void paintsTheBorderWhileItIsTheFocusOwner() {
    FocusBorderButton button = new FocusBorderButton(new ButtonPanel(() -> {}));
    button.setSize(80, 24);
    button.setBorderPainted(false);
    // The finally block resets the focus owner to null, so later tests start with no focus owner.
    focus(button);
    try {
      BufferedImage image = new BufferedImage(80, 24, BufferedImage.TYPE_INT_ARGB);
      Graphics g = image.getGraphics();
      button.paint(g);
      g.dispose();
      assertTrue(button.isBorderPainted());
    }
    finally {
      focus(null);
    }
  }

  /** Makes {@code component} the keyboard focus owner, as the window system would (none when null). */
  private static void focus(Component component) {
    // The anonymous subclass reaches the protected setGlobalFocusOwner; the manager instance is
    // not kept.
    new DefaultKeyboardFocusManager() {{
      setGlobalFocusOwner(component);
    }};
  }
}

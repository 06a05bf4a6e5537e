/*
 * Lays out its children along one axis and, for assistive technology, reports them as one group
 * with a localized name. getAccessibleContext returns the stored context unchanged when
 * RuntimeFlags.mode() returns 0. Otherwise it creates an AccessibleBoxContext on first use and
 * names it from a bundle key. That key is built once when the class loads.
 */
package com.intellij.ide.consent;

import com.intellij.accessibility.AccessibilityUtils;
import com.intellij.ide.IdeBundle;
import com.intellij.ui.components.JBBox;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.Box;

class AccessibleBox extends JBBox {

  AccessibleBox(int axis) {
    super(axis);
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    int mode = RuntimeFlags.mode();
    if (mode == 0) {
      return accessibleContext;
    }
    // The context is cached in the inherited field, so the bundle lookup and name assignment
    // happen only on the first call.
    if (accessibleContext == null) {
      accessibleContext = new AccessibleBoxContext(this);
      accessibleContext.setAccessibleName(IdeBundle.message(accessibleNameKey));
    }
    return accessibleContext;
  }

  private final static String accessibleNameKey;

  static {
    // the bundle key is stored XOR-encoded and decoded once when the class loads
    char[] chars = "".toCharArray();
    int index = 0;
    boolean decodeFirst = chars.length <= 1;
    while (decodeFirst || index < chars.length) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 92;
          break;
        case 1:
          mask = 34;
          break;
        case 2:
          mask = 127;
          break;
        case 3:
          mask = 36;
          break;
        case 4:
          mask = 103;
          break;
        case 5:
          mask = 46;
          break;
        default:
          mask = 51;
          break;
      }
      // Each char is XORed with 26 ^ mask, where the mask cycles through seven values by position
      // modulo 7.
      chars[index] = (char) (chars[index] ^ (26 ^ mask));
      index++;
      decodeFirst = false;
    }
    accessibleNameKey = new String(chars).intern();
  }

  // Nested here, inside a Box, because Box.AccessibleBox is protected; inside a Box the simple name AccessibleBox means Box's class.
  static class AccessibleBoxContext extends Box.AccessibleBox {
    final com.intellij.ide.consent.AccessibleBox owner;

    AccessibleBoxContext(com.intellij.ide.consent.AccessibleBox box) {
        // The qualified super call binds the inherited Box.AccessibleBox to this box as its
        // enclosing instance.
        box.super();
        this.owner = box;
    }

    @Override
    public AccessibleRole getAccessibleRole() {
        return AccessibilityUtils.GROUPED_ELEMENTS;
    }
  }
}

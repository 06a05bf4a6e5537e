package com.intellij.ide.consent;

import com.intellij.accessibility.AccessibilityUtils;

import javax.accessibility.AccessibleRole;
import javax.swing.Box;

class AccessibleBoxContext extends Box.AccessibleBox {
    final AccessibleBox owner;

    AccessibleBoxContext(AccessibleBox box) {
        box.super();
        this.owner = box;
    }

    @Override
    public AccessibleRole getAccessibleRole() {
        return AccessibilityUtils.GROUPED_ELEMENTS;
    }
}

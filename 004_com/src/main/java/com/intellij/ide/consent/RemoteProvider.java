/*
 * Repaints a dialog's root pane each time its window is activated.
 */
package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RemoteProvider extends WindowAdapter {
    /**
     * Dialog whose root pane is repainted; set once in the constructor.
     */
    final DialogWrapper dialog;

    RemoteProvider(DialogWrapper dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowActivated(WindowEvent e) {
        this.dialog.getRootPane().repaint();
    }
}

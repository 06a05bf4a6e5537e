/*
 * Swing action that calls setMode on the ModeSwitcher with mode 3, for the target that
 * resolveTarget finds from the triggering event.
 */
package app.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ModeActionThree extends AbstractAction {
    private final ModeSwitcher outer;

    ModeActionThree(ModeSwitcher switcher, String name) {
        super(name);
        this.outer = switcher;
    }

    public void actionPerformed(ActionEvent event) {
        this.outer.setMode((byte) 3, this.outer.resolveTarget(event));
    }
}

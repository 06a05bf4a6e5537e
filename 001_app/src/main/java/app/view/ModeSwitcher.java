package app.view;

import java.awt.event.ActionEvent;

/**
 * Switches the display mode of a view's background; actions switch the mode of the view they are fired in.
 */
class ModeSwitcher {
  private final Figure view;

  ModeSwitcher(Figure view) {
    this.view = view;
  }

  void setMode(byte mode, Figure target) {
    if (target != null) {
      ((ImageFigure) target.getBackgroundDrawable()).setMode(mode);
      target.updateView();
    }
  }

  Figure resolveTarget(ActionEvent event) {
    return ActionUtil.findFigure(event, view);
  }
}

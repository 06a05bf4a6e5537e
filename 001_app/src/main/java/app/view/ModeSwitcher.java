package app.view;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a display mode per view; actions switch the mode of the view they are fired in.
 */
class ModeSwitcher {
  private final Figure view;
  private final Map modes = new HashMap();

  ModeSwitcher(Figure view) {
    this.view = view;
  }

  void setMode(byte mode, Figure target) {
    if (target != null) {
      modes.put(target, Byte.valueOf(mode));
      target.updateView();
    }
  }

  Figure resolveTarget(ActionEvent event) {
    return ActionUtil.findFigure(event, view);
  }
}

package app.view;

import java.awt.event.ActionEvent;

/**
 * Finds the view an action works on.
 */
final class ActionUtil {
  private ActionUtil() {
  }

  /** The view the event's source lies in, else the given one. */
  static Figure findFigure(ActionEvent event, Figure fallback) {
    // A null event, or a source for which no view is found, falls back to the given view.
    Figure figure = event == null ? null : Figure.of(event.getSource());
    return figure != null ? figure : fallback;
  }
}

package app.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The timer action of a {@link SelectionDelay}: hands the pending event on and clears it.
 */
final class SelectionTimerAction implements ActionListener {
  private final SelectionDelay delay;

  SelectionTimerAction(SelectionDelay delay) {
    this.delay = delay;
  }

  public void actionPerformed(ActionEvent e) {
    ValueEvent pending = SelectionDelay.getPending(delay);
    if (pending != null) {
      SelectionDelay.setPending(delay, null);
      SelectionDelay.getOuter(delay).selectionSettled(pending);
    }
  }
}

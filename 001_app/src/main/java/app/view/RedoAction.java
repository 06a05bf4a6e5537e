package app.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RedoAction extends AbstractAction {
  private final UndoManager undoManager;

  /**
   * Initializes this action.
   *
   * @param undoManager The UndoManager on which this action redoes.
   */
  RedoAction(final UndoManager undoManager) {
    super("Redo");
    this.undoManager = undoManager;
    // Starts disabled; updateState is expected to enable it once there is something to redo.
    this.setEnabled(false);
  }

  /**
   * Redoes last action.
   */
  public void actionPerformed(final ActionEvent ae) {
    undoManager.redo();
    // Refreshes the enabled state after the redo, since the redo stack has just changed.
    UndoManager.updateState(undoManager);
  }
}

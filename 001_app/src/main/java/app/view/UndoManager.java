package app.view;

/**
 * The undo history of a view; its redo action is enabled while there is something to redo.
 */
class UndoManager extends javax.swing.undo.UndoManager {
  private RedoAction redoAction;

  RedoAction getRedoAction() {
    if (redoAction == null) {
      redoAction = new RedoAction(this);
      updateState(this);
    }
    return redoAction;
  }

  public synchronized boolean addEdit(javax.swing.undo.UndoableEdit edit) {
    boolean added = super.addEdit(edit);
    updateState(this);
    return added;
  }

  public synchronized void undo() {
    super.undo();
    updateState(this);
  }

  static void updateState(UndoManager manager) {
    if (manager.redoAction != null) {
      manager.redoAction.setEnabled(manager.canRedo());
    }
  }
}

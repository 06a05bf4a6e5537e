package app.view;

import javax.swing.SwingUtilities;

/**
 * Edits a value of a target: a new value waits as pending until the {@link EditorTask} stores it
 * through the value store, then the target is refreshed.
 */
class PathEditor {
  /** Writes a value into a target. */
  interface ValueStore {
    void store(Object target, Object value);
  }

  final Object target;
  private final ValueStore store;
  private final Overlay overlay;
  private Object pending;

  PathEditor(Object target, ValueStore store, Overlay overlay) {
    this.target = target;
    this.store = store;
    this.overlay = overlay;
  }

  /** Keeps the value and stores it on the event thread. */
  void setValue(Object value) {
    pending = value;
    SwingUtilities.invokeLater(new EditorTask(this));
  }

  void refresh(Object target) {
    pending = null;
    if (overlay != null) {
      overlay.update();
    }
  }

  static Object pendingValue(PathEditor editor) {
    return editor.pending;
  }

  static ValueStore valueStore(PathEditor editor) {
    return editor.store;
  }
}

package app.view;

import javax.swing.event.ChangeListener;

/**
 * Interface for editors that can toggle between an editing and a non-editing state and track
 * whether they contain uncommitted changes.
 */
public interface ToggleableEditor {
  /**
   * True while an edit started by startEdit has been neither committed nor cancelled.
   */
  boolean isEditing();

  boolean canEdit(EditTarget target);

  boolean hasChanges();

  void cancelEdit();

  void startEdit(EditTarget target);

  void commitEdit();

  void addChangeListener(ChangeListener listener);

  void removeChangeListener(ChangeListener listener);
}

package app.view;

/**
 * Owns a drag that a mouse release ends.
 */
interface DragController {
  /** Ends the drag; commit tells whether its result stays. */
  void finishDrag(boolean commit);
}

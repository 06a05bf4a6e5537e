package app.view;

/**
 * Knows what is being dragged until the drag ends; {@link DragEndHandler} clears it at the end.
 */
class DragHelper {
  /**
   * Null before a drag and again once the drag has ended.
   */
  Object dragged;

  static void setDragged(DragHelper helper, Object dragged) {
    helper.dragged = dragged;
  }
}

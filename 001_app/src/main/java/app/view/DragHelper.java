package app.view;

import java.awt.dnd.DragSource;
import java.awt.dnd.DragGestureEvent;

/**
 * Starts drags of a {@link Transfer} and knows what is being dragged until the drag ends.
 */
class DragHelper {
  Object dragged;

  /** Starts the drag of the transfer for the gesture; {@link DragEndHandler} clears it at the end. */
  void startDrag(DragGestureEvent gesture, Transfer transfer) {
    dragged = transfer;
    gesture.startDrag(DragSource.DefaultMoveDrop, new SingleFlavorTransferable(transfer), new DragEndHandler(this));
  }

  static void setDragged(DragHelper helper, Object dragged) {
    helper.dragged = dragged;
  }
}

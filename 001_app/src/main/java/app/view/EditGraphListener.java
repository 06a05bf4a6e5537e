package app.view;

import app.reflect.GraphEdge;
import app.reflect.GraphEvent;
import app.reflect.GraphListener;

/**
 * Ends an orthogonal edit when the edited edge, or one of its end nodes, is removed from the graph.
 */
class EditGraphListener implements GraphListener {
  private final OrthogonalEditMode mode;

  EditGraphListener(OrthogonalEditMode mode) {
    this.mode = mode;
  }

  public void onGraphEvent(GraphEvent event) {
    EdgeRealizer path = OrthogonalEditMode.peekEditedPath(mode);
    // Nothing is done when no edit is running or the edited path has no edge.
    if (path == null || path.getEdge() == null) {
      return;
    }
    GraphEdge edge = path.getEdge();
    Object data = event.getData();
    // && binds tighter than ||. The edit ends when this edge is removed, or when either of its end
    // nodes is.
    boolean gone = event.getType() == GraphEvent.EDGE_REMOVAL && data == edge
        || event.getType() == GraphEvent.NODE_REMOVAL && (data == edge.source() || data == edge.target());
    if (gone) {
      OrthogonalEditMode.finishEditingOf(mode);
    }
  }
}

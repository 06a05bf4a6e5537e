package app.view;

import app.reflect.GraphCursor;
import app.reflect.NodeCursor;

/**
 * Keeps copies of realizers before they are changed, for example for undo.
 */
public interface RealizerBackup {
  void backupRealizers(Graph graph, NodeCursor nodes);

  void backupRealizers(Graph graph, GraphCursor edges);
}

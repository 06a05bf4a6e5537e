package app.layout;

import app.reflect.ArrayCursor;
import app.reflect.GraphCursor;
import app.reflect.NodeCursor;
import java.util.Collection;

/**
 * Cursors over collections of nodes or edges.
 */
public final class Cursors {
  private Cursors() {
  }

  public static NodeCursor nodeCursor(Collection nodes) {
    // Works on a toArray snapshot, so later changes to the collection are not seen.
    return ArrayCursor.nodes(nodes.toArray());
  }

  public static GraphCursor edgeCursor(Collection edges) {
    return ArrayCursor.edges(edges.toArray());
  }
}

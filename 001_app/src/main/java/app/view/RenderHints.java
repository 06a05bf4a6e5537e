package app.view;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Rendering hints of graph painting: the level of detail, and the edge grid of the graph being
 * painted.
 */
final class RenderHints {
  static final RenderingHints.Key DETAIL_KEY = new HintValueKey();
  static final HintValue DETAIL_FULL = new HintValue("full detail");
  static final HintValue DETAIL_LOW = new HintValue("low detail");
  static final RenderingHints.Key EDGE_INDEX = new RenderingHints.Key(443557) {
    public boolean isCompatibleValue(Object val) {
      // RenderingHints refuses any other value for this key.
      return val == null || val instanceof IndexHint;
    }
  };

  private RenderHints() {
  }

  /**
   * Low detail asks for plain lines.
   */
  static boolean isSimplePainting(Graphics2D g) {
    // A graphics without the hint counts as full detail.
    return DETAIL_LOW.equals(g.getRenderingHint(DETAIL_KEY));
  }

  static IndexHint createHint(Graph graph, SpatialIndex index) {
    return new IndexHint(graph, index);
  }
}

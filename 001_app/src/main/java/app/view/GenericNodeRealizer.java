package app.view;

import app.geom.LayoutSize;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;

/**
 * A node realizer whose parts come from a named {@link NodeRealizerConfig}: a {@link NodePainter}
 * in the painter slot paints and hit-tests the node, a {@link SizeProvider} bounds its size.
 */
public class GenericNodeRealizer extends NodeRealizer {
  NodeRealizerConfig config;
  private Object configuration;
  private final Map styleProperties = new HashMap();

  public GenericNodeRealizer() {
  }

  /**
   * A copy of the other realizer, with its configuration when it is a generic one.
   */
  public GenericNodeRealizer(NodeRealizer other) {
    // The base state is copied first. The config and configuration are shared, not duplicated.
    super(other);
    if (other instanceof GenericNodeRealizer) {
      GenericNodeRealizer g = (GenericNodeRealizer) other;
      config = g.config;
      configuration = g.configuration;
      // The style entries go into this realizer's own map, so a later setStyleProperty on one
      // realizer leaves the other alone. The values themselves are shared.
      styleProperties.putAll(g.styleProperties);
    }
  }

  public NodeRealizer createCopy() {
    return new GenericNodeRealizer(this);
  }

  public void setStyleProperty(String key, Object value) {
    styleProperties.put(key, value);
  }

  public Object getStyleProperty(String key) {
    return styleProperties.get(key);
  }

  public void setConfiguration(Object configuration) {
    this.configuration = configuration;
  }

  public Object getConfiguration() {
    return configuration;
  }

  private NodePainter painter() {
    // A painter slot that holds something other than a NodePainter falls back to the base painting
    // and hit test.
    return config != null && config.painterConfig instanceof NodePainter
        ? (NodePainter) config.painterConfig : null;
  }

  /**
   * Brings the size within the bounds of the configuration's size provider.
   */
  public void updateState() {
    SizeProvider sizes = config == null ? null : config.sizeProvider;
    // With no config or no size provider, the size is left unchanged.
    if (sizes == null) {
      return;
    }
    double w = getWidth(), h = getHeight();
    LayoutSize min = sizes.getMinimumSize(this);
    LayoutSize max = sizes.getMaximumSize(this);
    // Each dimension is clamped on its own: minimum first, then maximum, so the maximum wins when
    // they conflict. Example: width 50, min 60, max 55 gives 55.
    if (min != null) {
      w = Math.max(w, min.getWidth());
      h = Math.max(h, min.getHeight());
    }
    if (max != null) {
      w = Math.min(w, max.getWidth());
      h = Math.min(h, max.getHeight());
    }
    setSize(w, h);
  }

  /**
   * Asks the views of the owner graph to repaint.
   */
  public void invalidate() {
    Graph graph = getOwnerGraph();
    // A realizer not yet in a graph has no views to tell.
    if (graph != null) {
      graph.updateOverlays();
    }
  }

  public void paint(Graphics2D g) {
    NodePainter p = painter();
    if (p == null) {
      super.paint(g);
    } else {
      p.paint(this, g);
    }
  }

  public void paintSloppy(Graphics2D g) {
    NodePainter p = painter();
    if (p == null) {
      super.paintSloppy(g);
    } else {
      p.paintSloppy(this, g);
    }
  }

  public boolean contains(double x, double y) {
    NodePainter p = painter();
    return p == null ? super.contains(x, y) : p.containsPoint(this, x, y);
  }
}

package app.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * The paint order of a {@link LayeredRenderer}: edges before nodes; when layered, by the
 * renderer's layer first; when ordered, nodes of one layer by their order. Hidden or disabled
 * orders hand out nothing.
 */
public class DefaultElementOrder implements ElementOrder {
  private final LayeredRenderer renderer;
  private boolean enabled = true;
  private boolean layered = true;
  private boolean ordered;
  private boolean sorted;
  private boolean visible = true;

  public DefaultElementOrder(LayeredRenderer renderer) {
    this.renderer = renderer;
  }

  public Iterator elements(final Graph graph, int kinds) {
    // When hidden or disabled, an empty iterator is returned, so nothing is painted.
    if (!enabled || !visible) {
      return new ArrayList().iterator();
    }
    // Starts from the edges-then-nodes order. Collections.sort is stable, so that order holds
    // among items that compare equal.
    ArrayList items = DefaultItemPainter.items(graph, kinds);
    if (layered || ordered) {
      Collections.sort(items, new Comparator() {
        public int compare(Object a, Object b) {
          // Layer decides first; with layering off, every item ties at this step.
          int c = layered ? Integer.compare(layer(graph, a), layer(graph, b)) : 0;
          // Node order only breaks ties between two nodes; an edge and a node keep their starting
          // order.
          if (c == 0 && ordered && a instanceof app.reflect.GraphNode
              && b instanceof app.reflect.GraphNode) {
            c = Integer.compare(graph.getRealizer((app.reflect.GraphNode) a).getOrder(),
                graph.getRealizer((app.reflect.GraphNode) b).getOrder());
          }
          return c;
        }
      });
    }
    return items.iterator();
  }

  private int layer(Graph graph, Object item) {
    // Anything that is not an edge is taken as a node; other items throw ClassCastException.
    return item instanceof app.reflect.GraphEdge
        ? renderer.getLayer(graph, (app.reflect.GraphEdge) item)
        : renderer.getLayer(graph, (app.reflect.GraphNode) item);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isLayered() {
    return layered;
  }

  public void setLayered(boolean layered) {
    this.layered = layered;
  }

  public boolean isOrdered() {
    return ordered;
  }

  public void setOrdered(boolean ordered) {
    this.ordered = ordered;
  }

  public boolean isSorted() {
    return sorted;
  }

  public void setSorted(boolean sorted) {
    this.sorted = sorted;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}

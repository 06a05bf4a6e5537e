package app.reflect;

/**
 * Cursor over a snapshot of items, so the items may be removed from their graph or list while it
 * walks. {@link #nodes} and {@link #edges} make the typed cursors.
 */
public class ArrayCursor implements ItemCursor {
  /**
   * Fixed at construction; later changes to the list the items came from are not seen.
   */
  final Object[] items;
  /**
   * Starts at 0, so a new cursor already stands on the first item; on an empty array ok() is false
   * at once.
   */
  int index;

  public ArrayCursor(Object[] items) {
    this.items = items;
  }

  public static NodeCursor nodes(Object[] items) {
    return new Nodes(items);
  }

  public static GraphCursor edges(Object[] items) {
    return new Edges(items);
  }

  public boolean ok() {
    return index >= 0 && index < items.length;
  }

  public boolean valid() {
    return ok();
  }

  public boolean isValid() {
    return ok();
  }

  public void next() {
    index++;
  }

  public void moveNext() {
    next();
  }

  /**
   * Only valid while ok(); past the end it throws ArrayIndexOutOfBoundsException.
   */
  public Object current() {
    return items[index];
  }

  public void toFirst() {
    index = 0;
  }

  public int size() {
    return items.length;
  }

  static final class Nodes extends ArrayCursor implements NodeCursor {
    Nodes(Object[] items) {
      super(items);
    }

    public GraphNode current() {
      return (GraphNode) items[index];
    }

    public GraphNode node() {
      return current();
    }
  }

  static final class Edges extends ArrayCursor implements GraphCursor {
    Edges(Object[] items) {
      super(items);
    }

    public GraphEdge current() {
      return (GraphEdge) items[index];
    }

    public GraphEdge edge() {
      return current();
    }

    public GraphEdge currentEdge() {
      return current();
    }

    /**
     * An edge cursor's node is the target of the current edge, not its source.
     */
    public GraphNode node() {
      return current().target();
    }
  }
}

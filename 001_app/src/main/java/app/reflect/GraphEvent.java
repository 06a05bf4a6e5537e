package app.reflect;

import java.util.EventObject;

/**
 * A change of a {@link BaseGraph}: its type and the item it concerns.
 */
public class GraphEvent extends EventObject {
  /**
   * Listeners tell changes apart by these type codes.
   */
  public static final byte NODE_CREATION = 0;
  public static final byte EDGE_CREATION = 1;
  public static final byte NODE_REMOVAL = 3;
  /** An item changed and its views should be refreshed. */
  public static final byte ITEM_CHANGE = 4;
  public static final byte EDGE_REMOVAL = 5;
  public static final byte EDGE_REINSERTION = 7;
  /** Opens a batch of changes. */
  public static final byte PRE_EVENT = 12;
  /** Closes a batch of changes. */
  public static final byte POST_EVENT = 13;

  private final byte type;
  private final Object data;

  public GraphEvent(BaseGraph graph, byte type, Object data) {
    super(graph);
    this.type = type;
    this.data = data;
  }

  public byte getType() {
    return type;
  }

  public Object getData() {
    return data;
  }

  public BaseGraph getGraph() {
    return (BaseGraph) getSource();
  }
}

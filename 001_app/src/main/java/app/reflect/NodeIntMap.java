package app.reflect;

import java.util.HashMap;

/**
 * An int per node; a node without a value reads 0.
 */
public class NodeIntMap {
  private final HashMap values = new HashMap();

  public int getInt(Object node) {
    Object value = values.get(node);
    // A node never put reads 0.
    return value == null ? 0 : ((Integer) value).intValue();
  }

  public void put(Object node, int value) {
    values.put(node, Integer.valueOf(value));
  }
}

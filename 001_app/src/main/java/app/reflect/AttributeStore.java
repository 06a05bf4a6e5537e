package app.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * Named attributes of an object.
 */
public class AttributeStore {
  private final Map attributes = new HashMap();

  /**
   * A missing key and a key set to null both read null.
   */
  public Object getAttribute(Object key) {
    return attributes.get(key);
  }

  public void setAttribute(Object key, Object value) {
    attributes.put(key, value);
  }

  public void removeAttribute(Object key) {
    attributes.remove(key);
  }
}

package app.view;

import java.util.HashMap;

/**
 * A map from items to items.
 */
final class ObjectMap {
  private final HashMap map = new HashMap();

  Object get(Object key) {
    // Null for a key never put. As in HashMap, a null key or value is allowed.
    return map.get(key);
  }

  void put(Object key, Object value) {
    map.put(key, value);
  }

  void clear() {
    map.clear();
  }
}

package app.store;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MapStoreTest {
  @Test
  void valuesRoundTripAndMissingKeysReadEmpty() {
    // Anonymous subclasses make four distinct keys.
    Key flag = new Key() {}, ratio = new Key() {}, count = new Key() {}, name = new Key() {};
    KeyValueStore store = new MapStore();
    // Missing keys read as false, 0, 0 or null, with no exception.
    assertFalse(store.getBool(flag));
    assertEquals(0, store.getDouble(ratio));
    assertEquals(0, store.getInt(count));
    assertNull(store.get(name));

    store.putBool(flag, true);
    store.putDouble(ratio, 0.25);
    store.putInt(count, 7);
    store.put(name, "n");
    assertTrue(store.getBool(flag));
    assertEquals(0.25, store.getDouble(ratio));
    assertEquals(7, store.getInt(count));
    assertEquals("n", store.get(name));
    // Reading a key as another type throws instead of converting.
    assertThrows(ClassCastException.class, () -> store.getBool(count));

    store.clear();
    // clear removes every value, so reads fall back to the empty defaults.
    assertEquals(0, store.getInt(count));
  }
}

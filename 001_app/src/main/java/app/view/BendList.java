package app.view;

import app.reflect.ArrayCursor;
import app.reflect.ItemList;

/**
 * The bends of an edge, in order from the source to the target.
 */
public class BendList extends ItemList {
  public Bend firstBend() {
    return (Bend) first();
  }

  public Bend lastBend() {
    return (Bend) last();
  }

  /**
   * Bends are visited from source to target, as the list holds them.
   */
  public BendCursor cursor() {
    return new BendArrayCursor(toArray());
  }

  static final class BendArrayCursor extends ArrayCursor implements BendCursor {
    BendArrayCursor(Object[] bends) {
      super(bends);
    }
  }
}

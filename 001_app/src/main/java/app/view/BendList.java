package app.view;

import app.reflect.ArrayCursor;
import app.reflect.ItemList;

/**
 * The bends of an edge, in order from the source to the target.
 */
public class BendList extends ItemList {
  public TextValue firstBend() {
    return (TextValue) first();
  }

  public TextValue lastBend() {
    return (TextValue) last();
  }

  public TextValueCursor cursor() {
    return new BendArrayCursor(toArray());
  }

  static final class BendArrayCursor extends ArrayCursor implements TextValueCursor {
    BendArrayCursor(Object[] bends) {
      super(bends);
    }
  }
}

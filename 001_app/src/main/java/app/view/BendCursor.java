package app.view;

import app.reflect.ItemCursor;

/**
 * A cursor over bends.
 */
public interface BendCursor extends ItemCursor {
  default Bend value() {
    // Throws ClassCastException if the cursor holds something other than a bend.
    return (Bend) current();
  }

  default Bend bend() {
    return value();
  }

  default boolean valid() {
    return ok();
  }
}

package app.view;

import app.reflect.ItemCursor;

/**
 * A cursor over bends.
 */
public interface TextValueCursor extends ItemCursor {
  default TextValue value() {
    return (TextValue) current();
  }

  default TextValue bend() {
    return value();
  }

  default boolean valid() {
    return ok();
  }
}

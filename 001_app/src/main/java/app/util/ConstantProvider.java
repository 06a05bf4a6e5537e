package app.util;

/**
 * Answers the same value for every key.
 */
public final class ConstantProvider {
  private final Object value;

  private ConstantProvider(Object value) {
    this.value = value;
  }

  public static ConstantProvider create(Object value) {
    return new ConstantProvider(value);
  }

  public Object get(Object key) {
    return value;
  }
}

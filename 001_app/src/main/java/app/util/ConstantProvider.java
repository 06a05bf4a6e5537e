package app.util;

/**
 * One value that stands for every key.
 */
public final class ConstantProvider {
  private final Object value;

  private ConstantProvider(Object value) {
    this.value = value;
  }

  /**
   * Each call returns a new instance, even for the same value.
   */
  public static ConstantProvider create(Object value) {
    return new ConstantProvider(value);
  }
}

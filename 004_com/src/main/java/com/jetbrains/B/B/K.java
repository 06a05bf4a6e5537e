package com.jetbrains.B.B;

/** A notice: a value and its text. */
public class K<T> {
  private final T value;
  private final String text;

  /**
   * value and text are kept as given and may be null. The class offers no getters.
   */
  public K(T value, String text) {
    this.value = value;
    this.text = text;
  }
}

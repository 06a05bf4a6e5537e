package com.jetbrains.crypto;

/** A mutable Boolean value. */
public class BooleanHolder<T> {
  private Boolean value;

  public BooleanHolder(long key, Boolean value) {
    this.value = value;
  }

  public Boolean get() {
    return value;
  }

  public void set(Boolean value) {
    this.value = value;
  }
}

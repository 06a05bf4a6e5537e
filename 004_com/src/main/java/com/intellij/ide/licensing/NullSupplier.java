package com.intellij.ide.licensing;

import java.util.function.Supplier;

// Supplies the value that a licensing task starts from.
public final class NullSupplier {
  final Supplier<?> supplier;

  /**
   * The supplier is stored, not called, so no value is made until a task asks.
   */
  public NullSupplier(Supplier<?> supplier) {
    this.supplier = supplier;
  }
}

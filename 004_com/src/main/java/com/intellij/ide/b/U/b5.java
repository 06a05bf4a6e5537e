package com.intellij.ide.b.U;

import com.intellij.ide.b.J.bS;

import java.util.List;

/** A licence-server request: configuration, defaults and entries. */
public class b5 {
  private final bS config;
  private final BQ defaults;
  private final List entries;

  /**
   * The entries list is kept as passed, not copied.
   */
  public b5(bS config, BQ defaults, List entries, long key) {
    this.config = config;
    this.defaults = defaults;
    this.entries = entries;
  }
}

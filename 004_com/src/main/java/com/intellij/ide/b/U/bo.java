package com.intellij.ide.b.U;

import java.util.Date;

/** A licence text with its date. */
public class bo {
  private final String text;
  private final Date date;

  /**
   * The same Date object is kept, so a caller's later change to it shows here.
   */
  public bo(String text, Date date, long key) {
    this.text = text;
    this.date = date;
  }
}

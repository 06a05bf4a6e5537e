package com.intellij.licensing.core;

import java.util.Date;

// The base of a licence asset: its date, kind and text, filled in by the subclass.
public abstract class LicenseBase {
  /**
   * Each accessor takes a long key, and this base class places no rule on its value.
   */
  public abstract Date getDate(long key);

  public abstract boolean isTypeP(long key);

  public abstract boolean isTypeE(long key);

  public abstract boolean isTypeO(long key);

  public abstract boolean isTypeL(long key);

  public abstract boolean isTypeF(long key);

  public abstract String getText(long key);
}

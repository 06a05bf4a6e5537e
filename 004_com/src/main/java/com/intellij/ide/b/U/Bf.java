package com.intellij.ide.b.U;

import com.intellij.ide.b.i;
import com.intellij.ide.b.r;
import com.intellij.ide.b.J.bA;
import com.intellij.ide.b.J.bG;
import com.intellij.ide.b.J.c;

/** The licensing host of a thin-client session. */
public class Bf implements bA {
  private final bu owner;
  private final String runner;
  private final i product;
  private final c context;
  private final bG store;
  private final r descriptor;
  private final String text;

  /**
   * The seven values are stored as given. Nothing is looked up or checked here.
   */
  public Bf(bu owner, long key, String runner, i product, c context, bG store, r descriptor, String text) {
    this.owner = owner;
    this.runner = runner;
    this.product = product;
    this.context = context;
    this.store = store;
    this.descriptor = descriptor;
    this.text = text;
  }
}

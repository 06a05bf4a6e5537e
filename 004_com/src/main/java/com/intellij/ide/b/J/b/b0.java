package com.intellij.ide.b.J.b;

import com.intellij.ide.b.Z;
import com.intellij.ide.b.i;
import com.intellij.ide.b.J.bA;
import com.intellij.ide.b.J.bF;
import com.intellij.ide.b.V.r;

/** The base of a licence selection model: entries of a product, under a licensing host. */
abstract class b0 {
  final Z controller;
  final i product;
  final bA context;
  final r facade;
  final bF storage;

  /**
   * The split key parts are not kept. Subclasses share the five final references, which are
   * assigned once here.
   */
  b0(Z controller, i product, int keyHigh, bA context, r facade, char keyMiddle, short keyLow, bF storage) {
    this.controller = controller;
    this.product = product;
    this.context = context;
    this.facade = facade;
    this.storage = storage;
  }

  public abstract void b(R set, long key, boolean flag);

  public abstract void p(long key);
}

package com.intellij.ide.b.J.b;

import com.intellij.ide.b.Z;
import com.intellij.ide.b.i;
import com.intellij.ide.b.J.bA;
import com.intellij.ide.b.J.bF;

/** The base of a licence evaluation of a product, under a licensing host. */
abstract class ba {
  final Z controller;
  final i product;
  final bA context;
  final bF storage;

  /**
   * Only the four references are stored; they are final and assigned once.
   */
  ba(int keyHigh, Z controller, i product, bA context, char keyMiddle, short keyLow, bF storage) {
    this.controller = controller;
    this.product = product;
    this.context = context;
    this.storage = storage;
  }
}

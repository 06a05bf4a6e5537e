package com.intellij.ide.b.J.B;

import com.intellij.ui.components.JBPanel;

/** The base of a licence dialog panel over a model; B builds its layout. Its guards hold the normal path (N true, B false). */
abstract class Q<T> extends JBPanel<Q<T>> {
  final T model;

  Q(T model, long key) {
    this.model = model;
  }

  abstract void B(int keyHigh, char keyMiddle, short keyLow);

  /**
   * N() and B() have fixed results, so callers branching on them always go the same way.
   */
  static boolean N() {
    return true;
  }

  static boolean B() {
    return false;
  }
}

package com.intellij.ide.b.J.B;

import com.intellij.ui.components.JBPanel;

import javax.swing.JPanel;

/** The base of a titled licence-settings panel over a model; b_6 builds its content. */
abstract class G<T> extends JBPanel<G<T>> {
  final T model;
  final String title;

  /**
   * Both fields are final and set here, before any subclass constructor body runs.
   */
  G(long key, T model, String title) {
    this.model = model;
    this.title = title;
  }

  abstract JPanel b_6(long key);
}

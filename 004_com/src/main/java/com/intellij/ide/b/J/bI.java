package com.intellij.ide.b.J;

import com.intellij.ide.b.J.b.D;

import javax.swing.JComponent;

/** The view of a join model. */
public class bI extends JComponent {
  private final D model;

  /**
   * The model is fixed at construction, and the view never replaces it.
   */
  public bI(D model, long key) {
    this.model = model;
  }
}

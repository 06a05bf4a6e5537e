// Stand-in for the IDE's ActiveComponent: a component that can be switched active and that gives its Swing component.
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  void setActive(boolean active);

  JComponent getComponent();
}

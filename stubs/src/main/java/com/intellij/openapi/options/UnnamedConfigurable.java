// Stand-in for the IDE's UnnamedConfigurable: settings that make their component, apply, reset and report changes.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  /**
   * Abstract in the IDE, as are isModified and apply; this stub gives them defaults.
   */
  default JComponent createComponent() {
    return null;
  }

  default boolean isModified() {
    return false;
  }

  default void apply() {
  }

  default void reset() {
  }

  default void disposeUIResources() {
  }
}

// Stand-in for the IDE's Configurable: a named settings page, and the kinds of page there are (with a top component, project or application level, without scrolling or margin, castable by class name).
package com.intellij.openapi.options;

import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  /** What a page with a top component may ask of the dialog's header. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  interface TopComponentProvider {
    Component getCenterComponent(TopComponentController controller);

    default boolean isAvailable() {
      return true;
    }
  }

  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface NoScroll {
  }

  interface NoMargin {
  }

  /** A page that stands for another class's page, and says whether it can be cast to it. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}

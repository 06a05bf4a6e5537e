// Stand-in for the IDE's AccessibilityUtils: accessible roles that Swing lacks.
package com.intellij.accessibility;

import javax.accessibility.AccessibleRole;

public final class AccessibilityUtils {
  public static final AccessibleRole GROUPED_ELEMENTS = new AccessibleRole("groupedElements") {
  };

  private AccessibilityUtils() {
  }
}

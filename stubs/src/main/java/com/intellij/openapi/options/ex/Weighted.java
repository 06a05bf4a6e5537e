// Stand-in for the IDE's Weighted: an order among settings pages.
package com.intellij.openapi.options.ex;

public interface Weighted {
  int getWeight();
}

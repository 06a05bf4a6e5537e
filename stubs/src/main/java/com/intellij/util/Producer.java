// Stand-in for the IDE's Producer: makes a value on request.
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}

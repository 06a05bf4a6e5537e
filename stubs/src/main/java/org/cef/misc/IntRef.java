// Stand-in for the IDE's IntRef: an int handed back through a parameter.
package org.cef.misc;

public class IntRef {
  private int value;

  public void set(int value) {
    this.value = value;
  }

  public int get() {
    return value;
  }
}

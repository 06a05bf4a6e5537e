/*
 * Base iterator that rejects removal, leaving hasNext and next to subclasses.
 */
package com.jetbrains.codeWithMe.certpath;

import java.util.Iterator;

abstract class ReadOnlyIterator<T> implements Iterator<T> {
  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}

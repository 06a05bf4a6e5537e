package com.jetbrains.codeWithMe.certpath;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;

class ReadOnlyIteratorTest {
  @Test
  void removeIsRefused() {
    ReadOnlyIterator<String> iterator = new ReadOnlyIterator<>() {
      @Override
      public boolean hasNext() {
        return false;
      }

      @Override
      public String next() {
        throw new java.util.NoSuchElementException();
      }
    };
    // Only hasNext and next are given, so remove comes from ReadOnlyIterator and must throw.
    assertThrows(UnsupportedOperationException.class, iterator::remove);
  }
}

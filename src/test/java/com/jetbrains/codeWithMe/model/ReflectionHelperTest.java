package com.jetbrains.codeWithMe.model;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ReflectionHelperTest {
  @Test
  void packsTheArgumentsOfAReflectiveCallInOrderUnderEachSpelling() {
    long key = 0x2e6d7964b7ebL;
    // Autoboxing makes the expected elements Integer, Character, Short, String and Long, in call
    // order.
    Object[] expected = {7, 'k', (short) 3, "text", key};
    assertArrayEquals(expected, w.a(7, 'k', (short) 3, "text", key));
    assertArrayEquals(expected, ReflectionTable.arguments(7, 'k', (short) 3, "text", key));
    assertEquals(0, w.d().length);
  }
}

package com.intellij.ide.b.J.B;

/** A handler of a card switcher. */
public class b6 {
}

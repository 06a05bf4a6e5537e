package com.intellij.ide.b.N;

/** The licence dialog's event handler. */
public class D {
}

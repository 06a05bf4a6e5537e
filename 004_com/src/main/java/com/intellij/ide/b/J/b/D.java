package com.intellij.ide.b.J.b;

/** The model of a licence join view. */
public class D {
}

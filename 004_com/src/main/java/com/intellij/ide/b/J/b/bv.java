package com.intellij.ide.b.J.b;

/** A licence selection model. */
public interface bv {
}

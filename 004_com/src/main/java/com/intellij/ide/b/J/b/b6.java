package com.intellij.ide.b.J.b;

/** A licence selection node. */
public class b6 {
}

package com.intellij.ide.b.V;

/** A licence descriptor. */
public class r {
}

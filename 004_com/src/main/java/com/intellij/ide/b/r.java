package com.intellij.ide.b;

/** A licence descriptor. */
public class r {
}

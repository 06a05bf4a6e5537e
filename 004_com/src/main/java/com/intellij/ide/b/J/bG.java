package com.intellij.ide.b.J;

/** A licensing state. */
public class bG {
}

package com.intellij.ide.b;

/** A licensing connection of a session; U.bx is the thin client's. */
public class D {
}

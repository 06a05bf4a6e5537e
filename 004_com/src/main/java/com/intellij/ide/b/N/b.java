package com.intellij.ide.b.N;

/** A notification style of the licence dialog. */
public class b {
}

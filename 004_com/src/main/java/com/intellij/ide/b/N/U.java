package com.intellij.ide.b.N;

/** A licence state that the startup checks return. */
public class U {
}

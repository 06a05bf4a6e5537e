package com.intellij.ide.b.U;

/** A connection's licence state. */
public class p {
}

package com.intellij.ide.b.J.b;

/** A node of a licence dialog card. */
public class y {
}

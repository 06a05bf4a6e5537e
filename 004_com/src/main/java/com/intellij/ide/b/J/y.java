package com.intellij.ide.b.J;

/** A node of the licence dialog's card panel. */
public class y {
}

package com.intellij.ide.b.V;

/** The cards of the licence dialog; the constants are read by id. */
public enum m {
}

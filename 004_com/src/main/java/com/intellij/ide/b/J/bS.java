package com.intellij.ide.b.J;

/** A licence server configuration. */
public class bS {
}

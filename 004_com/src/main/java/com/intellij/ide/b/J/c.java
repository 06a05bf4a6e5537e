package com.intellij.ide.b.J;

/** A licensing context. */
public class c {
}

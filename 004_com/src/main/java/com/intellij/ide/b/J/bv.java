package com.intellij.ide.b.J;

/** A licence dialog view. */
public class bv {
}

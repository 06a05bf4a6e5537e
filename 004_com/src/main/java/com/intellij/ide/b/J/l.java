package com.intellij.ide.b.J;

/** A licence dialog list. */
public class l {
}

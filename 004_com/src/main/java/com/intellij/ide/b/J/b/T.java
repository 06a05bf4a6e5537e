package com.intellij.ide.b.J.b;

/** A licence dialog value of type X. */
public class T<X> {
}

package com.intellij.ide.b.J.b;

/** A set of licence entries. */
public class R {
}

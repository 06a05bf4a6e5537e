package com.intellij.ide.b;

/** A licence state text. */
public class s {
}

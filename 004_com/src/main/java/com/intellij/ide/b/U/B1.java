package com.intellij.ide.b.U;

/** A licence entry. */
public class B1 {
}

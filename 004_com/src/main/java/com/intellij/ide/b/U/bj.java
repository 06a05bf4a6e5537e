package com.intellij.ide.b.U;

/** A licence-dialog storage kind. */
public class bj {
}

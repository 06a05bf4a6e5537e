package com.intellij.ide.b.U;

/** The licence server defaults. */
public class BQ {
}

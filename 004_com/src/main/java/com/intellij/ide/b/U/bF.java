package com.intellij.ide.b.U;

/** A licence-server item. */
public class bF {
}

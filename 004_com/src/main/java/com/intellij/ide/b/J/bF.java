package com.intellij.ide.b.J;

/** The licence dialogs' storage. */
public class bF {
}

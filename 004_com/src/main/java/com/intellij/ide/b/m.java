package com.intellij.ide.b;

/** A licence entry of a product. */
public class m {
}

package com.intellij.ide.b.J.b;

/** A licence evaluation. */
interface E {
}

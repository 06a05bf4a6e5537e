package com.intellij.ide.b.J.b;

/** A kind of licence selection. */
class K {
}

package com.intellij.ide.b.J.b;

/** A source of licence selection events. */
class s {
}

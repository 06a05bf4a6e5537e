package com.intellij.ide.b.J.b;

/** A licence evaluation: a licence that does not apply. */
class k extends m {
}

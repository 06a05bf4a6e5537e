package com.intellij.ide.b.J.b;

/** A licence evaluation: no licence. */
class Y extends m {
}

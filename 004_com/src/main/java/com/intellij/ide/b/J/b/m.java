package com.intellij.ide.b.J.b;

/** The result of a licence evaluation. */
abstract class m {
}

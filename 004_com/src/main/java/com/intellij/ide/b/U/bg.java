package com.intellij.ide.b.U;

/** A time-limited licence record. */
public class bg extends com.intellij.auth.V.N {
}

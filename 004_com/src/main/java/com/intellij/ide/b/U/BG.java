package com.intellij.ide.b.U;

/** A licence record of a licence server. */
public class BG extends com.intellij.auth.V.N {
}

package com.intellij.ide.b.U;

/** A licence-key item of a provider's list. */
public class be extends com.intellij.ide.b.Q {
}

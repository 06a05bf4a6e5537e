package com.intellij.ide.b.U;

/** A licence-server item of a provider's list. */
public class b4 extends com.intellij.ide.b.Q {
}

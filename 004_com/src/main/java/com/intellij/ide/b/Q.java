package com.intellij.ide.b;

/** An item of a licence provider's list; U.b4 and U.be are its kinds. */
public class Q {
}

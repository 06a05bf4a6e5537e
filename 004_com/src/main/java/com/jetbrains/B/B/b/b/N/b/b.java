package com.jetbrains.B.B.b.b.N.b;

// Relocated crypto class of the licence-signature check; which algorithm it is is chosen by hidden names.
public final class b {
}

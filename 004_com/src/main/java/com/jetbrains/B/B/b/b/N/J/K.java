package com.jetbrains.B.B.b.b.N.J;

// Relocated crypto class of the licence-signature check; which algorithm it is is chosen by hidden names.
public final class K implements com.jetbrains.B.B.b.b.N.f {
}

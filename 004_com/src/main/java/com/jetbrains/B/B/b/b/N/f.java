package com.jetbrains.B.B.b.b.N;

// Relocated crypto class of the licence-signature check; which algorithm it is is chosen by hidden names.
public interface f {
}

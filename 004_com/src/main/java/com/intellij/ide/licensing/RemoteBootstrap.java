package com.intellij.ide.licensing;

// Marks that the licensing session registry has been set up.
public final class RemoteBootstrap {
}

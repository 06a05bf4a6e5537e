package com.intellij.ide.licensing.session;

// A plug-in entry of a licensing session.
public interface PluginEntry {
}

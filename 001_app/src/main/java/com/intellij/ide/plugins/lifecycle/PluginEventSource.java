package com.intellij.ide.plugins.lifecycle;

/**
 * Marks a listener for plug-in events.
 */
public interface PluginEventSource {
}

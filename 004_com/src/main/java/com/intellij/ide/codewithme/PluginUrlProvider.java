package com.intellij.ide.codewithme;

/** Provides the plug-in links of a settings panel. */
public class PluginUrlProvider {
}

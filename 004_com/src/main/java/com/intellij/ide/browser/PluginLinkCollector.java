package com.intellij.ide.browser;

/** Collects the links of a notification panel. */
public class PluginLinkCollector {
}

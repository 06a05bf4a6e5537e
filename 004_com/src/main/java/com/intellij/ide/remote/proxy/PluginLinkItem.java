package com.intellij.ide.remote.proxy;

/**
 * This interface has no members and serves only as a type.
 */
public interface PluginLinkItem {
}

package com.intellij.ide.remote.proxy;

/** A collaboration session as a link node. */
public interface ProxySession extends PluginLinkNode {
}

package com.intellij.ide.remote.links.proxy;

/**
 * This interface has no members and serves only as a type for link targets.
 */
public interface LinkTarget {
}

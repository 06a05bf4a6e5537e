package com.intellij.ide.remote.proxy;

/**
 * This interface has no members, so any expiry rule lives in the implementers.
 */
public interface ExpiryPolicy {
}

package com.intellij.ide.licensing.core;

/**
 * This interface has no members and serves only as a handle type.
 */
public interface RequestHandle {
}

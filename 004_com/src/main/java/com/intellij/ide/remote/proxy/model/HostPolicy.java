package com.intellij.ide.remote.proxy.model;

/**
 * This interface has no members and serves only as a type.
 */
public interface HostPolicy {
}

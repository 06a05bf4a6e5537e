package com.intellij.ide.remote.browser;

/**
 * This interface has no members and serves only as a type for the backend.
 */
public interface BackendEnvironment {
}

package com.intellij.remoting.result;

/**
 * This interface has no members and serves only as a type.
 */
public interface BrowseResult {
}

package com.intellij.shared.status;

/**
 * This interface has no members and serves only as a type.
 */
public interface LinkStatus {
}

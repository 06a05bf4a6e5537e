package com.intellij.ide.core;

/**
 * No members, so implementing it adds no obligations.
 */
public interface Handle {
}

package com.intellij.ide.core.remote;

/**
 * Declares no members; it only marks a type.
 */
public interface Scope {
}

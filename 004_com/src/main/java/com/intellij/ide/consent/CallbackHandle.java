package com.intellij.ide.consent;

/**
 * Declares no members; it only marks a type.
 */
public interface CallbackHandle {
}

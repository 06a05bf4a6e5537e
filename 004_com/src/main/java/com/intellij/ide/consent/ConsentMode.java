package com.intellij.ide.consent;

/**
 * Declares no members; it only names a kind of value.
 */
public interface ConsentMode {
}

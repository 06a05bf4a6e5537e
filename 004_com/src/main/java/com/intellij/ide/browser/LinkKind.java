package com.intellij.ide.browser;

/**
 * Has no members, and getTarget may return null instead of an instance.
 */
public interface LinkKind {
}

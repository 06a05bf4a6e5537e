package com.intellij.ide.licensing.data;

/**
 * This interface has no members, so result details carry nothing through this type.
 */
public interface ResultDetails {
}

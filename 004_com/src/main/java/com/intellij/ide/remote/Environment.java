package com.intellij.ide.remote;

/**
 * This interface has no members, and it is not the browser package's Environment type.
 */
public interface Environment {
}

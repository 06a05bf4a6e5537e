package com.intellij.ide.licensing;

/**
 * This generic interface has no members, and the interface itself places no bound on T.
 */
public interface SharedHolder<T> {
}

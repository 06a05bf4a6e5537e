package com.intellij.ide.plugins.lifecycle;

/**
 * A slot for one shared value of type T.
 */
public final class ValueSlot<T> {
}

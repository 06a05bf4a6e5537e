package com.intellij.ide.remote.selection;

/**
 * This interface has no members and serves only as a type.
 */
public interface SelectionEvent {
}

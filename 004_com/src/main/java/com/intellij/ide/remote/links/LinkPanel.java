package com.intellij.ide.remote.links;

/**
 * This interface has no members and serves only as a type for the panel.
 */
public interface LinkPanel {
}

package com.intellij.licensing.tree;

/**
 * This interface has no members and serves only as a tree node type.
 */
public interface Node {
}

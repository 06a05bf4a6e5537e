package com.intellij.ide.licensing;

/**
 * Declares no members; it only marks a type.
 */
public interface JsonVisitor {
}

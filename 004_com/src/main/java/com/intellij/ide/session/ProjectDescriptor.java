package com.intellij.ide.session;

/**
 * This interface has no members and serves only as a type.
 */
public interface ProjectDescriptor {
}

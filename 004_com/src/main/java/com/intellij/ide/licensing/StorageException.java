package com.intellij.ide.licensing;

/**
 * This checked exception has only the default constructor, so it carries no message or cause.
 */
public class StorageException extends Exception {
}

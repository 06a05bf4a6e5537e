package com.intellij.auth.data;

/**
 * Has no members. The same simple name exists in other packages, so import it by its full name.
 */
public interface ActionDataKey {
}

package com.intellij.auth.actions;

/**
 * Has no members. The same simple name exists in other packages, so import it by its full name.
 */
public interface ActionDataKey {
}

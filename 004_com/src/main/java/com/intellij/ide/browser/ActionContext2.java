package com.intellij.ide.browser;

/**
 * Has no members; it is the return type of ActionContext.getSettings.
 */
public interface ActionContext2 {
}

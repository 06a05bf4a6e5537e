package com.intellij.auth.keys;

/** A licence data key of the project dialogs. */
public class ActionDataKey {
}

package com.intellij.ide.access;

/** A kind of remote-access action. */
public class ActionKind {
}

package com.intellij.ide.browser;

/** A kind of action of a product's licence; the guard array is null on the normal path. */
public class ActionKind {
}

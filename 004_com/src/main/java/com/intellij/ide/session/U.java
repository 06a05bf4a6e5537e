package com.intellij.ide.session;

/** A session participant. */
public class U {
}

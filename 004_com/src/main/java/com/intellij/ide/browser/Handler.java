package com.intellij.ide.browser;

/** The handler of the confirmation dialog's options. */
public class Handler {
}

package com.intellij.ide.browser;

/** The answer of a project dialog. */
public class DialogResult {
}

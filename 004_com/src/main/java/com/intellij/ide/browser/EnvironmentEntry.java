package com.intellij.ide.browser;

/** An entry of the confirmation dialog for a product. */
public class EnvironmentEntry {
}

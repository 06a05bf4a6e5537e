package com.intellij.ide.licensing.assets;

/** Provides the licence assets. */
public class LicenseProvider {
}

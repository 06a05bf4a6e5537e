package com.intellij.ide.support;

/** An entry of the registry. */
public class RegistryEntry {
}

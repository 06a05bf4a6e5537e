package com.intellij.ide.license;

/** A licence environment. */
public class Environment {
}

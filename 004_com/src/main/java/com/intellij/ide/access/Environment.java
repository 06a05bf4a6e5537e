package com.intellij.ide.access;

/** A remote-access environment. */
public class Environment {
}

package com.intellij.ide.codewithme;

/** The environment a collaboration session runs in. */
public class Environment {
}

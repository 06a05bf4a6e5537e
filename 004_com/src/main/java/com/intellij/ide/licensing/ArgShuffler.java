package com.intellij.ide.licensing;

/**
 * A checked exception, so methods that throw it must declare it.
 */
public class ArgShuffler extends Exception {
}

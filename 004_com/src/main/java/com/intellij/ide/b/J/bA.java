package com.intellij.ide.b.J;

/** The licensing host that the licence dialogs ask. */
public interface bA {
}

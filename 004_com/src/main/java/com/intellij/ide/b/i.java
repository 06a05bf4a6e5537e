package com.intellij.ide.b;

/** A product's licensing entry. */
public class i {
}

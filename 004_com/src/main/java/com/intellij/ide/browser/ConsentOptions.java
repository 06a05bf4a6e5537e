package com.intellij.ide.browser;

/** The consent options that the remote-access dialog offers. */
public class ConsentOptions {
}

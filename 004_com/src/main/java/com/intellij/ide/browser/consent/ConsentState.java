package com.intellij.ide.browser.consent;

/** The state of a remote-access consent. */
public class ConsentState {
}

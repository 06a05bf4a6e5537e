package com.intellij.ide.browser;

/** The controller of a remote-access request. */
public class RemoteAccessDialogHeadless {
}

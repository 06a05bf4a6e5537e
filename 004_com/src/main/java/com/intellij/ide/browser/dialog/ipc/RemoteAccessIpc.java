package com.intellij.ide.browser.dialog.ipc;

/** A remote-access request. */
public class RemoteAccessIpc {
}

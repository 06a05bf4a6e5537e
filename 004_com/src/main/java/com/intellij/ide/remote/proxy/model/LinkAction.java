package com.intellij.ide.remote.proxy.model;

/** An action of a notification link. */
public class LinkAction {
}

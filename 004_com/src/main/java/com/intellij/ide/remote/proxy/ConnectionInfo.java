package com.intellij.ide.remote.proxy;

/** The facts of a collaboration connection. */
public class ConnectionInfo {
}

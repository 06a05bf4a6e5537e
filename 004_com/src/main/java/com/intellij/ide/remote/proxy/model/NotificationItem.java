package com.intellij.ide.remote.proxy.model;

/** An item of a notification panel. */
public class NotificationItem {
}

package com.intellij.ide.licensing;

/** The spec of a product notification. */
public class NotificationSpec {
}

package com.intellij.ide.browser.licensing;

/** A kind of product notification. */
public class NotificationKind {
}

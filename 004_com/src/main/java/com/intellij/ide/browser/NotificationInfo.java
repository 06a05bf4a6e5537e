package com.intellij.ide.browser;

import com.intellij.ide.browser.licensing.NotificationKind;
import com.intellij.ide.licensing.NotificationSpec;

import java.util.List;

/** A notification read from its XML spec: kind, texts and entries. */
public class NotificationInfo extends NotificationSpec {
  private final NotificationKind kind;
  private final String body;
  private final String title;
  private final String childText;
  private final List entries;

  /**
   * Nothing here checks for null arguments.
   */
  public NotificationInfo(NotificationKind kind, String body, String title, String childText, List entries) {
    this.kind = kind;
    this.body = body;
    this.title = title;
    this.childText = childText;
    // The list is stored as given, not copied, so later changes to it show here.
    this.entries = entries;
  }
}

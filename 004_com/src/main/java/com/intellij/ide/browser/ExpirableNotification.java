package com.intellij.ide.browser;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A product notification that a later one with the same type, title and content expires. */
public class ExpirableNotification extends Notification {
  public ExpirableNotification(String title, String content, long key, NotificationType type) {
    // The class name is the group id, so all such notifications share one group; the key is
    // unused.
    super(ExpirableNotification.class.getName(), title, content, type);
  }
}

// Stand-in for the IDE's Notification: a titled message of some type.
package com.intellij.notification;

import java.util.ArrayList;
import java.util.List;

public class Notification {
  private final String title;
  private final NotificationType type;
  private final String content;
  private final List<NotificationAction> actions = new ArrayList<>();

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public NotificationType getType() {
    return type;
  }

  public String getContent() {
    return content;
  }

  public Notification addAction(NotificationAction action) {
    actions.add(action);
    return this;
  }

  public void expire() {
    NotificationsManager.getNotificationsManager().remove(this);
  }
}

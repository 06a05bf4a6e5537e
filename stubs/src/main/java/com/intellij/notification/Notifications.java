// Stand-in for the IDE's Notifications: shows notifications: keeps them in the notifications manager and writes them to the log.
package com.intellij.notification;

import java.util.logging.Logger;

public interface Notifications {
  final class Bus {
    private Bus() {
    }

    public static void notify(Notification notification) {
      NotificationsManager.getNotificationsManager().add(notification);
      Logger.getLogger(Notifications.class.getName()).info("[" + notification.getTitle() + "] " + notification.getContent());
    }
  }
}

// Stand-in for the IDE's NotificationsManager: the notifications shown and not yet expired.
package com.intellij.notification;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class NotificationsManager {
  private static final NotificationsManager instance = new NotificationsManager();
  private final List<Notification> active = new ArrayList<>();

  private NotificationsManager() {
  }

  public static NotificationsManager getNotificationsManager() {
    return instance;
  }

  synchronized void add(Notification notification) {
    active.add(notification);
  }

  synchronized void remove(Notification notification) {
    active.remove(notification);
  }

  /**
   * The project is ignored here: every active notification of the type is returned.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T extends Notification> T[] getNotificationsOfType(Class<T> type, Object project) {
    List<T> found = new ArrayList<>();
    for (Notification notification : active) {
      if (type.isInstance(notification)) {
        found.add(type.cast(notification));
      }
    }
    return found.toArray((T[]) Array.newInstance(type, 0));
  }
}

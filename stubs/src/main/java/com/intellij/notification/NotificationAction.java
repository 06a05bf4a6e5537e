// Stand-in for the IDE's NotificationAction: an action offered on a notification.
package com.intellij.notification;

public abstract class NotificationAction {
}

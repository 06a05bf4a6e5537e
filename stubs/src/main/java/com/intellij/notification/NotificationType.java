// Stand-in for the IDE's NotificationType: the kinds of notification.
package com.intellij.notification;

public enum NotificationType { INFORMATION, WARNING, ERROR }

// Stand-in for the IDE's NotificationsManagerImpl: the client property that marks a notification's balloon content.
package com.intellij.notification.impl

object NotificationsManagerImpl {
  @JvmField
  val NOTIFICATION_BALLOON_FLAG: Any = "notification.balloon"
}

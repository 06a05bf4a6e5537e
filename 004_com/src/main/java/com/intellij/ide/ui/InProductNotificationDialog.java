package com.intellij.ide.ui;

import com.intellij.openapi.ui.Messages;

import java.awt.Component;

/**
 * The in-product notification dialog for a notification id; the notifications' texts are in the encoded tables,
 * so its content is read through the member table, which is absent. Its guard enabled() holds the normal path.
 */
public class InProductNotificationDialog {
  private final Component parent;
  private final int id;
  private final long stamp;

  public InProductNotificationDialog(Component parent, int id, long stamp) {
    this.parent = parent;
    this.id = id;
    this.stamp = stamp;
  }

  /**
   * This always returns true, so callers guarded by enabled() always go on to call show.
   */
  public static boolean enabled() {
    return true;
  }

  /**
   * show and handleAction always throw IllegalStateException naming the id, so callers must expect
   * that exception.
   */
  public void show() {
    throw new IllegalStateException("The member table of the in-product notifications is absent: cannot show " + id);
  }

  public void handleAction() {
    throw new IllegalStateException("The member table of the in-product notifications is absent: cannot handle " + id);
  }
}

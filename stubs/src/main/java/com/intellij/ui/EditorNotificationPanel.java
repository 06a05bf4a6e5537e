// Stand-in for the IDE's EditorNotificationPanel: only its status kinds are used here.
package com.intellij.ui;

public class EditorNotificationPanel {
  public enum Status { Info, Success, Warning, Error, Promo }
}

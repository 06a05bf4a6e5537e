package com.intellij.ide.session;

// A project named by its owner.
public final class ProjectInfo {
  final String name;

  /**
   * Only name is stored, exactly as given, and it may be null.
   */
  public ProjectInfo(int keyHigh, char keyMid, short keyLow, String name) {
    this.name = name;
  }
}

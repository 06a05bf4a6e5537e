// Stand-in for the IDE's Content: one tab of a tool window, with the name it shows.
package com.intellij.ui.content;

public interface Content {
  String getDisplayName();
}

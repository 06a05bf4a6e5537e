// Stand-in for the IDE's ContentManager and Content: the tabs of a tool window, the selected one, and listeners told of changes.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface ContentManager extends Disposable {
  JComponent getComponent();
  Content getSelectedContent();
  void addContentManagerListener(ContentManagerListener listener);
}

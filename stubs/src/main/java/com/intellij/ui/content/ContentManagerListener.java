// Stand-in for the IDE's ContentManagerListener: told when a tab is added, removed or selected.
package com.intellij.ui.content;

import java.util.EventListener;

public interface ContentManagerListener extends EventListener {
  default void contentAdded(Content content) {
  }

  default void contentRemoved(Content content) {
  }

  default void selectionChanged(Content content) {
  }
}

// Stand-in for the IDE's AppLifecycleListener: the application listener that the IDE tells of its frame and of its closing.
package com.intellij.ide;

import java.util.List;

public interface AppLifecycleListener {
  default void appFrameCreated(List<String> commandLineArgs) {
  }

  default void appWillBeClosed(boolean isRestart) {
  }
}

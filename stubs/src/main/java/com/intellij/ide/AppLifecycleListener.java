// Stand-in for the IDE's AppLifecycleListener: the application listener that the IDE tells of its frame and of its closing.
package com.intellij.ide;

import com.intellij.util.messages.Topic;
import java.util.List;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>(AppLifecycleListener.class);

  default void appFrameCreated(List<String> commandLineArgs) {
  }

  default void appWillBeClosed(boolean isRestart) {
  }
}

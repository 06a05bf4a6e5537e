package com.intellij.ide.browser;

import com.intellij.ide.AppLifecycleListener;

import java.util.List;

/** Runs its work once the application's frame is created. */
public class AppLifecycleRunnable implements AppLifecycleListener {
  private final Runnable runnable;

  public AppLifecycleRunnable(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appFrameCreated(List<String> commandLineArgs) {
    // Runs the work every time this listener is notified, and nothing stops a second run.
    runnable.run();
  }
}

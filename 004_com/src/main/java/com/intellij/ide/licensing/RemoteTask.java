package com.intellij.ide.licensing;

import com.intellij.ide.browser.AppCallback;
import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.Future;

// Runs a callback with the application on the event thread, unless the work it belongs to was cancelled.
public final class RemoteTask implements Runnable {
  private final Future<?> future;
  private final AppCallback callback;

  public RemoteTask(Future<?> future, AppCallback callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Cancellation is checked when run is called, not when the task is built. A cancel that comes
    // in between still skips the callback.
    if (!future.isCancelled()) callback.activate(ApplicationManager.getApplication());
  }
}

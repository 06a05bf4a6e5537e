package com.intellij.ide.licensing;

import com.intellij.ide.browser.AppCallback;
import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.Future;

// Runs a callback with the application once the future it waits for is done.
public final class RemoteTask implements Runnable {
  private final Future<?> future;
  private final AppCallback callback;

  public RemoteTask(Future<?> future, AppCallback callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    if (future.isDone()) callback.activate(ApplicationManager.getApplication());
  }
}

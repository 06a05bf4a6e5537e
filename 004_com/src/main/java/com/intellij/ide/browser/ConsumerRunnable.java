package com.intellij.ide.browser;

import java.util.function.Consumer;

/** Hands its work to a consumer when run. */
public class ConsumerRunnable implements Runnable {
  private final Consumer<Runnable> consumer;
  private final Runnable work;

  public ConsumerRunnable(Consumer<Runnable> consumer, Runnable work) {
    this.consumer = consumer;
    this.work = work;
  }

  @Override
  public void run() {
    // The consumer decides when and where the work runs, and running this only hands it over.
    consumer.accept(work);
  }
}

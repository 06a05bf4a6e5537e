package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;

// Completes a consent request's future with the answer.
final class ConsentCallback {
  final CompletableFuture future;

  /**
   * The key is dropped; the future is completed with the answer later.
   */
  ConsentCallback(CompletableFuture future, long key) {
    this.future = future;
  }
}

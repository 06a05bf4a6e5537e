/*
 * Callback interface receiving whether a timeout is active and how many seconds remain.
 */
package com.intellij.ide.licensing;

public interface DelayedActionListener {
  void onTimeoutChanged(boolean isTimeoutActive, long remainingSeconds);
}

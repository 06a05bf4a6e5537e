package com.intellij.ide.plugins.lifecycle;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PluginLifecycleListenerTest {
  @Test
  void slotsAreSharedAndDistinct() {
    assertNotNull(PluginLifecycleListener.loadedDescriptors);
    assertNotNull(PluginLifecycleListener.pendingAction);
    assertNotSame(PluginLifecycleListener.loadedDescriptors, PluginLifecycleListener.pendingAction);
  }
}

package com.intellij.ide.plugins.lifecycle;

import com.intellij.ide.plugins.IdeaPluginDescriptor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Listener notified about loaded plugin descriptors, with shared slots for the loaded descriptors
 * and an optional pending action.
 */
public interface PluginLifecycleListener extends PluginEventSource {
  /**
   * Interface fields are implicitly static and final, so this single slot is shared by every
   * implementation rather than held per listener.
   */
  @NotNull
  ValueSlot<@NotNull List<@NotNull IdeaPluginDescriptor>> loadedDescriptors = new ValueSlot<>();

  @NotNull
  ValueSlot<@Nullable Runnable> pendingAction = new ValueSlot<>();

  /**
   * Called once for each loaded descriptor.
   */
  void onPluginLoaded(@NotNull IdeaPluginDescriptor descriptor, boolean isFirstLoad, long loadingTime);
}

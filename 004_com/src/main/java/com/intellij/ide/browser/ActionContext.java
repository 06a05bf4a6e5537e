package com.intellij.ide.browser;

import com.intellij.ide.licensing.Environment;
import com.intellij.ide.licensing.Handle;
import com.intellij.ide.licensing.StatsResourcePool;

import java.util.Collection;

// A node of the licensing model: its environments, their entries and their state.
public interface ActionContext {
  /**
   * Some methods take the key whole as a long and others split as int, char and short. Each call
   * must use its own method's form.
   */
  Environment getEnvironment(long key);

  ActionContext2 getSettings(long key);

  Environment resolve(int keyHigh, char keyMid, short keyLow);

  Collection collectEntries(int keyHigh, char keyMid, short keyLow);

  Handle createInfo(Environment environment, long key);

  boolean isActive(long key, Environment environment);

  Collection getEntries(int keyHigh, Environment environment, char keyMid, short keyLow);

  String getDisplayName(Environment environment);

  Handle applyEntry(Environment environment, long key, StatsResourcePool entry);

  void removeAll(Environment environment, long key);

  void scheduleUpdate(long key, boolean force);
}

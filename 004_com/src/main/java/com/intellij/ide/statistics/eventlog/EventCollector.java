package com.intellij.ide.statistics.eventlog;

// Collects the usage events of one session's event log.
public final class EventCollector {
  final EventLogProxy log;

  /**
   * Only the event log reference is stored, as given, with no null check.
   */
  public EventCollector(long key, EventLogProxy log) {
    this.log = log;
  }
}

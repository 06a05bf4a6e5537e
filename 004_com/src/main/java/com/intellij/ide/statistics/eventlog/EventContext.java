package com.intellij.ide.statistics.eventlog;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

// One usage event to log: its group, context, debug data and input event.
public final class EventContext {
  final EventLogProxy log;
  final EventGroup group;
  final EventGroupContext context;
  final String dataDebug;
  final FusInputEvent event;

  /**
   * The key sits third among the arguments. dataDebug and event are stored as given and may be
   * null.
   */
  public EventContext(EventLogProxy log, EventGroup group, long key, EventGroupContext context, String dataDebug, FusInputEvent event) {
    this.log = log;
    this.group = group;
    this.context = context;
    this.dataDebug = dataDebug;
    this.event = event;
  }
}

// Stand-in for the IDE's EventId2: a usage-statistics event with two values, written to the log.
package com.intellij.internal.statistic.eventLog.events;

import java.util.logging.Logger;

public final class EventId2<T1, T2> {
  private final String eventId;

  public EventId2(String eventId) {
    this.eventId = eventId;
  }

  public void log(T1 first, T2 second) {
    Logger.getLogger(EventId2.class.getName()).fine(eventId + ": " + first + ", " + second);
  }
}

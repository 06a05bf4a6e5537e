// Stand-in for the IDE's VarargEventId: a usage-statistics event of a group; logging it writes the event and its fields to the log.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;
import java.util.logging.Logger;

public class VarargEventId {
  private static final Logger LOG = Logger.getLogger(VarargEventId.class.getName());

  private final String groupId;
  private final String eventId;

  public VarargEventId(String groupId, String eventId) {
    this.groupId = groupId;
    this.eventId = eventId;
  }

  public void log(List<? extends EventPair<?>> pairs) {
    LOG.info(groupId + "." + eventId + " " + pairs);
  }
}

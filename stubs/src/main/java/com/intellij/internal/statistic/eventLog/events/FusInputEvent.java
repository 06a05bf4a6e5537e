// Stand-in for the IDE's FusInputEvent: the input event and the place that an action's usage event was started from.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.InputEvent;

public class FusInputEvent {
  private final InputEvent inputEvent;
  private final String place;

  public FusInputEvent(InputEvent inputEvent, String place) {
    this.inputEvent = inputEvent;
    this.place = place;
  }
}

// Stand-in for the IDE's EventPair: one field of a usage-statistics event with its value.
package com.intellij.internal.statistic.eventLog.events;

public class EventPair<T> {
  private final EventField<T> field;
  private final T data;

  public EventPair(EventField<T> field, T data) {
    this.field = field;
    this.data = data;
  }

  @Override
  public String toString() {
    return field.getName() + "=" + data;
  }
}

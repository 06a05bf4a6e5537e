package com.intellij.ide.statistics.eventlog;

// Builds the fields of one usage event.
public final class EventBuilder {
}

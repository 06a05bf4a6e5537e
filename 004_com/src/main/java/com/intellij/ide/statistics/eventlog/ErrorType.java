package com.intellij.ide.statistics.eventlog;

public interface ErrorType {
}

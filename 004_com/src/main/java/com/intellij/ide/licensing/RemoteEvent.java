package com.intellij.ide.licensing;

/**
 * This interface has no members and acts only as a type for remote events.
 */
public interface RemoteEvent {
}

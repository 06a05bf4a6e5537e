// Stand-in for the IDE's light-weight windows: popups and balloons, the event they report, and the listener told of it.
package com.intellij.openapi.ui.popup;

public interface LightweightWindow {
}

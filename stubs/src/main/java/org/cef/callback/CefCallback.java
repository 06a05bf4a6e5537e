// Stand-in for the IDE's CefCallback: lets a resource request go on or cancels it.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}

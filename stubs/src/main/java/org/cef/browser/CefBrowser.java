// Stand-in for the IDE's CefBrowser: a browser, known by its identifier.
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}

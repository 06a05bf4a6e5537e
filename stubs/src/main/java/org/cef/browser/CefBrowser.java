// Stand-in for JCEF's CefBrowser: a browser, known by its identifier.
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}

// Stand-in for the IDE's CefRequest: a page's request, its URL, method, headers and body.
package org.cef.network;

import java.util.Map;

public abstract class CefRequest {
  public abstract String getURL();

  public abstract String getMethod();

  public abstract CefPostData getPostData();

  public abstract void getHeaderMap(Map<String, String> headerMap);
}

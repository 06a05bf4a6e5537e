// Stand-in for the IDE's CefResponse: the error, status, MIME type and headers of a response.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain fields here; the real CefResponse is abstract and native-backed.
 */
public class CefResponse {
  private org.cef.handler.CefLoadHandler.ErrorCode error;
  private int status;
  private String statusText;
  private String mimeType;
  private final Map<String, String> headers = new LinkedHashMap<>();

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public String getHeaderByName(String name) {
    return headers.get(name);
  }

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite) headers.put(name, value);
    else headers.putIfAbsent(name, value);
  }

  public org.cef.handler.CefLoadHandler.ErrorCode getError() {
    return error;
  }

  public void setError(org.cef.handler.CefLoadHandler.ErrorCode error) {
    this.error = error;
  }

  public String getStatusText() {
    return statusText;
  }

  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  public void setHeaderMap(Map<String, String> headerMap) {
    headers.clear();
    headers.putAll(headerMap);
  }
}

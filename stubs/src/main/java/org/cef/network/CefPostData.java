// Stand-in for the IDE's CefPostData and its elements: a request body in parts.
package org.cef.network;

import java.util.Vector;

public abstract class CefPostData {
  public abstract void getElements(Vector<CefPostDataElement> elements);
}

package com.intellij.ide.consent;

import com.intellij.ide.licensing.ConsentHost;
import com.intellij.ide.licensing.ConsentRequest;

// A consent request bound to the host that asks it.
public final class ConsentBinding {
  final ConsentHost host;
  final ConsentRequest request;

  /**
   * Both parts are final, so a request stays bound to the one host that asks it.
   */
  public ConsentBinding(ConsentHost host, ConsentRequest request) {
    this.host = host;
    this.request = request;
  }
}

// Stand-in for the IDE's TraceConsentManager: whether the trace-data consent may be asked; the stand-in has no trace collection.
package com.intellij.ide.gdpr.trace;

public final class TraceConsentManager {
  private static final TraceConsentManager instance = new TraceConsentManager();

  private TraceConsentManager() {
  }

  public static TraceConsentManager getInstance() {
    return instance;
  }

  public boolean canCollectTraceConsent() {
    return false;
  }
}

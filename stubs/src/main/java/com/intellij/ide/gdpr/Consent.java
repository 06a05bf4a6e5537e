// Stand-in for the IDE's Consent: one data-sharing consent that the user gave or refused.
package com.intellij.ide.gdpr;

public final class Consent {
  private final String id;
  private final boolean accepted;

  public Consent(String id, boolean accepted) {
    this.id = id;
    this.accepted = accepted;
  }

  public String getId() {
    return id;
  }

  public boolean isAccepted() {
    return accepted;
  }
}

// Stand-in for the IDE's ConsentOptions: the consents the user has, filtered by a condition.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private static final String EAP_FEEDBACK_CONSENT_ID = "eap";

  /**
   * Nothing here adds a consent, so getConsents always returns none; the IDE reads the user's
   * consents from their settings.
   */
  private final List<Consent> consents = new CopyOnWriteArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> EAP_FEEDBACK_CONSENT_ID.equals(consent.getId());
  }

  /** The consents that match, and whether any of them still waits for the user's confirmation (none does here). */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> condition) {
    return new Pair<>(consents.stream().filter(condition).toList(), false);
  }
}

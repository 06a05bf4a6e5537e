// Stand-in for the IDE's EndUserAgreement: the accepted agreement versions and the agreement texts, kept in memory.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  /**
   * Nothing fills this map, so every document reads as never accepted; the IDE keeps the accepted
   * versions the user agreed to.
   */
  private static final Map<String, Version> accepted = new ConcurrentHashMap<>();
  private static final Map<String, String> contents = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  public static Version getAcceptedVersion(String documentName) {
    return accepted.getOrDefault(documentName, Version.UNKNOWN);
  }

  public static void updateContent(String documentName, String content) {
    contents.put(documentName, content);
  }
}

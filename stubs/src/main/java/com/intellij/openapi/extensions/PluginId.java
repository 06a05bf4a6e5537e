// Stand-in for the IDE's PluginId: a plug-in's id string, one instance per id.
package com.intellij.openapi.extensions;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class PluginId implements Comparable<PluginId> {
  private static final ConcurrentMap<String, PluginId> IDS = new ConcurrentHashMap<>();

  private final String idString;

  private PluginId(String idString) {
    this.idString = idString;
  }

  public static PluginId getId(String idString) {
    return IDS.computeIfAbsent(idString, PluginId::new);
  }

  public String getIdString() {
    return idString;
  }

  @Override
  public int compareTo(PluginId other) {
    return idString.compareTo(other.idString);
  }

  @Override
  public String toString() {
    return idString;
  }
}

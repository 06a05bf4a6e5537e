package com.intellij.ide.licensing;

// The licensing state of one environment: its entry, whether it is active, and how it was found.
public class Handle {
  final Environment environment;
  final StatsResourcePool entry;
  final boolean active;
  final boolean fromCache;

  public Handle(long key, Environment environment) {
    // The short form records an environment with no entry, not active and not from cache.
    this(environment, null, false, false, key);
  }

  /**
   * The key is accepted but not stored.
   */
  public Handle(Environment environment, StatsResourcePool entry, boolean active, boolean fromCache, long key) {
    this.environment = environment;
    this.entry = entry;
    this.active = active;
    this.fromCache = fromCache;
  }
}

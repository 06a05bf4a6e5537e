package com.intellij.ide.licensing;

// The licensing settings of an environment, loaded by name and id.
public class ProjectSettingsLoader implements ConnectionContext {
  final Environment environment;
  final String name;
  final int settingsId;

  /**
   * The key is accepted here but is not part of the stored state. name is null and settingsId is
   * 0.
   */
  public ProjectSettingsLoader(long key, Environment environment) {
    this(environment, null, 0, key);
  }

  public ProjectSettingsLoader(Environment environment, String name, int settingsId, long key) {
    this.environment = environment;
    this.name = name;
    this.settingsId = settingsId;
  }
}

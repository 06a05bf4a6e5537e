// Stand-in for the IDE's SearchableConfigurable: a settings page with an id.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}

// Stand-in for the IDE's IdeaPluginDescriptor: a loaded plug-in's id and the product code of a paid plug-in.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();

  String getProductCode();

  boolean isEnabled();
}

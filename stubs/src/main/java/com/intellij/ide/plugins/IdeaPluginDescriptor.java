// Stand-in for the IDE's IdeaPluginDescriptor: the description of one loaded plug-in.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
}

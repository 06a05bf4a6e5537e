package com.intellij.ide.licensing;

// A node of the licensing model, named, under the licensing task that owns it.
public abstract class AbstractModelNode {
  final FlagProvider owner;
  final String name;

  /**
   * Owner and name are final, so subclasses cannot reassign them.
   */
  protected AbstractModelNode(FlagProvider owner, String name) {
    this.owner = owner;
    this.name = name;
  }
}

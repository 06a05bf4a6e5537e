package app.view;

import app.reflect.GraphNode;

/**
 * The entry of one child. Only group nodes keep theirs, and their children are queued.
 */
final class GroupNodeEntry {
  private final GroupBuilder builder;
  final GraphNode node;

  GroupNodeEntry(GroupBuilder builder, GraphNode node) {
    this.builder = builder;
    this.node = node;
    if (builder.hierarchy.isGroupNode(node)) {
      // The subgroup shares the parent's entry list and runs before the parent's remaining
      // children.
      builder.pending.add(new GroupBuilder(builder.hierarchy, node, builder.entries));
    }
  }

  boolean isRemovable() {
    return !builder.hierarchy.isGroupNode(node);
  }
}

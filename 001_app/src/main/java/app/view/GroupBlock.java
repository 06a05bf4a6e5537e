package app.view;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of children. A run of group nodes only is dropped, since each has its own entry.
 */
final class GroupBlock {
  private final GroupBuilder builder;
  final List nodes;

  GroupBlock(GroupBuilder builder, List nodes) {
    this.builder = builder;
    // A copy, so the caller may reuse or clear its own list.
    this.nodes = new ArrayList(nodes);
  }

  boolean isRemovable() {
    // An empty block counts as removable.
    for (int i = 0; i < nodes.size(); i++) {
      if (!builder.hierarchy.isGroupNode((app.reflect.GraphNode) nodes.get(i))) {
        return false;
      }
    }
    return true;
  }
}

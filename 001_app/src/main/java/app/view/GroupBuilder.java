package app.view;

import app.reflect.GraphNode;
import app.view.hierarchy.NodeHierarchy;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits the children of a group, and of its subgroups, into entries: one for each group node
 * and one block for each run of children that ends before a group node or at the end. A subgroup
 * is queued as pending work, which runs before the rest of its parent's children.
 */
class GroupBuilder implements Advanceable {
  final NodeHierarchy hierarchy;
  final GraphNode root;
  final ArrayList pending = new ArrayList();
  final List entries;
  private NodeGroupIterator children;

  GroupBuilder(NodeHierarchy hierarchy, GraphNode root) {
    // The entries list is handed down to subgroups, so every level writes into one list.
    this(hierarchy, root, new ArrayList());
  }

  GroupBuilder(NodeHierarchy hierarchy, GraphNode root, List entries) {
    this.hierarchy = hierarchy;
    this.root = root;
    this.entries = entries;
  }

  public boolean advance() {
    // Queued subgroups run first, one step per call, oldest first. The builder is not done while
    // any remain.
    if (!pending.isEmpty()) {
      if (((Advanceable) pending.get(0)).advance()) {
        pending.remove(0);
      }
      return false;
    }
    if (children == null) {
      // The child iterator is created on the first step that finds nothing pending.
      children = new NodeGroupIterator(this);
    }
    // Done only when the children are exhausted and the last step queued no new subgroup.
    return children.advance() && pending.isEmpty();
  }

  List build() {
    while (!advance()) {
      // one step at a time
    }
    return entries;
  }
}

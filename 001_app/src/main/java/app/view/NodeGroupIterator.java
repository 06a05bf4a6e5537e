/*
 * Walks the children of builder.root and appends to builder.entries one GroupNodeEntry per child
 * plus a GroupBlock for each run of children, closed when the next group node arrives or the
 * children run out. Each advance call consumes children only while builder.pending is empty, so
 * work can stop and resume across calls. Entries and blocks that report themselves removable may
 * be taken out right after being added.
 */
package app.view;

import java.util.ArrayList;
import java.util.Iterator;

import app.reflect.GraphNode;
import app.view.hierarchy.NodeHierarchy;

/**
 * Advanceable that builds the sequence of entries for a GroupBuilder.
 */
final class NodeGroupIterator implements Advanceable {
  private final GroupBuilder builder;
  private final Iterator nodeIterator;
  /**
   * Children gathered since the last group node; a group node starts a fresh run that includes
   * itself.
   */
  private ArrayList currentGroup;

  NodeGroupIterator(final GroupBuilder builder) {
    this.builder = builder;
    NodeHierarchy hierarchy = this.builder.hierarchy;
    nodeIterator = hierarchy.iteratorOf(hierarchy.childrenOf(this.builder.root));
    currentGroup = new ArrayList();
  }

  public boolean advance() {
    // stays set once a group block has been kept, also across later nodes
    boolean groupClosed = false;
    while (nodeIterator.hasNext() && builder.pending.isEmpty()) {
      GraphNode node = (GraphNode) nodeIterator.next();
      GroupNodeEntry entry = new GroupNodeEntry(this.builder, node);
      // Remembers the entry's index so it can be removed by position if it proves removable.
      int oldSize = this.builder.entries.size();
      this.builder.entries.add(entry);
      if (this.builder.hierarchy.isGroupNode(node)) {
        if (!currentGroup.isEmpty()) {
          GroupBlock block = new GroupBlock(this.builder, currentGroup);
          int blockIndex = this.builder.entries.size();
          this.builder.entries.add(block);
          groupClosed = true;
          if (block.isRemovable()) {
            this.builder.entries.remove(blockIndex);
            groupClosed = false;
          }
          currentGroup = new ArrayList();
        }
      }
      currentGroup.add(node);
      // A removable entry is dropped only while no block has been kept during this call; once
      // groupClosed is true, such entries stay.
      if (!groupClosed && entry.isRemovable()) {
        this.builder.entries.remove(oldSize);
      }
    }
    final boolean hasMore = nodeIterator.hasNext();
    if (!hasMore && !currentGroup.isEmpty()) {
      GroupBlock block = new GroupBlock(this.builder, currentGroup);
      int oldSize = this.builder.entries.size();
      this.builder.entries.add(block);
      groupClosed = true;
      if (block.isRemovable()) {
        this.builder.entries.remove(oldSize);
        groupClosed = false;
      }
      currentGroup = new ArrayList();
    }
    // A call that keeps a final block returns false; the next call then finds no children and an
    // empty run and returns true.
    return !nodeIterator.hasNext() && !groupClosed;
  }
}

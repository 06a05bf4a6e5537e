// Stand-in for the IDE's TreeVisitor: visits tree paths and says how the walk goes on.
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

@FunctionalInterface
public interface TreeVisitor {
  enum Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }

  Action visit(TreePath path);
}

// Stand-in for the IDE's AbstractProjectViewPane: a pane of the project view: its tree, the selection in it, and what a pane may support.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProjectViewPane implements Disposable {
  protected static final Logger LOG = Logger.getInstance(AbstractProjectViewPane.class);

  protected final Project myProject;
  protected JTree myTree;

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  /** A pane that selects asynchronously. */
  public interface ProjectViewPaneWithAsyncSelect {
  }

  public Project getProject() {
    return myProject;
  }

  public JTree getTree() {
    return myTree;
  }

  public abstract String getId();

  public int getWeight() {
    return 0;
  }

  public abstract String getTitle();

  public abstract Icon getIcon();

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return false; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return false; }
  public boolean supportsShowExcludedFiles() { return false; }
  public boolean supportsShowLibraryContents() { return false; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return false; }
  public boolean supportsSortByType() { return false; }
  public boolean supportsSortByTime() { return false; }

  public abstract JComponent createComponent();

  @Override
  public void dispose() {
    myTree = null;
  }

  /** The data of the pane's selection for actions. */
  public void uiDataSnapshot(DataSink sink) {
  }

  public abstract Object createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus) {
    select(element, file, requestFocus);
    return ActionCallback.DONE;
  }

  /** The selected rows' objects: a tree node's user object, or the row itself. */
  public Object[] getSelectedUserObjects() {
    JTree tree = myTree;
    TreePath[] paths = tree == null ? null : tree.getSelectionPaths();
    if (paths == null) return new Object[0];
    List<Object> objects = new ArrayList<>();
    for (TreePath path : paths) {
      Object last = path.getLastPathComponent();
      objects.add(last instanceof DefaultMutableTreeNode node ? node.getUserObject() : last);
    }
    return objects.toArray();
  }

  public <T> List<T> getSelectedNodes(Class<T> type) {
    List<T> nodes = new ArrayList<>();
    for (Object object : getSelectedUserObjects()) {
      if (type.isInstance(object)) nodes.add(type.cast(object));
    }
    return nodes;
  }
}

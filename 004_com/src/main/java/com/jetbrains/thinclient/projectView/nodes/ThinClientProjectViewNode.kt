package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.ProjectViewNodeModel

/** A node of a backend pane's tree; the pane's root has no model. */
class ThinClientProjectViewNode(project: Project, val descriptor: ProjectViewNodeModel?) : AbstractTreeNode<ProjectViewNodeModel?>(project, descriptor) {
  /**
   * Null only for the pane's root, which has no model.
   */
  val id: Long?
    get() = descriptor?.id

  val name: String
    get() = descriptor?.name.orEmpty()

  val virtualFile: VirtualFile?
    get() = descriptor?.path?.let { VirtualFile(it) }

  /**
   * The tree shows a node by its name, and the root as empty text.
   */
  override fun toString(): String = name
}

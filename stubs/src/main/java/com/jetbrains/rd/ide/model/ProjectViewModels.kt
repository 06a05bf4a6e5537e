// Stand-in for the IDE's project-view models: plain holders of a pane (its name, icon, menu, drag-and-drop switch and nodes) and of its nodes.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap

/** A node of a pane's tree: its parent (null at the top), name, file path if it stands for a file, and what a drop on it does. */
class ProjectViewNodeModel(val id: Long, val parentId: Long?, val name: String, val path: String?, val dndTargetType: RdDndTargetType)

class ProjectViewPaneModel(
  val id: String,
  val weight: Int,
  val name: String,
  val icon: IconModel?,
  val popupActionGroup: String,
  val dndEnabled: Boolean,
) {
  val nodes: ViewableMap<Long, ProjectViewNodeModel> = ViewableMap()
}

/** Asks the backend to navigate to the nodes [ids] of the pane [paneId]. */
data class RdProjectViewNavigateRequest(val paneId: String, val ids: List<Long>, val requestFocus: Boolean, val preserveState: Boolean) : RdRequest()

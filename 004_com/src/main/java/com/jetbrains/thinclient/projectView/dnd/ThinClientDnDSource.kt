/*
 * Lets the user drag selected project view nodes and, when a drag ends without a successful drop
 * and outside the window's root pane, asks the backend to copy the dragged items to the client
 * file system. startDragging packs the selected node ids into a ProjectViewItems payload. getName
 * labels that payload or a LocalFiles payload. dragDropEnd reads the payload back from the drag
 * event. The outside-the-window check runs on the EDT in the pane binding's lifetime scope, and
 * the backend request is sent from the default dispatcher.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drag source of the thin client project view.
 * Project view items dropped outside of the window are copied from the backend to the client file system.
 */
class ThinClientDnDSource(
  private val pane: ThinClientProjectViewPane,
) : DnDClientSource(pane) {

  /**
   * Only a non-empty selection is required here, so startDragging may still return null when no
   * selected object is a ThinClientProjectViewNode or none of them has an id.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.selectedUserObjects.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val selectedNodes = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (selectedNodes.isEmpty()) return null
    // The drag label comes from the first selected node, so with nodes named A and B selected the
    // drag is named A.
    val component = selectedNodes.first().name
    // Nodes without an id are skipped, and if every node lacks one no drag starts.
    val ids = selectedNodes.mapNotNull { it.id }
    if (!ids.any()) return null

    return DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(component, ids))
  }

  override fun getName(bean: DnDDragStartBean): String? {
    return when (val attachedObject = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> attachedObject.name
      is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(attachedObject)
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null || dropEvent == null) return
    // A drop accepted by some target needs no backend copy, so only drops that were rejected or
    // cancelled are considered.
    if (dropEvent.dropSuccess) return

    // react only to ProjectView objects
    val attachedObject = dragEvent.attachedObject
    if (attachedObject !is ThinClientDndAttachedObject.ProjectViewItems) return

    // dropEvent.location is in screen coordinates. convertPointFromScreen rewrites that Point in
    // place into root-pane coordinates, so a point still inside the root pane means the drop
    // landed inside the IDE window and nothing is copied.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val dropRelativePoint = dropEvent.location ?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      SwingUtilities.convertPointFromScreen(dropRelativePoint, rootPane)
      if (rootPane.contains(dropRelativePoint)) return@launch

      // react only to drops outside of the Project View window
      val action = createProjectViewToClientFsDndRequest(attachedObject) ?: return@launch
      // The backend request is scheduled off the EDT.
      withContext(Dispatchers.Default) {
        action.scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction? {
    // Requests a copy of all dragged ids, with no ordering hint.
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String? {
    // The file list is read only when the transferable offers javaFileListFlavor. A missing
    // transferable, a failed read, a non-list result or an empty list all give the empty-failure
    // message.
    val transferable = data.filesTransferable
    val files = (
      try {
        if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
          @Suppress("UNCHECKED_CAST")
          transferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
        }
        else null
      }
      catch (e: UnsupportedFlavorException) {
        null
      }
      catch (e: IOException) {
        null
      }
      )?.takeIf { it.isNotEmpty() }
    return if (files == null) {
      PlatformFrontendSplitBundle.message("thin.client.project.view.paste.empty.failure")
    }
    else {
      // Passes the first file's name and the count of the remaining files, so three files a, b and
      // c give a and 2.
      PlatformFrontendSplitBundle.message("thin.client.project.view.paste.success", files.first().name, files.size - 1)
    }
  }
}

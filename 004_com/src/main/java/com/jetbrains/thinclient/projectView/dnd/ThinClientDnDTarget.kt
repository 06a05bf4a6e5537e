/*
 * Turns drags in the thin client's project view into drag-and-drop actions run on the backend. The
 * overrides turn a dragged object into a ThinClientDndAttachedObject, pick the node under the tree
 * path and veto dropping a single item onto itself. execute then schedules one of two backend
 * requests through the pane: a move of project view item ids, or a list of local file paths
 * converted to remote addresses. Native drags are accepted only when they offer a Java file list.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

import javax.swing.tree.TreePath

class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(
  pane,
) {
  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  /**
   * Only ThinClientProjectViewNode leaves count as drop targets; any other last path component
   * yields null.
   */
  override fun getTarget(path: TreePath): ThinClientProjectViewNode? = when (val found = path.lastPathComponent) {
    is ThinClientProjectViewNode -> found
    else -> null
  }

  override fun getTargetOrderType(target: com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode): RdDndTargetType {
    // A node without a descriptor, or whose descriptor gives no target type, falls back to
    // Default.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun isApplicableFor(source: ThinClientDndAttachedObject, target: com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean {
    // a single item can't be dropped onto itself
    return (source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() != target.id
  }

  override fun execute(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType) {
    // in case we don't have target node backend part, we can't perform anything
    val targetId = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        DndItemsInsideSelf(source.ids, targetId, actionType, orderType).scheduleRunDndActionOnBackend(pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        // we perform best effort here to get a list of files, results may be different
        val objects = try {
          val transferable = source.filesTransferable
          if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            // A payload that is not a List becomes null, which ends the drop without a request.
            transferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<*>
          } else {
            null
          }
        }
        catch (e: UnsupportedFlavorException) {
          null
        }
        catch (e: IOException) {
          null
        } ?: return
        val remoteSources = ArrayList<String>(objects.size).apply {
          objects.forEach {
            // Each entry is cast to File; its absolute path is then converted to a remote file
            // address.
            add((it as File).absolutePath)
          }
        }.map {
          it.toRemoteFileAddress()
        }
        // An empty file list sends no backend request.
        if (remoteSources.isEmpty()) return
        DndFileFromClientFsToBackend(remoteSources, targetId, actionType, orderType).scheduleRunDndActionOnBackend(pane)
      }
    }
  }



  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    return when (obj) {
      is ThinClientDndAttachedObject -> obj
      is DnDNativeTarget.EventInfo -> {
        // The thin client supports only external file paths.
        // In other words, you can drop to the ProjectView files which comes from your local file system.
        if (obj.isFileFromLocalFileSystem()) {
          ThinClientDndAttachedObject.LocalFiles(obj.transferable)
        }
        else null
      }
      else -> null
    }
  }

  /**
   * This only checks that a Java file list flavor is offered; the files themselves are not read
   * here.
   */
  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem() = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}

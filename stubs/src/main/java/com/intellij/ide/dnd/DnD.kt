// Stand-in for the IDE's drag and drop: sources and targets registered on components, carried over Swing's drag and drop within this process.
package com.intellij.ide.dnd

import java.awt.Component
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DnDConstants
import java.awt.dnd.DragGestureEvent
import java.awt.dnd.DragSource
import java.awt.dnd.DragSourceAdapter
import java.awt.dnd.DragSourceDropEvent
import java.awt.dnd.DropTarget
import java.awt.dnd.DropTargetAdapter
import java.awt.dnd.DropTargetDropEvent

enum class DnDAction(val actionId: Int) {
  COPY(DnDConstants.ACTION_COPY), MOVE(DnDConstants.ACTION_MOVE);

  companion object {
    fun of(dropAction: Int): DnDAction = if (dropAction and DnDConstants.ACTION_MOVE != 0) MOVE else COPY
  }
}

class DnDDragStartBean(val attachedObject: Any)

/** A drag in progress: what it carries, where it is, and the drop action. */
class DnDEvent(val attachedObject: Any?, val point: Point?, val action: DnDAction?)

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean
  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?
  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  /** Handles a drop on its component; true when it took it. */
  fun drop(event: DnDEvent): Boolean
}

interface DnDNativeTarget : DnDTarget {
  /** A drop from outside this program: the data that came with it. */
  class EventInfo(val transferable: Transferable)
}

class DnDManager {
  private val localFlavor = DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.Object", "dnd object")

  fun registerSource(source: DnDSource, component: Component) {
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(component, DnDConstants.ACTION_COPY_OR_MOVE) { gesture: DragGestureEvent ->
      val action = DnDAction.of(gesture.dragAction)
      if (!source.canStartDragging(action, gesture.dragOrigin)) return@createDefaultDragGestureRecognizer
      val bean = source.startDragging(action, gesture.dragOrigin) ?: return@createDefaultDragGestureRecognizer
      val transferable = object : Transferable {
        override fun getTransferDataFlavors() = arrayOf(localFlavor)
        override fun isDataFlavorSupported(flavor: DataFlavor) = flavor == localFlavor
        override fun getTransferData(flavor: DataFlavor): Any = if (flavor == localFlavor) bean.attachedObject else throw UnsupportedFlavorException(flavor)
      }
      gesture.startDrag(null, transferable, object : DragSourceAdapter() {
        override fun dragDropEnd(dropEvent: DragSourceDropEvent) {
          source.dragDropEnd(DnDEvent(bean.attachedObject, dropEvent.location, DnDAction.of(dropEvent.dropAction)), dropEvent)
        }
      })
    }
  }

  fun registerTarget(target: DnDTarget, component: Component) {
    DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, object : DropTargetAdapter() {
      override fun drop(event: DropTargetDropEvent) {
        // Every drop is accepted before the target sees it, whatever it carries; the IDE first
        // asks the target whether it can take the drop.
        event.acceptDrop(event.dropAction)
        val transferable = event.transferable
        val attached = if (transferable.isDataFlavorSupported(localFlavor)) transferable.getTransferData(localFlavor) else DnDNativeTarget.EventInfo(transferable)
        event.dropComplete(target.drop(DnDEvent(attached, event.location, DnDAction.of(event.dropAction))))
      }
    })
  }

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}

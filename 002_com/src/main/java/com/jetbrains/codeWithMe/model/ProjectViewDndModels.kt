// Protocol models of the project view's drag and drop: plain holders of what the client asks the backend to copy or move.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdRequest

/**
 * A common base, so the three drop requests travel as one request type. Each carries its own
 * action type and order type.
 */
abstract class AbstractRdProjectViewDndAction : RdRequest()

/** Project-view items copied out to the client's file system. */
data class DndFileFromBackendToClientFs(val ids: List<Long>, val actionType: RdDndActionType, val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction()

/** Project-view items dropped on another item of the view. */
data class DndItemsInsideSelf(val ids: List<Long>, val targetId: Long, val actionType: RdDndActionType, val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction()

/** Files of the client dropped on an item of the view. */
data class DndFileFromClientFsToBackend(val sources: List<String>, val targetId: Long, val actionType: RdDndActionType, val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction()

package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import com.jetbrains.rd.ide.model.RdProjectViewNavigateRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rdclient.requests.FrontendSimpleRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** A project-view pane of the backend, bound to the frontend's [project] while [lifetime] lasts. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: ProjectViewPaneModel, val lifetime: Lifetime) {
  /** Asks the backend to open the nodes [ids]. */
  fun navigate(ids: List<Long>, requestFocus: Boolean, preserveState: Boolean = false) {
    // The pane's model id tells the backend which of its panes the node ids belong to.
    submitToBackend(RdProjectViewNavigateRequest(model.id, ids, requestFocus, preserveState))
  }
}

/** Queues [request] for the backend of the frontend's session; nothing when no session is connected. */
internal fun submitToBackend(request: RdRequest) {
  // Without a connected session the request is dropped and no error is raised.
  val session = getFrontendAppSessionOrNull() ?: return
  // The request is wrapped as is; its debug description is the request's own text.
  FrontendAsyncRequestExecutor.getInstance(session).submitRequest(object : FrontendSimpleRequest() {
    override fun createModel(): RdRequest = request
    override fun debugDescription(): String = request.toString()
  })
}

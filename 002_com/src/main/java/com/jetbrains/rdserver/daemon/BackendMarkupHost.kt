package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** Per-client registry of what keeps the client's markup of a document (per project) or of an editor. */
class BackendMarkupHost(private val session: ClientAppSession) {
  /** Sends its markup to the client anew. */
  fun interface MarkupContributor {
    fun recoverMarkupState()
  }

  /**
   * Keyed by document and project, so the same document can have one contributor per project.
   */
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, MarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, MarkupContributor>()

  /**
   * Null when nothing was registered for the pair.
   */
  fun getContributor(document: Document, project: Project): MarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): MarkupContributor? = editorContributors[editor]

  companion object {
    /**
     * One instance per client session.
     */
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}

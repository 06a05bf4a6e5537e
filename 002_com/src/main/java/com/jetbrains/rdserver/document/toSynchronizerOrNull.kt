package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.requests.getEngine

/** The synchronizer of the document with this id, when one of [session]'s editors shows it. */
fun String.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? =
  BackendEditorHost.getInstance(session).documentOf(this)?.let { PatchEngineDocumentSynchronizer(this, it, session.getEngine()) }

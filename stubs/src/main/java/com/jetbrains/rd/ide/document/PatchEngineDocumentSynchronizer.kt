// Stand-in for the IDE's document synchronizer: sends a document's text to the client through the patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentTextItem
import com.jetbrains.rd.ide.requests.PatchEngine

open class PatchEngineDocumentSynchronizer(val documentId: String, val document: Document, private val engine: PatchEngine) {
  fun sendInitialTextChange() {
    engine.currentChangeScope.pushChange(RdDocumentTextItem(documentId, document.text))
  }
}

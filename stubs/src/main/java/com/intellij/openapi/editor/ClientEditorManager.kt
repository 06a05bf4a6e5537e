// Stand-in for the IDE's ClientEditorManager: which client an editor was opened for; an editor of no registered client is the host's.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

object ClientEditorManager {
  private val clients = Collections.synchronizedMap(WeakHashMap<Editor, ClientId>())

  @JvmStatic
  fun setClientId(editor: Editor, clientId: ClientId) {
    clients[editor] = clientId
  }

  @JvmStatic
  fun getClientId(editor: Editor): ClientId? = clients[editor]
}

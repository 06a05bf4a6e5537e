// Stand-in for the IDE's runInEdt: runs at once on the event thread, else queues it there.
package com.intellij.openapi.application

fun runInEdt(modalityState: ModalityState? = null, runnable: () -> Unit) {
  val application = ApplicationManager.getApplication()
  // Ignores modalityState, unlike the IDE.
  if (application.isDispatchThread()) runnable() else application.invokeLater(runnable)
}

/*
 * Returns the project message bus's synchronous publisher for
 * GuestFileEditorManagerListener.TOPIC, so listener calls reach subscribers directly.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.project.Project

class GuestFileEditorManagerOpenFileAsyncPublisher(
    private val project: Project
) {
    suspend operator fun invoke(): GuestFileEditorManagerListener =
        project.messageBus.syncPublisher(GuestFileEditorManagerListener.TOPIC)
}

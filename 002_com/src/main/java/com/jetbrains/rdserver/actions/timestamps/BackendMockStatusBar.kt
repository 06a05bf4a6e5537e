package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar an action sees when the client ran it from its own status bar, over the file editor the client had selected. */
class BackendMockStatusBar(override val project: Project, val currentEditor: FileEditor?) : StatusBar

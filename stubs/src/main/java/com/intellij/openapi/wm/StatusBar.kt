// Stand-in for the IDE's StatusBar: the status bar of a project's frame.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface StatusBar {
  val project: Project?
}

// Stand-in for the IDE's Separator: the line between groups of actions; performing it does nothing.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
  }
}

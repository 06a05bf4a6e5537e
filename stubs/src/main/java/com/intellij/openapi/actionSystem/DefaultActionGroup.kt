// Stand-in for the IDE's DefaultActionGroup: a group whose children are added and removed.
package com.intellij.openapi.actionSystem

open class DefaultActionGroup : ActionGroup() {
  private val children = mutableListOf<AnAction>()

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()

  fun addAll(vararg actions: AnAction) {
    children.addAll(actions)
  }

  fun removeAll() {
    children.clear()
  }
}

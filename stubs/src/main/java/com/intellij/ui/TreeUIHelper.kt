// Stand-in for the IDE's TreeUIHelper: a tree's speed search, here Swing's own prefix search of JTree.
package com.intellij.ui

import javax.swing.JTree

open class TreeUIHelper {
  /** JTree already selects the next row starting with the typed prefix. */
  open fun installTreeSpeedSearch(tree: JTree) {
  }

  companion object {
    @JvmStatic
    fun getInstance(): TreeUIHelper = com.intellij.util.application.getService(TreeUIHelper::class.java)
  }
}

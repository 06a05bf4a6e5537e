// Stand-in for the IDE's tree nodes: a node of a view's tree holding its value, and a project-view node that may stand for a file.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

abstract class AbstractTreeNode<T>(val project: Project?, val value: T) : Navigatable

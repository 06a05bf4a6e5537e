// Stand-in for the IDE's DumbAwareAction: an action that may run while indexes are built (always, here).
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

abstract class DumbAwareAction : AnAction()

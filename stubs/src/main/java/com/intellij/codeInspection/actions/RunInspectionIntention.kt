// Stand-in for the IDE's RunInspectionIntention: the intention that runs one inspection over a scope.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction

open class RunInspectionIntention(val inspectionName: String) : IntentionAction {
  override val text: String
    get() = "Run inspection '$inspectionName'"
}

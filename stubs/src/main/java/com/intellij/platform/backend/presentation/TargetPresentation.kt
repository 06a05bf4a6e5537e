// Stand-in for the IDE's TargetPresentation: how a target is shown, its presentable text.
package com.intellij.platform.backend.presentation

data class TargetPresentation(val presentableText: String)

// Stand-in for the IDE's DumbService: whether an action may run while indexes are being built; indexing is not rebuilt, so the project is never dumb.
package com.intellij.openapi.project

class DumbService private constructor(val project: Project) {
  val isDumb: Boolean
    get() = false

  fun isUsableInCurrentContext(action: Any): Boolean = !isDumb || action is DumbAware

  companion object {
    private val services = java.util.Collections.synchronizedMap(java.util.WeakHashMap<Project, DumbService>())

    @JvmStatic
    fun getInstance(project: Project): DumbService = services.getOrPut(project) { DumbService(project) }
  }
}

/** Marks what may run while indexes are being built. */
interface DumbAware

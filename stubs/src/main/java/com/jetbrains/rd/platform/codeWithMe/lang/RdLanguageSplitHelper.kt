// Stand-in for the IDE's language-split helper and its RPC: which modules and extensions of a plug-in run on the frontend, the backend or both.
// The IDE's module graph is not here: a descriptor reports no content modules, and the backend's report is the one it has provided.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import java.util.concurrent.ConcurrentHashMap

class RdLanguageSplitHelper(private val moduleType: Companion.ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo = Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(ModuleType.entries.toSet()),
    }

    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns,
      val isAllowed: Boolean,
      val severity: String,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

class RdLanguageSplitRpc {
  private val backendInfo = ConcurrentHashMap<String, RdLanguageSplitHelper.Companion.ModulesInfo>()

  /** The backend's part: the report of one of its plug-ins. */
  fun provide(backendPluginId: String, info: RdLanguageSplitHelper.Companion.ModulesInfo) {
    backendInfo[backendPluginId] = info
  }

  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    backendInfo[backendPluginId] ?: throw IllegalStateException("The backend has reported no modules of $backendPluginId")

  companion object {
    @JvmStatic
    fun getInstance(): RdLanguageSplitRpc = com.intellij.openapi.application.ApplicationManager.getApplication().getService(RdLanguageSplitRpc::class.java)
  }
}

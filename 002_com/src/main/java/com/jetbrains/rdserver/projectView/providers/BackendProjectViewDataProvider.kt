/*
 * Builds the data that backend actions read from a project-view selection. dataSnapshot takes the
 * session and selection from the snapshot and keeps the selected ProjectViewNode instances. It
 * resolves them to PSI file system items through psiItems(), then fills the sink with eager values
 * (IDE view, clipboard and delete providers, selected items) and lazy values (navigatables, files,
 * PSI elements, modules). Clipboard and delete providers go through withCheckingPermissions, so a
 * client without file write access gets null for them.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {

  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // Without a session or a selection the method returns before writing any key.
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val selection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
    // An empty selection becomes null rather than an empty list, so every key below sees null when
    // no ProjectViewNode is selected.
    val nodes = selection.getNodes(session).filterIsInstance<ProjectViewNode<*>>().takeIf { it.isNotEmpty() }

    // Recomputed on every call so lazy values see the current PSI state
    fun psiItems(): List<PsiFileSystemItem>? = nodes?.mapNotNull { findPsiFileSystemItem(it) }?.takeIf { it.isNotEmpty() }

    // The selection comes from psiItems() at each call, not from the component passed to the
    // constructor.
    val copyPasteDelegator = object : CopyPasteDelegator(session.project, JPanel()) {
      override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> =
        psiItems()?.toTypedArray() ?: emptyArray()
    }

    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { psiItems() }
    // Eager assignments like this run withCheckingPermissions once, when the snapshot is taken.
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { copyPasteDelegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { copyPasteDelegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { copyPasteDelegator.pasteProvider }
    // For example, a selected directory that is the content root of an unloaded module makes
    // unloadedModules non-empty, so ModuleDeleteProvider is used. A selection giving neither
    // module contexts nor unloaded modules falls back to BackendProjectViewDeleteElementProvider.
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) {
      val selectedPsiItems = psiItems() ?: emptyList()
      val moduleContexts = moduleContexts(session.project, selectedPsiItems.toTypedArray())
      val unloadedModules = getUnloadedModules(session.project, selectedPsiItems)
      if (moduleContexts.isNotEmpty() || unloadedModules.isNotEmpty())
        ModuleDeleteProvider.getInstance() else BackendProjectViewDeleteElementProvider
    }
    // Set only when exactly one node is selected; with two nodes this is null while SELECTED_ITEMS
    // still holds both.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes?.toTypedArray()

    // The unchecked cast reinterprets the node array as a Navigatable array; a null nodes list
    // stays null.
    @Suppress("UNCHECKED_CAST")
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) { nodes?.toTypedArray() as Array<Navigatable>? }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) { psiItems()?.map { it.virtualFile }?.toTypedArray() }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) { psiItems()?.firstOrNull()?.virtualFile }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) { nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray() }
    sink.lazy(LangDataKeys.PSI_ELEMENT) { nodes?.firstNotNullOfOrNull { it.value as? PsiElement } }
    // Prefers the first selected directory; with none, uses the directory of the first selected
    // file that has one. For example, selecting file A.kt and directory test gives test.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      psiItems()?.filterIsInstance<PsiDirectory>()?.firstOrNull()
      ?: psiItems()?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }
    // Non-null only when every item that resolves to a module resolves to the same one; items in
    // two different modules give null.
    sink.lazy(PlatformCoreDataKeys.MODULE) { psiItems()?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull() }
    sink.lazy(LangDataKeys.MODULE_CONTEXT) { nodes?.singleOrNull()?.let { moduleContext(session.project, it.value) } }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) { moduleContexts(session.project, nodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()).toTypedArray() }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) { nodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray() }
  }

  /**
   * The permission is checked before the getter runs, so the getter's work is skipped entirely for
   * clients without write access.
   */
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? =
    if (ClientPermissionManager.getInstance(session).hasFileWriteAccess()) getter() else null

  /**
   * Only directories are checked as content roots; directories with no matching unloaded module
   * name are dropped.
   */
  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
    return psiItems.filterIsInstance<PsiDirectory>().mapNotNull { psiDirectory ->
      val moduleName = ProjectRootsUtil.findUnloadedModuleByContentRoot(psiDirectory.virtualFile, project)
      moduleName?.let { ModuleManager.getInstance(project).getUnloadedModuleDescription(it) }
    }
  }

  /**
   * Tries the node value as a file system item, then the containing file of a PSI element value,
   * then the PSI item for the node's virtual file; any failed step yields null.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    (node.value as? PsiFileSystemItem)?.let { return it }
    (node.value as? PsiElement)?.let { return it.containingFile }
    if (node !is ProjectViewNode<*>) return null
    return node.virtualFile?.let { PsiUtilCore.findFileSystemItem(node.project, it) }
  }
}

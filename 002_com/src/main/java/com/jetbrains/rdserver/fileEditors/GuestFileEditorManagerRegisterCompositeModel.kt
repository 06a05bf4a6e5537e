/*
 * Holds one VirtualFile and returns it unchanged on every call, without suspending.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.vfs.VirtualFile

class GuestFileEditorManagerRegisterCompositeModel(
    private val file: VirtualFile
) {
    suspend operator fun invoke(): VirtualFile = file
}

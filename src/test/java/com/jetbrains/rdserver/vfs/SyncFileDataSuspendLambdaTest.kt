package com.jetbrains.rdserver.vfs

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.jetbrains.codeWithMe.model.VirtualFileExtraDataHolder
import com.jetbrains.codeWithMe.model.virtualFilesExtrasModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SyncFileDataSuspendLambdaTest {
  @Test
  fun `a file's extra data is sent on the project's model`() = runBlocking {
    val solution = Solution()
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest"), Protocol(), Lifetime.Eternal), Project(null), solution)
    val sent = ArrayList<VirtualFileExtraDataHolder>()
    // Everything sent on the signal is collected, and the eternal lifetime keeps the subscription
    // for the whole test.
    solution.virtualFilesExtrasModel.sendExtraData.advise(Lifetime.Eternal) { sent += it }
    val provider = object : VirtualFileCustomDataProvider<String> {
      override val id = "encoding"
    }
    // The provider's id, the file id and the serialized data go out unchanged as one holder, sent
    // once.
    SyncFileDataSuspendLambda(session, provider, RdFileId(7), "{}")()
    assertEquals(listOf(VirtualFileExtraDataHolder("encoding", RdFileId(7), "{}")), sent)
  }
}

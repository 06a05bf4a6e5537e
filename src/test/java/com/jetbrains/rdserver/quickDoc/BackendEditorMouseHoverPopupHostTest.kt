package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendEditorMouseHoverPopupHostTest {
  @Test
  fun `quick doc for an editor the client does not have answers null`() = runBlocking {
    val solution = Solution()
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest"), Protocol(), Lifetime.Eternal), Project(null), solution)
    BackendEditorMouseHoverPopupHost(session)
    assertNull(solution.quickDocHostModel.startQuickDocSession.startSuspending(SessionRequest(TextControlId("doc", "editor"), 0)))
  }
}

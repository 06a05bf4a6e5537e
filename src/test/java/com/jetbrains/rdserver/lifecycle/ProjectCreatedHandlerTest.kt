package com.jetbrains.rdserver.lifecycle

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ProjectCreatedHandlerTest {
  @Test
  fun `the default project gets a session of the client for as long as the lifetime lasts`() {
    val clientId = ClientId("guest-default")
    val lifetime = LifetimeDefinition()
    val project = Project(null)
    // The app session lives forever, so only the lifetime given to the handler bounds the default
    // project's session.
    ProjectCreatedHandler(RemoteAppSessionImpl(clientId, Protocol(), Lifetime.Eternal), lifetime).defaultProjectImplCreated(project)
    assertNotNull(ClientSessionsManager.getProjectSession(project, clientId))
    // Ending that lifetime removes the session again.
    lifetime.terminate()
    assertNull(ClientSessionsManager.getProjectSession(project, clientId))
  }
}

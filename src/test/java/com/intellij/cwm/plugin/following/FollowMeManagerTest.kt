package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FollowMeManagerTest {
  @Test
  fun followingIsRetargetedAndEndsWithTheUser() {
    val project = Project(null)
    // All steps run inside one invokeAndWait, so the checks happen in order on the application
    // thread.
    application.invokeAndWait {
      val manager = FollowMeManager.getInstance(project)
      val (a, b, c) = listOf(ClientId("a"), ClientId("b"), ClientId("c"))
      val lifetimeOfA = LifetimeDefinition()
      manager.registerUser(lifetimeOfA, a, "a")
      manager.registerUser(LifetimeDefinition(), b, "b")
      manager.registerUser(LifetimeDefinition(), c, "c")
      // Three guests plus the local user make four users, each in a different colour bucket.
      assertEquals(4, manager.users.values.map { it.colorBucket }.toSet().size)

      // A change through connectableUsers must show in the properties looked up by RdUserId.
      manager.connectableUsers.getValue(a).connected.set(false)
      assertFalse(manager.getUserProperties(RdUserId("a"))!!.connected.value)

      manager.registerFollower(b, c)
      // b follows c and a follows b, so a counts as following c, and both a and b are c's
      // followers.
      manager.registerFollower(a, b)
      assertTrue(manager.isFollowing(a, c))
      assertEquals(setOf(b, a), manager.getFollowers(c).toSet())

      // Ending a's lifetime removes a from the users and from c's followers.
      lifetimeOfA.terminate()
      assertEquals(setOf(ClientId.localId, b, c), manager.users.keys)
      assertEquals(listOf(b), manager.getFollowers(c))
    }
  }

  @Test
  fun followingEachOtherIsFullSync() {
    val project = Project(null)
    application.invokeAndWait {
      val manager = FollowMeManager.getInstance(project)
      val guest = ClientId("guest")
      manager.registerUser(LifetimeDefinition(), guest, "guest")
      // The guest follows the host and the host follows the guest, which counts as full sync.
      manager.registerFollower(guest, ClientId.localId)
      manager.registerFollower(ClientId.localId, guest)
      assertTrue(manager.isFullSyncBetweenHostAndClient(guest))
      assertTrue(manager.isClientFollowingHost(guest))

      // The guest stops following; the host still follows the guest, so localId is the only
      // follower and the list without the host is empty.
      manager.unregisterFollower(guest)
      assertFalse(manager.isFullSyncBetween(ClientId.localId, guest))
      assertEquals(listOf(ClientId.localId), manager.getFollowers(guest))
      assertTrue(manager.getFollowersWithoutHost(guest).isEmpty())
    }
  }
}

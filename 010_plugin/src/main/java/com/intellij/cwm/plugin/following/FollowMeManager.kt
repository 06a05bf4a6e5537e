/*
 * Tracks the users of a shared session, their colour buckets, connection flags and who follows
 * whom, all in reactive maps that callers can observe. registerUser fills the user, properties and
 * colour state and ties its removal to the given lifetime. Entries in myUsers are mirrored into
 * myConnectableUsers, and each user's connected flag is piped into its RdUserProperties. The
 * follower map holds at most one target per user, and registerFollower retargets transitive
 * chains. Mutating and lookup methods first call assertIsDispatchThread, which subclasses supply.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(
  private val lifetime: Lifetime
) {
  companion object {
    fun getInstance(project: Project): FollowMeManager {
      return project.service()
    }

    private val LOG: Logger = Logger.getInstance(FollowMeManager::class.java)
  }

  private var nextId = 0

  private val myUsers = ViewableMap<ClientId, RdUserModel>()

  /**
   * @see myUsers, but with extra "connected" property
   */
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  /**
   * Other side.
   *
   * @see [myUsers]
   */
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()

  /**
   * Map.Entry(key follows value)
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()

  init {
    // Each user put into myUsers appears here wrapped with a connected flag that starts as true;
    // the mirroring lasts for the manager's lifetime.
    myUsers.flowInto(lifetime, myConnectableUsers) { user ->
      ConnectableUser(user, Property(true))
    }
  }

  /**
   * Number of users using telephony.
   */
  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  /**
   * Colors to detect possible color overlaps.
   */
  private val occupiedColorBuckets: MutableList<Int> = arrayListOf()

  protected abstract fun assertIsDispatchThread()

  /**
   * [lifetime] lifetime of connectable user
   */
  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.getHostUserName())
  }

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * Builds a fresh filtered snapshot on each read, so callers cannot observe later changes through
   * it.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filterValues { connectableUser -> connectableUser.connected.value }

  /**
   * @see users
   */
  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()

    // A second registration of the same client id fails only when assertions are enabled.
    assert(!users.containsKey(clientId)) { clientId.toString() }

    // The bucket is picked against those already taken and is released on termination, so a later
    // user can reuse it.
    val newBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)

    occupiedColorBuckets.add(newBucket)

    val rdUserId = RdUserId(clientId.value)
    val properties = RdUserProperties()

    // Subscribed before the insertion into myUsers below, so the mirrored entry added there is
    // caught and its connected flag flows into properties.connected for as long as that entry
    // lives.
    connectableUsers.view(lifetime) { connectableUserLifetime, user ->
      if (user.key.value == rdUserId.clientIdValue) {
        user.value.connected.flowInto(connectableUserLifetime, properties.connected)
      }
    }
    myUserProperties[rdUserId] = properties

    myUsers[clientId] = RdUserModel(rdUserId, userName, newBucket)
    LOG.debug { "Registered user '${userName}' '${clientId.value}'" }

    // Undoes the registration when the user's lifetime ends, including every follow relation in
    // either direction, so no follower entry still names the removed user.
    lifetime.onTermination {
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) { clientId.value }
      LOG.debug { "Removing user '${userName}' '${clientId.value}'" }

      occupiedColorBuckets.remove(newBucket)
      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)

      myFollowers.remove(clientId)
      // Iterates over a copy because entries are removed during the loop.
      myFollowers.toList().forEach { (key, value) ->
        if (value == clientId) {
          myFollowers.remove(key)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    // An unknown client id throws with that id as the message.
    return users[clientId] ?: error(clientId.toString())
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)] ?: error(clientId.toString())
  }

  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId,
                                               who: ClientId,
                                               whomUser: RdUserModel)

  /**
   * [who] follows [whom]
   *
   * @see FollowMeManager.myFollowers
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()

    assert(who != whom) { who.toString() }

    val whoUser = getUser(who)
    val whomUser = getUser(whom)
    LOG.info("${whoUser.name} ($who) follows ${whomUser.name} ($whom)")
    // take care of transitive following: A -> B and B -> C turns into A -> C && B -> C
    val oldTransitiveFollower = myFollowers[whom]
    myFollowers[who] = whom
    // If B already follows A, A->B is kept, so the two follow each other and isFullSyncBetween(A,
    // B) becomes true.
    if (oldTransitiveFollower == null ||
        oldTransitiveFollower == who) {
      return
    }

    myFollowers[who] = oldTransitiveFollower

    onFollowingRetargeted(oldTransitiveFollower, who, whomUser)
  }

  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()

    // Fails for a user that is not registered, even if that user follows no one.
    val whoUser = getUser(who)
    LOG.info("${whoUser.name} ($who) unfollows")

    myFollowers.remove(who)
  }

  /**
   * @see FollowMeManager.myFollowers
   */
  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    // Checks only the direct entry, so a user who follows nobody gives false.
    return myFollowers[who] == whom
  }

  /**
   * True when [user1] and [user2] follow each other.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    // Both directions must be present. A one-way follow in either direction gives false.
    if(!isFollowing(user1, user2)) return false
    if(isFollowing(user2, user1)) return true
    return false
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean =
    isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)

  /**
   * Clients following [whom]
   */
  fun getFollowers(whom: ClientId): List<ClientId> =
    myFollowers.entries.filter { entry -> entry.value == whom }.map { it.key }.toList()

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> =
    getFollowers(whom).filter { it != ClientId.localId }.toList()
}

package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// The collaboration users' protocol models: plain holders.

data class RdUserId(val clientIdValue: String)

/**
 * Equality includes the name and colour bucket, not only the id.
 */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

class RdUserProperties {
  /**
   * Starts false for every new entry.
   */
  val connected: IProperty<Boolean> = Property(false)
}

data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** One user's following moved on from [fromUser] to [toUser], whom [fromUser] follows. */
data class RdFollowingRetarget(val fromUser: RdUserId, val toUser: RdUserId)

/** The session's users as the host shares them with a client; [followers] holds each follower by its own id. */
class UserModel {
  val users: IViewableMap<RdUserId, RdUserModel> = ViewableMap()
  val userProperties: IViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /**
   * The key is the follower, so each follower maps to at most one user.
   */
  val followers: IViewableMap<RdUserId, RdUserId> = ViewableMap()
  /**
   * Null when no one is followed.
   */
  val follow: IProperty<RdUserId?> = Property(null)
  val followingRequest: Signal<RdUserFollowingRequest> = Signal()
  val stopFollowingRequest: Signal<RdUserId> = Signal()
  val jumpTo: Signal<RdUserId> = Signal()
  val followingRetarget: Signal<RdFollowingRetarget> = Signal()
}

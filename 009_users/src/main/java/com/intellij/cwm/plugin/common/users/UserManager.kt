package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** A project's session users as this side sees them: who they are, who follows this user, and whom this user follows. */
abstract class UserManager(val project: Project) : LifetimedService() {
  companion object {
    fun getInstance(project: Project): UserManager = project.service()
  }

  /** Whether this side may run the collaboration actions. */
  open val cwmActionsAllowed: Boolean
    get() = true

  /**
   * Keyed by user id, so there is at most one entry per id.
   */
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> = ViewableMap()

  /** The users that follow this one. */
  protected val followersList: ViewableList<RdUserModel> = ViewableList()

  val followers: IViewableList<RdUserModel>
    get() = followersList

  /** The user this one follows. */
  protected val leadProperty: IProperty<RdUserModel?> = Property(null)

  val lead: IPropertyView<RdUserModel?>
    get() = leadProperty

  /** The lead before the last change of following. */
  var recentLead: Property<RdUserModel?> = Property(null)

  /**
   * Only registerUser sets or clears this.
   */
  private val meProperty: IProperty<RdUserModel?> = Property(null)

  /** This side's own user, once registered. */
  val me: IPropertyView<RdUserModel?>
    get() = meProperty

  /**
   * Starts false; only this class and its subclasses can change it.
   */
  protected val sessionEnabledProperty: IProperty<Boolean> = Property(false)

  val sessionEnabled: IPropertyView<Boolean>
    get() = sessionEnabledProperty

  /** Adds [user] while [lifetime] lasts. */
  fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    // Registering an id again replaces its entry and resets connected to false.
    connectableUsers[user.userId] = ConnectableUser(user, Property(false))
    // A user becomes me only if its client id is the current one at registration.
    if (user.userId.clientIdValue == ClientId.current.value) meProperty.set(user)
    // Removal is by id, so it also drops a newer entry under the same id. Me is cleared only while
    // it is still this user.
    lifetime.onTermination {
      connectableUsers.remove(user.userId)
      if (meProperty.value == user) meProperty.set(null)
    }
  }

  abstract fun jumpTo(user: RdUserModel)

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions on [user] that every side offers: none. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()
}

package com.intellij.cwm.plugin.common.users

import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.reactive.Property

/** A session user with whether it is connected now. */
class ConnectableUser(val user: RdUserModel, val connected: Property<Boolean>)

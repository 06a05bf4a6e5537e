// Stand-in for the IDE's link builder: a link control that opens a URL on the client or runs an action on the backend.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

fun link(text: String, lifetime: Lifetime, url: String? = null, action: (() -> Unit)? = null): BeLink =
  BeLink(Property(text), url).also { link -> if (action != null) link.clicked.advise(lifetime) { action() } }

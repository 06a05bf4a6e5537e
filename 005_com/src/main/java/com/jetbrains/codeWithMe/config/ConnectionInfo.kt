/*
 * Holds one connection's settings as an immutable kotlinx-serializable value, with URIs and
 * project-root elements encoded through custom serializers.
 */
package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be missing from decoded input, while name, serverUri,
 * relayUri, participants and projectRoots must always be present.
 */
@Serializable
data class ConnectionInfo(
    val name: String,
    val title: String? = null,
    @Serializable(with = UriSerializer::class) val serverUri: URI,
    @Serializable(with = UriSerializer::class) val relayUri: URI,
    val host: HostInfo? = null,
    val participants: Set<ComponentInfo>,
    val inviteToken: String? = null,
    val projectRoots: List<@Serializable(with = JreArtifactSerializer::class) JreArtifact>,
    val port: Int? = null,

    val permissions: Address? = null,
)

package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

// The parts of the session config records; their callers read none of their fields.

@Serializable
class Address

/**
 * With no fields, each of these classes serializes as an empty object, {} in JSON.
 */
@Serializable
class ComponentInfo

@Serializable
class Credentials {
  @Serializable
  class Spec
}

@Serializable
class HostConfig

@Serializable
class HostInfo

@Serializable
class JreSpec

@Serializable
class JreArtifact

@Serializable
class Payload

@Serializable
class Descriptor

package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

/** Writes a URI as its string form. */
object UriSerializer : KSerializer<URI> {
  /**
   * A primitive string kind, so a URI appears as a plain string, not as an object.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: URI) {
    encoder.encodeString(value.toString())
  }

  /**
   * URI throws URISyntaxException when the string is not a valid URI.
   */
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

/**
 * Objects that delegate to the generated serializers, so each can be named where a serializer
 * object is needed.
 */
object JreArtifactSerializer : KSerializer<JreArtifact> by JreArtifact.serializer()

object PayloadSerializer : KSerializer<Payload> by Payload.serializer()

object DescriptorSerializer : KSerializer<Descriptor> by Descriptor.serializer()

/** Values of any class registered for polymorphic serialization. */
class AnySerializer : KSerializer<Any> by PolymorphicSerializer(Any::class)

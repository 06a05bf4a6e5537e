package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

// Supplies the serializer for Descriptor
class SecondarySerializerHolder private constructor() {
  /**
   * With a private constructor and no companion, this class cannot be created from outside.
   */
  val serializer: KSerializer<Descriptor> get() = DescriptorSerializer
}

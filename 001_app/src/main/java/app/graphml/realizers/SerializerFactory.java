package app.graphml.realizers;

/**
 * Hands out the shared serializers.
 */
class SerializerFactory {
  static FallbackEdgeRealizerSerializer getFallbackSerializer() {
    // Returns the shared instance and creates none.
    return FallbackEdgeRealizerSerializer.getInstance();
  }
}

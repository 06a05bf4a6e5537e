package app.graphml.realizers;

/**
 * The registered node realizer serializer.
 */
class SerializerRegistry {
  /**
   * One instance, shared by every caller.
   */
  private static final NodeRealizerSerializer nodeRealizerSerializer = new NodeRealizerSerializer();

  static NodeRealizerSerializer getNodeRealizerSerializer() {
    return nodeRealizerSerializer;
  }
}

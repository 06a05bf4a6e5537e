package app.graphml.realizers;

import java.util.Collections;
import java.util.List;

/**
 * The node realizer serializers of the new GraphML handlers, in the order they are tried: the
 * registered one.
 */
public class RealizerHandlers {
  /**
   * An unmodifiable list with one element, the shared registered serializer.
   */
  private final List serializers = Collections.singletonList(SerializerRegistry.getNodeRealizerSerializer());

  static Iterable<NodeRealizerSerializer> getSerializers(RealizerHandlers handlers) {
    return handlers.serializers;
  }
}

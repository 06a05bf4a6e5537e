package app.graphml.realizers;

import java.util.Arrays;
import java.util.List;

/**
 * The edge realizer serializers of the old GraphML handlers, in the order they are tried.
 */
public class RealizerSerializerManager {
  /**
   * A fixed-size list; the Bezier serializer is tried before the Spline one.
   */
  private final List serializers = Arrays.asList(new BezierEdgeSerializer(), new SplineEdgeSerializer());

  static Iterable<EdgeRealizerSerializer> getSerializers(RealizerSerializerManager manager) {
    return manager.serializers;
  }
}

package app.io.graphml;

/**
 * Names of the GraphML format.
 */
public final class GraphmlConstants {
  /**
   * The namespace of the graph library's GraphML extensions.
   */
  public static final String EXTENSION_NAMESPACE = "http://www.yworks.com/xml/graphml";

  /**
   * Holds constants only; no instances.
   */
  private GraphmlConstants() {
  }
}

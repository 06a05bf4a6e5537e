package app.graphml;

/**
 * Element names of the GraphML extensions.
 */
public final class ElementNames {
  /**
   * Local name of the element that holds a label model.
   */
  public static final String LABEL_MODEL = "LabelModel";

  private ElementNames() {
  }
}

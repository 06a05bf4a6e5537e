package app.view;

/**
 * A node configuration slot: called when a realizer takes the configuration.
 */
public interface ItemCallback {
  void visit(GenericNodeRealizer realizer);
}

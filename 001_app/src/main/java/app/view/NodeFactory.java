package app.view;

/**
 * Creates toggleable editors for figures placed in a graph view.
 */
public interface NodeFactory {

    /**
     * Creates an editor for the given view and figure at the given coordinates.
     */
    ToggleableEditor createNode(GraphView parent,
                                    Figure figure,
                                    double eX,
                                    double eY,
                                    Metrics metrics);

}

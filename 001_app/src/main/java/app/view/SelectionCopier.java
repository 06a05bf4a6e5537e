package app.view;

import app.model.CopyFactory;
import app.reflect.GraphCursor;
import app.reflect.NodeCursor;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Copies the selection of one graph into another. {@link #copySelection} gathers the selected
 * edges, then collectSelection decides what to copy; by default the selected nodes and the
 * selected edges between them.
 */
public class SelectionCopier {
  private final Graph source;
  private final Graph target;
  final CopyMapping copyHandler;
  /** The selected edges of the source graph, in graph order. */
  final Set edges = new LinkedHashSet();

  public SelectionCopier(Graph source, CopyFactory factory, Graph target) {
    this.source = source;
    this.target = target;
    this.copyHandler = new CopyMapping(source, factory, target);
  }

  public Graph getSourceGraph() {
    return source;
  }

  public Graph getTargetGraph() {
    return target;
  }

  /**
   * Copies and returns the target graph.
   */
  public Graph copySelection() {
    copyHandler.clearMappings();
    edges.clear();
    for (GraphCursor c = source.getSelectedEdges(); c.ok(); c.next()) {
      edges.add(c.edge());
    }
    collectSelection();
    return target;
  }

  protected void collectSelection() {
    Set nodes = new LinkedHashSet();
    for (NodeCursor c = source.getSelectedNodes(); c.ok(); c.next()) {
      nodes.add(c.node());
    }
    copyHandler.copyInto(nodes, edges);
  }
}

/*
 * Finds a figure from the event or the stored controller and, when its graph has selectable nodes,
 * replaces the selection inside one edit bracket. collectSelectable gathers the candidates,
 * collectAdjacent links each to the graph's anchor node and builds the new list,
 * updateEdgeSelection hands it to SelectionUpdater, and reselectNodes clears the selection and
 * selects only that list. The figure is then refreshed and repainted, and the graph's overlays are
 * updated.
 */
package app.view;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import app.reflect.NodeIntMap;
import app.reflect.NodeList;
import app.view.hierarchy.NodeMapper;

class SelectAdjacentAction extends AbstractAction {
  Figure controller;
  /**
   * Chooses edge direction in collectAdjacent: true links each candidate to the anchor, false
   * links the anchor to each candidate.
   */
  boolean forward;

  public SelectAdjacentAction(final Figure controller, final boolean forward) {
    this.controller = controller;
    this.forward = forward;
  }

  public void actionPerformed(final ActionEvent e) {
    Figure contr = findController(e);
    if (contr != null) {
      selectAdjacent(contr);
      contr.getGraph().updateOverlays();
    }
  }

  public void selectAdjacent(final Figure context) {
    final Graph graph = context.getGraph();
    NodeList candidates = collectSelectable(graph);
    if (!candidates.isEmpty()) {
      // endEdit sits in finally so the edit bracket closes even if a step throws.
      graph.beginEdit();
      try {
        NodeList adjacent = collectAdjacent(graph, candidates);
        updateEdgeSelection(graph, adjacent, candidates);
        reselectNodes(graph, adjacent, candidates);
      } finally {
        graph.endEdit();
      }
      context.refresh();
      context.repaint();
    }
  }

  protected NodeList collectAdjacent(final Graph graph, final NodeList candidates) {
    NodeList adjacent = new NodeList();
    if (candidates.size() > 0) {
      GraphNode anchor = graph.getAnchorNode();
      adjacent.add(anchor);
      NodeIntMap degree = graph.getNodeCounts();
      ArrayList toSelect = new ArrayList();
      NodeMapper nodePartitionMap = graph.getNodeMapper();
      // Counts candidates that have no representative, including every candidate when the graph
      // has no node mapper.
      int startDegree = 0;
      for (NodeCursor nc = candidates.cursor(); nc.valid();) {
        GraphNode n = nc.current();
        if (forward) {
          graph.createEdge(n, anchor);
        } else {
          graph.createEdge(anchor, n);
        }
        GraphNode representative = nodePartitionMap == null ? null : nodePartitionMap.map(n);
        if (representative == null) {
          startDegree++;
        } else {
          int count = degree.getInt(representative);
          // A representative is queued only on its first hit, so toSelect holds no duplicates; its
          // count still rises for every candidate mapped to it.
          if (count == 0) {
            toSelect.add(representative);
          }
          count++;
          degree.put(representative, count);
        }
        nc.next();
      }
      int maxDegree = 0;
      GraphNode maxDegreeNode = null;
      for (Iterator it = toSelect.iterator(); it.hasNext();) {
        final GraphNode key = (GraphNode) it.next();
        int count = degree.getInt(key);
        if (maxDegree < count) {
          maxDegree = count;
          maxDegreeNode = key;
        }
      }
      // The most-hit representative is selected only if it beats the unmapped count, e.g. three
      // candidates mapped to R and two unmapped give 3 > 2, so R is selected; on a tie the first
      // one found wins.
      if (maxDegree > startDegree) {
        nodePartitionMap.select(adjacent, maxDegreeNode);
      }
    }
    return adjacent;
  }

  protected NodeList collectSelectable(final Graph graph) {
    NodeList candidates = new NodeList();
    for (NodeCursor nc = graph.nodes(); nc.valid();) {
      GraphNode n = nc.current();
      if (graph.isSelectable(n)) {
        candidates.add(n);
      }
      nc.next();
    }
    return candidates;
  }

  protected void updateEdgeSelection(final Graph graph, final NodeList adjacent,
      final NodeList candidates) {
    SelectionUpdater.update(graph, adjacent);
  }

  protected void reselectNodes(final Graph graph, final NodeList adjacent,
      final NodeList candidates) {
    graph.clearSelection();
    for (NodeCursor nc = adjacent.cursor(); nc.valid(); nc.next()) {
      graph.setSelected(nc.current(), true);
    }
  }

  protected Figure findController(final ActionEvent evt) {
    return ActionUtil.findFigure(evt, controller);
  }
}

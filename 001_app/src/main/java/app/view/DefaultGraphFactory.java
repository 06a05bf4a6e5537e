/*
 * Builds graphs, nodes and edges for copying between graphs, and carries each element's realizer
 * across with it. When a source node or edge belongs to a Graph, its realizer is looked up in that
 * graph and duplicated through copyNodeElement or copyEdgeElement. The copy is then passed to the
 * target Graph's create method, so the new element starts with the same look. Sources outside a
 * Graph fall back to plain creation in createNode and createEdge, or to the shared
 * DefaultCopyFactory in copyNode and copyEdge. beforeCopy and afterCopy do nothing.
 */
package app.view;

import java.util.Map;

import app.impl.DefaultCopyFactory;
import app.model.CopyFactory;
import app.reflect.ElementFactory;
import app.reflect.BaseGraph;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;

public class DefaultGraphFactory implements CopyFactory, ElementFactory {
    /**
     * A single DefaultCopyFactory, set in the static block, shared by all instances and used only
     * for copy sources whose graph is not a Graph.
     */
    private static final CopyFactory delegate;

    public BaseGraph createGraphFor(Object context) {
        // A Graph context is passed to the Graph(Graph) constructor; any other context, including
        // null, gets a new empty Graph.
        if (context instanceof Graph) {
            return new Graph((Graph) context);
        }
        return new Graph();
    }

    public GraphNode createNode(BaseGraph target, Object source) {
        GraphNode result;
        if (source instanceof GraphNode) {
            GraphNode original = (GraphNode) source;
            Object rootGraph = original.getGraph();
            if (rootGraph instanceof Graph) {
                Graph sourceGraph = (Graph) rootGraph;
                // Precondition: when the source node lives in a Graph, the target must be a Graph
                // as well, or this cast throws ClassCastException.
                Graph realTarget = (Graph) target;
                NodeRealizer element = sourceGraph.getRealizer(original);
                NodeRealizer copiedElement = this.copyNodeElement(element);
                result = realTarget.createNode(copiedElement);
            } else {
                result = target.createNode();
            }
        } else {
            // A source that is not a GraphNode, null included, yields a bare node with no realizer
            // copied.
            result = target.createNode();
        }
        return result;
    }

    /**
     * Override point for duplicating an edge realizer; by default it calls createCopy, and both
     * createEdge and copyEdge go through it.
     */
    protected EdgeRealizer copyEdgeElement(EdgeRealizer element) {
        return element.createCopy();
    }

    public GraphEdge createEdge(BaseGraph target, GraphNode src, GraphNode tgt, Object source) {
        GraphEdge result;
        if (source instanceof GraphEdge) {
            GraphEdge original = (GraphEdge) source;
            BaseGraph rootGraph = original.getGraph();
            if (rootGraph instanceof Graph) {
                Graph sourceGraph = (Graph) rootGraph;
                Graph realTarget = (Graph) target;
                EdgeRealizer element = sourceGraph.getRealizer(original);
                EdgeRealizer copiedElement = this.copyEdgeElement(element);
                result = realTarget.createEdge(src, tgt, copiedElement);
            } else {
                result = target.createEdge(src, tgt);
            }
        } else {
            result = target.createEdge(src, tgt);
        }
        return result;
    }

    public GraphNode copyNode(BaseGraph target, GraphNode source) {
        GraphNode result;
        BaseGraph rootGraph = source.getGraph();
        if (rootGraph instanceof Graph) {
            Graph sourceGraph = (Graph) rootGraph;
            Graph realTarget = (Graph) target;
            NodeRealizer element = sourceGraph.getRealizer(source);
            NodeRealizer copiedElement = this.copyNodeElement(element);
            result = realTarget.createNode(copiedElement);
        } else {
            // Unlike createNode, a source outside a Graph is handed to the shared delegate rather
            // than getting a bare node.
            result = delegate.copyNode(target, source);
        }
        return result;
    }

    /**
     * Override point for duplicating a node realizer; both createNode and copyNode use it.
     */
    protected NodeRealizer copyNodeElement(NodeRealizer element) {
        return element.createCopy();
    }

    public GraphEdge copyEdge(BaseGraph target, GraphNode src, GraphNode tgt, GraphEdge source) {
        GraphEdge result;
        BaseGraph rootGraph = source.getGraph();
        if (rootGraph instanceof Graph) {
            Graph sourceGraph = (Graph) rootGraph;
            Graph realTarget = (Graph) target;
            EdgeRealizer element = sourceGraph.getRealizer(source);
            EdgeRealizer copiedElement = this.copyEdgeElement(element);
            result = realTarget.createEdge(src, tgt, copiedElement);
        } else {
            result = delegate.copyEdge(target, src, tgt, source);
        }
        return result;
    }

    public BaseGraph createGraph() {
        return new Graph();
    }

    public void beforeCopy(BaseGraph target, BaseGraph source) {
        // no-op
    }

    public void afterCopy(BaseGraph src, BaseGraph dst, Map nodeToNodeMap, Map edgeToEdgeMap) {
        // no-op
    }

    static {
        delegate = new DefaultCopyFactory();
    }
}

package app.view;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import java.util.EventObject;

/**
 * An event linked to a graph value.
 *
 */
public class ValueEvent extends EventObject {

	/**
	 * The graph becomes the event source and is returned by getGraph.
	 */
	public ValueEvent(Graph graph, Object value) {
		super(graph);
		this.value = value;
	}

	/**
	 * Returns the observed value.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Returns the observed graph.
	 */
	public Graph getGraph() {
		return (Graph) getSource();
	}

	/**
	 * These checks are exclusive only when the value types do not overlap; a null value makes all
	 * of them false.
	 */
	public boolean isNodeValue() {
		return value instanceof GraphNode;
	}

	public boolean isEdgeValue() {
		return value instanceof GraphEdge;
	}

	public boolean isBendValue() {
		return value instanceof Bend;
	}

	private Object value;
}

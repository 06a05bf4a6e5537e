/*
 * Advance step that, each time advance runs, appends a NodeCollector and then an EdgeCollector
 * built from the same GraphWalker to that walker's steps list, then reports true.
 */
package app.view;

final class AdvanceHandler implements Advanceable {
    private final GraphWalker queue;

    private AdvanceHandler(final GraphWalker queue) {
        this.queue = queue;
    }

    public boolean advance() {
        this.queue.steps.add(new NodeCollector(this.queue));
        this.queue.steps.add(new EdgeCollector(this.queue, GraphWalker.getContext(this.queue)));
        return true;
    }

    // Accessor constructor used by the enclosing queue.
    AdvanceHandler(GraphWalker queue, Accessor access) {
        this(queue);
    }
}

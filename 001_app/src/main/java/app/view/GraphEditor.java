package app.view;

/**
 * Keeps a view up to date: item changes of its graph (event type 4) make the view update.
 */
class GraphEditor {
  final Figure view;

  GraphEditor(Figure view) {
    this.view = view;
    // Listens to the graph the view shows at construction time.
    view.getGraph().addGraphListener(new ItemEventListener(this));
  }
}

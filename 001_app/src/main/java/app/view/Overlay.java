package app.view;

/**
 * A view of a graph that is told when the graph needs repainting, wholly or in a region.
 */
public interface Overlay {
  void update();

  void update(double x, double y, double w, double h);
}

package app.view;

/**
 * The zoom limits of a view.
 */
class ZoomController {
  final Figure view;
  private final double minZoom;
  private final double maxZoom;

  ZoomController(Figure view, double minZoom, double maxZoom) {
    this.view = view;
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;
  }

  double getMinZoom() {
    return minZoom;
  }

  double getMaxZoom() {
    return maxZoom;
  }
}

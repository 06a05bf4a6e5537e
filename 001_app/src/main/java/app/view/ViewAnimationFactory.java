package app.view;

import app.anim.Animation;
import app.geom.Point;

/**
 * Makes animations of a view's zoom and centre.
 */
final class ViewAnimationFactory {
  private final Figure view;

  ViewAnimationFactory(Figure view) {
    this.view = view;
  }

  /** Moves from the zoom and centre at captureLayout to the given ones; finish sets them. */
  Animation createZoomAnimation(final double zoom, final Point center, long duration) {
    return new Animation() {
      private double startZoom;
      private double startX;
      private double startY;

      public void captureLayout() {
        startZoom = view.getZoom();
        startX = view.getCenter().getX();
        startY = view.getCenter().getY();
      }

      public void animate(double t) {
        view.setZoom((1 - t) * startZoom + t * zoom);
        view.setCenter((1 - t) * startX + t * center.x, (1 - t) * startY + t * center.y);
      }

      public void finish() {
        view.setZoom(zoom);
        view.setCenter(center.x, center.y);
      }
    };
  }
}

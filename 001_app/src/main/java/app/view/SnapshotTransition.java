package app.view;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Shows a snapshot of a painter over the graph while a layout changes: it fades out in the given
 * number of steps, or stays fully visible when it does not animate.
 */
final class SnapshotTransition implements Renderable {
  private final ImageNode snapshot;
  private final Rectangle bounds;
  private final int steps;
  private final boolean animate;
  private float alpha = 1;

  private SnapshotTransition(ImageNode snapshot, Rectangle bounds, int steps, boolean animate) {
    this.snapshot = snapshot;
    this.bounds = bounds;
    this.steps = Math.max(1, steps);
    this.animate = animate;
  }

  static SnapshotTransition create(ImageNode snapshot, Rectangle bounds, int steps, boolean animate) {
    return new SnapshotTransition(snapshot, bounds, steps, animate);
  }

  void update(double progress) {
    if (animate) {
      alpha = 1 - (float) (Math.floor(Math.max(0, Math.min(1, progress)) * steps) / steps);
    }
  }

  public void paint(Graphics2D g) {
    Composite old = g.getComposite();
    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    snapshot.paint(g);
    g.setComposite(old);
  }

  public Rectangle getBounds() {
    return new Rectangle(bounds);
  }
}

package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A mode that drags a box: pressing the left button starts it, dragging shows it on the graph, and
 * releasing hands it to {@link #selectionBoxAction(Rectangle, boolean)}, extending the selection
 * when shift is down. Then the parent mode takes over again.
 */
public class SelectionBoxTool extends ViewMode implements Renderable {
  private double startX;
  private double startY;
  private Rectangle box;

  public SelectionBoxTool() {
  }

  public SelectionBoxTool(ViewMode parent) {
    super(parent);
  }

  public void mousePressedLeft(double x, double y) {
    startX = x;
    startY = y;
    box = new Rectangle((int) Math.floor(x), (int) Math.floor(y), 0, 0);
    getGraph().addRenderable(this);
  }

  public void mouseDraggedLeft(double x, double y) {
    if (box != null) {
      box = boxTo(x, y);
      getGraph().updateOverlays();
    }
  }

  public void mouseReleasedLeft(double x, double y) {
    if (box == null) {
      return;
    }
    Rectangle area = boxTo(x, y);
    box = null;
    getGraph().removeRenderable(this);
    selectionBoxAction(area, lastReleaseEvent != null && lastReleaseEvent.isShiftDown());
    reactivateParent();
  }

  private Rectangle boxTo(double x, double y) {
    Rectangle2D.Double r = new Rectangle2D.Double(Math.min(startX, x), Math.min(startY, y), Math.abs(x - startX), Math.abs(y - startY));
    return r.getBounds();
  }

  /** Does what the box was drawn for; extend keeps what was selected before. */
  protected void selectionBoxAction(Rectangle box, boolean extend) {
  }

  public void paint(Graphics2D g) {
    if (box != null) {
      g.setColor(Color.GRAY);
      g.draw(box);
    }
  }

  public Rectangle getBounds() {
    return box == null ? new Rectangle() : new Rectangle(box.x - 1, box.y - 1, box.width + 2, box.height + 2);
  }
}

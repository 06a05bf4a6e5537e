package app.view;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Mouse handler that forwards events at the point given by a drag handle.
 */
final class PortDragHandler extends MouseHandler
{
  private final DragHandle handle;

  private final CoordinateMapper outer;

  /**
   * Constructor.
   */
  PortDragHandler(final CoordinateMapper outer, final DragHandle handle, final JComponent target)
  {
    // The same mapper is kept here to convert mouse coordinates to world coordinates.
    super(outer, target);
    this.outer = outer;
    this.handle = handle;
  }

  /**
   * Implemented to add a port behavior.
   */
  public void handleMouse(final MouseEvent evt, final int button)
  {
    final Rectangle2D.Double r = new Rectangle2D.Double();
    handle.getBounds(r);

    final double wx = this.outer.toWorldX(evt.getX());
    final double wy = this.outer.toWorldY(evt.getY());

    final Point point = new Point();
    // The event is forwarded only if the handle yields a view point; otherwise it is dropped.
    if(handle.toViewPoint(this.getComponent(), wx, wy, point))
      super.dispatch(this.getComponent(), evt, point.x, point.y, button);
  }

  /**
   * Implemented to add a port behavior.
   */
  public Cursor getCursor()
  {
    // The cursor is taken from the target component and not changed by this handler.
    return this.getComponent().getCursor();
  }
};

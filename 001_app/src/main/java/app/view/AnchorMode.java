package app.view;

import app.geom.Point;

/**
 * A mode that edits relative to an anchor point.
 */
interface AnchorMode {
  /**
   * The point the edit is measured from.
   */
  Point getAnchor();
}

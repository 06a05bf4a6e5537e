package app.view;

import app.geom.Point;

/**
 * A point that edit handles are placed relative to.
 */
interface HandleAnchor {
  Point getLocation();
}

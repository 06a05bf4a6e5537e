package app.view;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A grid over a region that files items under the cells their boxes cover; a grid size of 0
 * keeps nothing.
 */
public class SpatialIndex {
  private final int gridSize;
  private double minX;
  private double minY;
  private double maxX;
  private double maxY;
  private final Map cells = new HashMap();

  public SpatialIndex(int gridSize) {
    this.gridSize = gridSize;
  }

  public int getGridSize() {
    return gridSize;
  }

  public void setBounds(double x1, double y1, double x2, double y2) {
    minX = x1;
    minY = y1;
    maxX = x2;
    maxY = y2;
  }

  public void clear() {
    cells.clear();
  }

  public void add(Object item, Rectangle2D box) {
    if (gridSize == 0) {
      return;
    }
    double x1 = Math.max(minX, box.getMinX()), y1 = Math.max(minY, box.getMinY());
    double x2 = Math.min(maxX, box.getMaxX()), y2 = Math.min(maxY, box.getMaxY());
    for (int cx = cell(x1, minX); cx <= cell(x2, minX); cx++) {
      for (int cy = cell(y1, minY); cy <= cell(y2, minY); cy++) {
        Long key = Long.valueOf(((long) cx << 32) | (cy & 0xffffffffL));
        ArrayList list = (ArrayList) cells.get(key);
        if (list == null) {
          cells.put(key, list = new ArrayList());
        }
        list.add(item);
      }
    }
  }

  /**
   * The items filed under the cells that the box covers.
   */
  public Set itemsIn(Rectangle2D box) {
    Set found = new LinkedHashSet();
    if (gridSize == 0) {
      return found;
    }
    for (int cx = cell(box.getMinX(), minX); cx <= cell(box.getMaxX(), minX); cx++) {
      for (int cy = cell(box.getMinY(), minY); cy <= cell(box.getMaxY(), minY); cy++) {
        ArrayList list = (ArrayList) cells.get(Long.valueOf(((long) cx << 32) | (cy & 0xffffffffL)));
        if (list != null) {
          found.addAll(list);
        }
      }
    }
    return found;
  }

  private int cell(double v, double origin) {
    return (int) Math.floor((v - origin) / gridSize);
  }
}

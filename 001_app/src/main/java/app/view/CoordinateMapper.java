package app.view;

/**
 * Maps view (component) coordinates to world coordinates.
 */
public interface CoordinateMapper {
  /**
   * Takes integer component pixels and returns world coordinates as doubles.
   */
  double toWorldX(int x);

  double toWorldY(int y);
}

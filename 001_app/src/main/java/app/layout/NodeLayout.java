package app.layout;

/**
 * The box of a node in a layout.
 */
public interface NodeLayout {
  /**
   * x and y are the top-left corner: LayoutGraph takes the centre as x + width / 2.
   */
  double getX();

  double getY();

  double getWidth();

  double getHeight();

  void setLocation(double x, double y);

  void setSize(double width, double height);
}

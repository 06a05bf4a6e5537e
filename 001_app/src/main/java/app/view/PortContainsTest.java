package app.view;

/**
 * Tells whether a point lies on a port.
 */
public interface PortContainsTest {
  boolean contains(PortItem port, double x, double y);
}

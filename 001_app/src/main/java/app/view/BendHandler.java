package app.view;

/**
 * Strategy for the bends of an edge. In DefaultBendHandler, position 0 inserts before the
 * reference bend and any other value inserts after it.
 */
public interface BendHandler {
    int bendCount(final Element3 edge);

    void insertBend(final Element3 edge, final BendList bends, final TextValue bend, final TextValue reference, final int position);

    TextValue removeBend(final Element3 edge, final BendList bends, final TextValue bend);

    TextValue addBend(final Element3 edge, final BendList bends, final double x, final double y, final TextValue reference, final int position);

    TextValue bendAt(final Element3 edge, final BendList bends, final double x, final double y);

    void moveBend(final Element3 edge, final BendList bends, final TextValue bend, final double x, final double y);
}

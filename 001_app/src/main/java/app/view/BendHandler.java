/*
 * Strategy contract for counting, inserting, adding, removing, locating and moving the bends of an
 * edge realizer. The list-based methods receive the edge together with its BendList. insertBend
 * and addBend place the bend relative to a reference bend according to an int position.
 */
package app.view;

public interface BendHandler {
    int bendCount(final EdgeRealizer edge);

    void insertBend(final EdgeRealizer edge, final BendList bends, final Bend bend, final Bend reference, final int position);

    Bend removeBend(final EdgeRealizer edge, final BendList bends, final Bend bend);

    Bend addBend(final EdgeRealizer edge, final BendList bends, final double x, final double y, final Bend reference, final int position);

    Bend bendAt(final EdgeRealizer edge, final BendList bends, final double x, final double y);

    void moveBend(final EdgeRealizer edge, final BendList bends, final Bend bend, final double x, final double y);
}

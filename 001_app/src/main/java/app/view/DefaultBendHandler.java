/*
 * Default BendHandler that edits the BendList directly and calls edge.bendsChanged after each
 * insertion or removal. addBend creates the Bend and routes it through insertBend, where position
 * 0 places it before the reference bend and any other value places it after. bendAt inserts after
 * the bend chosen from the segment found at a point, or otherwise lets the edge create the bend.
 */
package app.view;

public class DefaultBendHandler implements BendHandler {
    public int bendCount(final EdgeRealizer edge) {
        return 0;
    }

    public Bend addBend(final EdgeRealizer edge, final BendList bends, final double x, final double y, final Bend reference, final int position) {
        Bend bend = new Bend(edge, x, y);
        this.insertBend(edge, bends, bend, reference, position);
        return bend;
    }

    public void insertBend(final EdgeRealizer edge, final BendList bends, final Bend bend, final Bend reference, final int position) {
        boolean halted = NodeRealizer.halted;
        if (position == 0) {
            // When the reference is the first bend, the head cell is used directly rather than
            // being looked up with cellOf.
            if (bends.size() > 0 && reference == bends.firstBend()) {
                bends.insertBefore(bend, bends.firstCell());
                if (!halted) {
                    edge.bendsChanged();
                    return;
                }
            }

            bends.insertBefore(bend, bends.cellOf(reference));
            if (!halted) {
                edge.bendsChanged();
                return;
            }
        }

        if (bends.size() > 0 && reference == bends.lastBend()) {
            bends.insertAfter(bend, bends.lastCell());
            if (halted) {
                bends.insertAfter(bend, bends.cellOf(reference));
            }
        } else {
            bends.insertAfter(bend, bends.cellOf(reference));
        }

        edge.bendsChanged();
    }

    public Bend bendAt(final EdgeRealizer edge, final BendList bends, final double x, final double y) {
        int segment;
        // A segment s from 1 to bends.size() selects reference bend s - 1 and inserts after it
        // (position 1). For example, with 3 bends and s = 2, the bend goes after elementAt(1). Any
        // other s, such as 0 or a negative result, falls back to edge.createBend.
        return (segment = edge.findSegmentAt(x, y)) > 0 && segment <= bends.size() ? this.addBend(edge, bends, x, y, (Bend)bends.elementAt(segment - 1), 1) : edge.createBend(x, y);
    }

    public void moveBend(final EdgeRealizer edge, final BendList bends, final Bend bend, final double x, final double y) {
    }

    /**
     * Returns the bend passed in, after removing it from the list and notifying the edge.
     */
    public Bend removeBend(final EdgeRealizer edge, final BendList bends, final Bend bend) {
        bends.remove(bend);
        edge.bendsChanged();
        return bend;
    }
}

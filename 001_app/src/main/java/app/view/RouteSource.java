/*
 * Contract for painting an edge route from its realizer, bends and prepared path, in a full
 * variant and a fast variant, each given a selected flag.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface RouteSource {
    void paint(EdgeRealizer edge, BendList bends, GeneralPath path, Graphics2D g, boolean selected);

    void paintFast(EdgeRealizer edge, BendList bends, GeneralPath path, Graphics2D g, boolean selected);
}

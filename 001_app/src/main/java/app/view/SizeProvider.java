/*
 * Supplies the minimum and maximum layout sizes for a node realizer.
 */
package app.view;

import app.geom.LayoutSize;

public interface SizeProvider {
	LayoutSize getMinimumSize(NodeRealizer node);

	LayoutSize getMaximumSize(NodeRealizer node);
}

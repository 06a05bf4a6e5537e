package app.view;

import app.geom.LayoutSize;

/**
 * Supplies the minimum and maximum layout size for each node.
 */
public interface SizeProvider {
	LayoutSize getMinimumSize(Element2 node);

	LayoutSize getMaximumSize(Element2 node);
}

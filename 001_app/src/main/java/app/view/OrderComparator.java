package app.view;

import layout.util.Comparisons;

import java.util.Comparator;

/**
 * Sorts elements by ascending getOrder().
 */
class OrderComparator implements Comparator {
    private final ElementList owner;

    OrderComparator(ElementList i) {
        owner = i;
    }

    /**
     * Compares the given instances.
     */
    public int compare(Object o1, Object o2) {
        // Arguments that are not NodeRealizer fail with ClassCastException.
        NodeRealizer s1 = (NodeRealizer) o1;
        NodeRealizer s2 = (NodeRealizer) o2;
        return Comparisons.compare(s1.getOrder(), s2.getOrder());
    }
}

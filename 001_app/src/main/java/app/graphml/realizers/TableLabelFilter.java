package app.graphml.realizers;

import org.w3c.dom.Node;

/**
 * Node visitor that stops at a ColumnNodeLabelModel or RowNodeLabelModel
 * element and records that one was found.
 */
class TableLabelFilter implements NodeVisitor {

    /**
     * Shared with the caller. Element 0 is set on a match and never reset here, so the array needs
     * length of at least one.
     */
    private final boolean[] result;

    TableLabelFilter(boolean[] result) {
        this.result = result;
    }

    public boolean visit(Node node) {
        String local = node.getLocalName();
        if ("ColumnNodeLabelModel".equals(local) || "RowNodeLabelModel".equals(local)) {
            result[0] = true;
            // Returning false stops at this element once a column or row label model is found.
            return false;
        }
        return true;
    }
}

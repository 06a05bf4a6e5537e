package app.graphml.realizers;

import org.w3c.dom.Node;

/**
 * Helper class that provides additional information during
 * the parsing process.
 */
class ParseState {
    
    /**
     * Plain mutable fields, false or null until a parse step sets them.
     */
    boolean createdLabelModelIdMapping;
    
    Node additionalLabelChild;

    Object additionalLabelValue;
    
}

package app.graphml.realizers;

import org.w3c.dom.Node;

import app.graphml.reader.ParseContext;
import app.view.EdgeLabel;

/**
 * Reads what a label element holds beyond the label itself.
 */
interface LabelNodeHandler {
  /**
   * Reads extra content of labelNode into label.
   */
  void handle(EdgeLabel label, Node labelNode, ParseContext context);
}

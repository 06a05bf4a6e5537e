package app.graphml.realizers;

import java.awt.Insets;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.io.graphml.input.ParseContext;
import app.view.table.Column;

/**
 * Reads the columns of a table node from GraphML: Column elements fill the existing columns in
 * order and add new ones after them; each column's Insets and nested Columns are read into it.
 */
class ColumnTableReader {
  void readColumn(Column column, Node columnNode, ParseContext context) {
    visitChildren(columnNode, new InsetsColumnsVisitor(this, column, context));
  }

  static void readColumns(ColumnTableReader reader, Column column, Node columnsNode, ParseContext context) {
    visitChildren(columnsNode, new ColumnListVisitor(reader, column, context));
  }

  /**
   * Reads the top, left, bottom and right attributes; a missing one is 0.
   */
  static Insets parseInsets(Node insetsNode) {
    Element e = (Element) insetsNode;
    // java.awt.Insets takes ints in the order top, left, bottom, right.
    return new Insets(intAttribute(e, "top"), intAttribute(e, "left"), intAttribute(e, "bottom"), intAttribute(e, "right"));
  }

  private static int intAttribute(Element e, String name) {
    String value = e.getAttribute(name);
    // Decimals are rounded, e.g. "2.5" gives 3 and "2.4" gives 2; a non-number throws
    // NumberFormatException.
    return value.length() == 0 ? 0 : (int) Math.round(Double.parseDouble(value));
  }

  private static void visitChildren(Node parent, NodeVisitor visitor) {
    // The loop body is empty: the visitor does the work, and the walk stops at the first child for
    // which it returns false.
    for (Node child = parent.getFirstChild(); child != null && visitor.visit(child); child = child.getNextSibling()) {
    }
  }
}

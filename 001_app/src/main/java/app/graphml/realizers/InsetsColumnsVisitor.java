/*
 * Applies the Insets and Columns children of one column's element to that column. Insets are
 * parsed by ColumnTableReader.parseInsets, and a nested Columns element recurses into
 * ColumnTableReader.readColumns to fill the sub-columns.
 */
package app.graphml.realizers;

import org.w3c.dom.Node;

import app.io.graphml.input.ParseContext;
import app.view.table.Column;

class InsetsColumnsVisitor implements NodeVisitor {
  private final Column column;
  private final ParseContext context;
  private final ColumnTableReader outer;

  InsetsColumnsVisitor(ColumnTableReader outer, Column column, ParseContext context1) {
    this.outer = outer;
    this.column = column;
    this.context = context1;
  }

  public boolean visit(Node content) {
    String localName = content.getLocalName();
    if ("Insets".equals(localName)) {
      column.setInsets(ColumnTableReader.parseInsets(content));
      if (!RealizerFlags.alternate) {
        return true;
      }
    }
    // Any other child element is ignored.
    if ("Columns".equals(localName)) {
      ColumnTableReader.readColumns(outer, column, content, context);
    }
    return true;
  }
}

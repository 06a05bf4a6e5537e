/*
 * Walks the child nodes of a columns element and hands each Column element to
 * ColumnTableReader.readColumn. Each element is matched by position to the container's column list
 * captured at construction; elements past that count get fresh columns from addColumn.
 */
package app.graphml.realizers;

import java.util.List;

import org.w3c.dom.Node;

import app.io.graphml.input.ParseContext;
import app.view.table.Column;
import app.view.table.ColumnContainer;

class ColumnListVisitor implements NodeVisitor {
  final List columns;
  final int columnCount;
  int index;
  private final ColumnContainer container;
  private final ParseContext context;
  private final ColumnTableReader outer;

  ColumnListVisitor(ColumnTableReader outer, ColumnContainer listWidget, ParseContext context1) {
    this.outer = outer;
    container = listWidget;
    this.context = context1;
    columns = listWidget.getColumns();
    // Fixed at construction, so columns added by addColumn during the visit don't raise the bound
    // that visit checks against.
    columnCount = columns.size();
    index = 0;
  }

  // each Column element fills the existing column at its position, or a newly added one
  public boolean visit(Node content) {
    if ("Column".equals(content.getLocalName())) {
      if (index < columnCount) {
        outer.readColumn((Column) columns.get(index), content, context);
        if (RealizerFlags.alternate) {
          outer.readColumn(container.addColumn(), content, context);
        }
      } else {
        outer.readColumn(container.addColumn(), content, context);
      }
      // Counts only Column elements, so other child nodes don't shift the position matching.
      ++index;
    }
    return true;
  }
}

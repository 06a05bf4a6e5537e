package app.graphml.realizers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import app.graphml.writer.OutputHandlerContext;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.label.RotatedDiscreteEdgeLabelModel;
import app.label.RotatedDiscreteEdgeLabelModelParameter;
import app.view.table.Column;

class TableAndLabelModelTest {
  /**
   * Namespace awareness is required here. Without it, DOM returns null from getLocalName and
   * getNamespaceURI.
   */
  static Document parse(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
  }

  /**
   * Writes item into a fresh document that holds only <root/>. When the serializer declines, the
   * last child is still root.
   */
  private static Element write(Object item, boolean handled) throws Exception {
    Document doc = parse("<root/>");
    XmlWriter writer = new XmlWriter(doc);
    OutputHandlerContext context = new OutputHandlerContext(new WriteContext(writer, Collections.emptyMap()), item);
    new RotatedLabelModelSerializer().write(context);
    assertEquals(handled, context.isHandled());
    return (Element) doc.getLastChild();
  }

  @Test
  void rotatedLabelModelAndParametersAreWritten() throws Exception {
    // Only five attributes are written. The distance 4 comes out as the double "4.0".
    Element model = write(new RotatedDiscreteEdgeLabelModel(97, 0.5, 4, true, false, true), true);
    assertEquals("RotatedDiscreteEdgeLabelModel", model.getLocalName());
    assertEquals("http://www.yworks.com/xml/graphml", model.getNamespaceURI());
    assertEquals("0.5,true,97,4.0,true", String.join(",", model.getAttribute("angle"), model.getAttribute("autoRotationEnabled"),
        model.getAttribute("candidateMask"), model.getAttribute("distance"), model.getAttribute("positionRelativeToSegment")));
    assertEquals(5, model.getAttributes().getLength());

    // Parameter 128 is written as "center", while other values such as 3 are written as plain
    // numbers.
    assertEquals("center", write(new RotatedDiscreteEdgeLabelModelParameter(128), true).getAttribute("position"));
    assertEquals("3", write(new RotatedDiscreteEdgeLabelModelParameter(3), true).getAttribute("position"));
    // A non-label-model item leaves the context unhandled and adds nothing.
    assertEquals("root", write("other", false).getLocalName());
  }

  @Test
  void columnsAreRefilledAppendedAndReadWithInsetsAndSubColumns() throws Exception {
    // The <x/> element is skipped. The first Column refills the existing column, and the second is
    // appended with its insets and one sub-column.
    Element columns = parse("<Columns><Column/><x/><Column><Insets top='1' left='2' bottom='3' right='4'/>"
        + "<Columns><Column/></Columns></Column></Columns>").getDocumentElement();
    Column table = new Column();
    Column existing = table.addColumn();
    ColumnTableReader.readColumns(new ColumnTableReader(), table, columns, null);

    assertEquals(2, table.getColumns().size());
    assertSame(existing, table.getColumns().get(0));
    Column added = (Column) table.getColumns().get(1);
    // The attributes map to java.awt.Insets in the order top, left, bottom, right.
    assertEquals(new java.awt.Insets(1, 2, 3, 4), added.getInsets());
    assertEquals(1, added.getColumns().size());
  }

  @Test
  void tableLabelFilterStopsAtTableLabelModels() throws Exception {
    boolean[] found = new boolean[1];
    TableLabelFilter filter = new TableLabelFilter(found);
    // visit returns true to continue and false to stop. found is set only when a table label model
    // is reached.
    assertTrue(filter.visit(parse("<SmartNodeLabelModel/>").getDocumentElement()));
    assertFalse(found[0]);
    assertFalse(filter.visit(parse("<RowNodeLabelModel/>").getDocumentElement()));
    assertTrue(found[0]);
  }
}

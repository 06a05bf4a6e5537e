package app.graphml.output;

import app.reflect.GraphEdge;
import app.view.EdgeRealizer;
import app.view.Graph;
import app.view.NodeRealizer;
import app.view.Port;

import java.io.IOException;

/**
 * Helper IO handler for edges.
 */
public class EdgeWriter implements GmlObjectWriter {

  private GmlObjectWriter graphicsWriter;
  private GmlObjectWriter labelWriter;

  /**
   * Creates a new instance without graphics writer and label writer.
   */
  public EdgeWriter() {
    this(null, null);
  }

  /**
   * Creates a new instance.
   *
   * @param edgeRealizerWriter the writer used to write the edge realizer
   * @param labelWriter        the writer used to write an edge's label
   */
  public EdgeWriter(final GmlObjectWriter edgeRealizerWriter, final GmlObjectWriter labelWriter) {
    this.graphicsWriter = edgeRealizerWriter;
    this.labelWriter = labelWriter;
  }

  /**
   * Writes an edge.
   *
   * @param o    instance of {@link app.reflect.GraphEdge}
   * @param writer the writer to write to
   * @throws IOException if writing fails
   */
  public void write(final Object o, final GmlWriter writer) throws IOException {
    // o must be a GraphEdge whose graph is a Graph. Otherwise these casts throw
    // ClassCastException.
    final GraphEdge edge = (GraphEdge) o;
    final Graph graph = (Graph) edge.getGraph();
    final EdgeRealizer edgeRealizer = graph.getRealizer(edge);

    writer.addAttribute("source", edge.source().index());
    writer.addAttribute("target", edge.target().index());

    //write optional edge label
    if (edgeRealizer.labelCount() > 0) {
      // Only the first label's text becomes the plain label attribute. When a label writer is set,
      // all labels are also written below.
      writer.addStringAttribute("label", edgeRealizer.getLabel(0).getText());
    }

    // The graphics section is skipped when no writer is set, as with the no-argument constructor.
    if (graphicsWriter != null) {
      writer.beginSection("graphics");
      graphicsWriter.write(edgeRealizer, writer);
      writer.endSection();
    }

    //write optional edge ports
    boolean writePorts = false;
    // A port at offset (0, 0) is treated as the default, so edgeAnchor appears only when some port
    // coordinate is nonzero.
    Port targetPort = edgeRealizer.getTargetPort();
    if (targetPort.getX() != 0.0 || targetPort.getY() != 0.0) {
      writePorts = true;
    }
    Port sourcePort = edgeRealizer.getSourcePort();
    if (sourcePort.getX() != 0.0 || sourcePort.getY() != 0.0) {
      writePorts = true;
    }
    if (writePorts) {
      NodeRealizer sourceNr = graph.getRealizer(edge.source());
      NodeRealizer targetNr = graph.getRealizer(edge.target());
      writer.beginSection("edgeAnchor");
      // Offsets are written scaled as 2 * offset / size. For example, 15 on a node 30 wide gives
      // 1.0. Zero offsets and non-positive sizes are omitted, which also avoids dividing by zero.
      if (sourcePort.getX() != 0.0) {
        if (sourceNr.getWidth() > 0.0) {
          writer.addAttribute("xSource", 2 * sourcePort.getX() / sourceNr.getWidth());
        }
      }
      if (sourcePort.getY() != 0.0) {
        if (sourceNr.getHeight() > 0.0) {
          writer.addAttribute("ySource", 2 * sourcePort.getY() / sourceNr.getHeight());
        }
      }
      if (targetPort.getX() != 0.0) {
        if (targetNr.getWidth() > 0.0) {
          writer.addAttribute("xTarget", 2 * targetPort.getX() / targetNr.getWidth());
        }
      }
      if (targetPort.getY() != 0.0) {
        if (targetNr.getHeight() > 0.0) {
          writer.addAttribute("yTarget", 2 * targetPort.getY() / targetNr.getHeight());
        }
      }
      writer.endSection();
    }

    //write additional labels
    if (edgeRealizer.labelCount() > 0 && labelWriter != null) {
      for (int j = 0; j < edgeRealizer.labelCount(); j++) {
        writer.beginSection("LabelGraphics");
        labelWriter.write(edgeRealizer.getLabel(j), writer);
        writer.endSection();
      }
    }
  }

  public GmlObjectWriter getLabelWriter() {
    return labelWriter;
  }

  public void setLabelWriter(final GmlObjectWriter labelWriter) {
    this.labelWriter = labelWriter;
  }

  public GmlObjectWriter getGraphicsWriter() {
    return graphicsWriter;
  }

  public void setGraphicsWriter(final GmlObjectWriter edgeRealizerWriter) {
    this.graphicsWriter = edgeRealizerWriter;
  }
}

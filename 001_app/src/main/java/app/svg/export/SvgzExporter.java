package app.svg.export;

import app.view.Graph;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * An exporter that can save the graph in gzipped SVG format.
 */
public class SvgzExporter extends SvgExporter {

  /**
   * {@inheritDoc}
   */
  public String getDescription() {
    return "SVGZ Format";
  }

  /**
   * {@inheritDoc}
   */
  public String getFileExtension() {
    return "svgz";
  }

  /**
   * {@inheritDoc}
   */
  public void writeGzipped(Graph graph, OutputStream out) throws IOException {
// write GZIPped to out (the compression is done by the stream decorator) ...
    GZIPOutputStream gzipStream = new GZIPOutputStream(out);
// ... via the superclass
    super.writeGzipped(graph, gzipStream);
    // Writes the gzip trailer without closing out, so the caller that owns the stream still closes
    // it.
    gzipStream.finish();
  }
}

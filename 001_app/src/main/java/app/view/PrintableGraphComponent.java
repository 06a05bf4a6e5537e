package app.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

/**
 * A view that prints its whole graph on one page, scaled down to fit, and can show a print preview
 * first.
 */
class PrintableGraphComponent extends Figure implements Printable {
  private PrinterJob printerJob;
  private PageFormat pageFormat;
  private final PrintState printState = new PrintState();
  private boolean printPreviewEnabled = true;

  PrintableGraphComponent(Graph graph) {
    super(graph);
  }

  boolean isPrintPreviewEnabled() {
    return printPreviewEnabled;
  }

  public int print(Graphics g, PageFormat format, int page) {
    // Everything goes on one page, so every page after 0 is missing.
    if (page > 0) {
      return NO_SUCH_PAGE;
    }
    Graphics2D g2 = (Graphics2D) g;
    Rectangle box = getGraph().getBoundingBox();
    // The order matters: move to the printable area in page units, scale, then shift the graph's
    // corner to that origin in graph units.
    g2.translate(format.getImageableX(), format.getImageableY());
    // An empty graph box skips scaling, which avoids dividing by zero.
    if (box.width > 0 && box.height > 0) {
      // Capped at 1, so a small graph is never enlarged. A 936 by 648 graph on a 468 by 648 area
      // prints at 0.5.
      double scale = Math.min(1, Math.min(format.getImageableWidth() / box.width, format.getImageableHeight() / box.height));
      g2.scale(scale, scale);
    }
    g2.translate(-box.x, -box.y);
    new LayeredRenderer().paint(g2, getGraph());
    return PAGE_EXISTS;
  }

  static PrinterJob getPrinterJob(PrintableGraphComponent c) {
    if (c.printerJob == null) {
      // Made once and reused, so the preview's page format and the later print use the same job.
      c.printerJob = PrinterJob.getPrinterJob();
    }
    return c.printerJob;
  }

  static Printable getPrintable(PrintableGraphComponent c) {
    return c;
  }

  static PageFormat getPageFormat(PrintableGraphComponent c) {
    if (c.pageFormat == null) {
      c.pageFormat = getPrinterJob(c).defaultPage();
    }
    return c.pageFormat;
  }

  static PrintState getPrintState(PrintableGraphComponent c) {
    return c.printState;
  }
}

/*
 * Swing action labelled "Print ..." that prints the owning PrintableGraphComponent. Both paths
 * first set the owner's Printable and PageFormat on its PrinterJob. The preview path then hands
 * the print state and owner to a PrintPreviewTask. The direct path shows the print dialog, prints,
 * marks the print state complete and repaints the owner.
 */
package app.view;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;

final class PrintAction extends AbstractAction {
  private final PrintableGraphComponent owner;

  public PrintAction(final PrintableGraphComponent owner) {
    super("Print ...");
    this.owner = owner;
  }

  public void actionPerformed(final ActionEvent e) {
    if (owner.isPrintPreviewEnabled()) {
      // The preview runs on its own thread. Direct printing still follows while NodeRealizer.enabled
      // is set.
      showPrintPreview();
      if (!NodeRealizer.enabled)
        return;
    }
    printDocument();
  }

  private void showPrintPreview() {
    final PrinterJob pjob = PrintableGraphComponent.getPrinterJob(owner);
    pjob.setPrintable(PrintableGraphComponent.getPrintable(owner),
                      PrintableGraphComponent.getPageFormat(owner));
    final PrintState printState =
            PrintableGraphComponent.getPrintState(owner);
    PrintableGraphComponent fsTarget = this.owner;
    // Starting the task on a new thread lets actionPerformed return without waiting for the
    // preview.
    Thread workerThread = new Thread(new PrintPreviewTask(
            this,
            printState,
            fsTarget));
    workerThread.start();
  }

  private void printDocument() {
    final PrinterJob pjob = PrintableGraphComponent.getPrinterJob(owner);
    pjob.setPrintable(PrintableGraphComponent.getPrintable(owner),
        PrintableGraphComponent.getPageFormat(owner));

    // Printing proceeds only if the user confirms the dialog; cancelling leaves the print state
    // untouched.
    if (PrintableGraphComponent.getPrinterJob(owner).printDialog()) {
      try {
        PrintableGraphComponent.getPrinterJob(owner).print();
        PrintableGraphComponent.getPrintState(owner).complete();
        owner.repaint();
      } catch (PrinterException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Gives other classes in the package access to the private owner field.
   */
  static PrintableGraphComponent getOwner(PrintAction pa) {
    return pa.owner;
  }
}

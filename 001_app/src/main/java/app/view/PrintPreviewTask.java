package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.lang.reflect.InvocationTargetException;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows the first page as it will print, in a dialog on the event thread; when the user accepts,
 * the page is printed on the thread that runs the task.
 */
class PrintPreviewTask implements Runnable {
  private final PrintAction action;
  private final PrintState state;
  private final PrintableGraphComponent target;

  PrintPreviewTask(PrintAction action, PrintState state, PrintableGraphComponent target) {
    this.action = action;
    this.state = state;
    this.target = target;
  }

  public void run() {
    PageFormat format = PrintableGraphComponent.getPageFormat(target);
    // The image is the page size in page format units, cut to whole pixels.
    BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = page.createGraphics();
    // An RGB image starts black, so it is filled white to look like paper.
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, page.getWidth(), page.getHeight());
    // Only page 0 is rendered for the preview.
    target.print(g, format, 0);
    g.dispose();
    int[] answer = new int[1];
    try {
      // Dialogs must run on the event thread, and the one-element array carries the answer out of
      // the lambda. invokeAndWait throws when called on the event thread, so this task must run
      // elsewhere.
      SwingUtilities.invokeAndWait(() -> answer[0] = JOptionPane.showConfirmDialog(target, new JLabel(new ImageIcon(page)),
          String.valueOf(action.getValue(javax.swing.Action.NAME)), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE));
    } catch (InterruptedException | InvocationTargetException ex) {
      // An interrupt or a failing dialog ends the task without printing.
      return;
    }
    // Cancel or closing the dialog skips printing.
    if (answer[0] == JOptionPane.OK_OPTION) {
      try {
        PrintableGraphComponent.getPrinterJob(target).print();
        // Counted only after print returns without error.
        state.complete();
      } catch (PrinterException ex) {
        // A printer failure is printed to standard error and not counted.
        ex.printStackTrace();
      }
    }
  }
}

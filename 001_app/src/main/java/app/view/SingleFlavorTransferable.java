/*
 * Offers one Transfer object under the single flavor returned by Flavors.getFlavor and rejects
 * every other flavor.
 */
package app.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transferable that exposes a single flavor and payload.
 */
final class SingleFlavorTransferable implements Transferable {
  private final Transfer data;

  SingleFlavorTransferable(final Transfer trans) {
    data = trans;
  }

  public Object getTransferData(final DataFlavor flavor)
      throws UnsupportedFlavorException, IOException {
    // Only the exact instance from Flavors.getFlavor passes; the stored payload is returned
    // directly.
    if (flavor != Flavors.getFlavor()) {
      throw new UnsupportedFlavorException(flavor);
    }
    return data;
  }

  public DataFlavor[] getTransferDataFlavors() {
    // Builds a new one-element array on each call.
    DataFlavor[] flavors = { Flavors.getFlavor() };
    return flavors;
  }

  public boolean isDataFlavorSupported(final DataFlavor flavor) {
    return Flavors.getFlavor().equals(flavor);
  }
}

package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import org.junit.jupiter.api.Test;

/** The transferable of a drag or copy, the end of a drag. */
class ClipboardTest {
  @Test
  void oneFlavorOnePayload() throws Exception {
    Transfer transfer = new Transfer();
    SingleFlavorTransferable t = new SingleFlavorTransferable(transfer);
    DataFlavor[] flavors = t.getTransferDataFlavors();
    // Writing into the returned array does not change what the transferable reports.
    flavors[0] = DataFlavor.stringFlavor;
    assertSame(Flavors.getFlavor(), t.getTransferDataFlavors()[0]);
    assertSame(transfer, t.getTransferData(Flavors.getFlavor()));
    // Only the application flavour is supported, and any other flavour throws.
    assertFalse(t.isDataFlavorSupported(DataFlavor.stringFlavor));
    assertThrows(UnsupportedFlavorException.class, () -> t.getTransferData(DataFlavor.stringFlavor));

    DragHelper helper = new DragHelper();
    helper.dragged = transfer;
    // The end of a drag clears the helper's dragged payload.
    new DragEndHandler(helper).dragDropEnd(null);
    assertNull(helper.dragged);
  }
}

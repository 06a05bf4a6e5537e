package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import javax.swing.event.HyperlinkEvent;
import org.junit.jupiter.api.Test;

/** J13: the transferable of a drag or copy, the end of a drag, typed hyperlink events. */
class ClipboardTest {
  @Test
  void oneFlavorOnePayload() throws Exception {
    Transfer transfer = new Transfer(new Graph());
    SingleFlavorTransferable t = new SingleFlavorTransferable(transfer);
    DataFlavor[] flavors = t.getTransferDataFlavors();
    flavors[0] = DataFlavor.stringFlavor;
    assertSame(Flavors.getFlavor(), t.getTransferDataFlavors()[0]);
    assertSame(transfer, t.getTransferData(Flavors.getFlavor()));
    assertFalse(t.isDataFlavorSupported(DataFlavor.stringFlavor));
    assertThrows(UnsupportedFlavorException.class, () -> t.getTransferData(DataFlavor.stringFlavor));

    DragHelper helper = new DragHelper();
    helper.dragged = transfer;
    new DragEndHandler(helper).dragDropEnd(null);
    assertNull(helper.dragged);
  }

  @Test
  void hyperlinkEventCarriesPayloadAndFindsTheView() {
    Figure figure = new Figure(new Graph());
    EventPayload payload = new EventPayload() {
    };
    TypedHyperlinkEvent e = new TypedHyperlinkEvent(figure, HyperlinkEvent.EventType.ACTIVATED, null, "d", null, payload);
    assertSame(payload, e.getPayload());
    assertSame(figure, TypedHyperlinkEvent.wrap(figure.getGraph()));
    assertNull(TypedHyperlinkEvent.wrap("x"));
  }
}

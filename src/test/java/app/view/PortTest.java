package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.io.VersionException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

/** The edge-end Port. */
class PortTest {
  @Test
  void mirrorStreamAndVersionCheck() throws Exception {
    Port p = new Port(1.5, -2);
    // The x and y swap and the new y is negated: (1.5, -2) becomes (-2, -1.5).
    Port m = p.mirror();
    assertEquals(-2, m.getX());
    assertEquals(-1.5, m.getY());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      p.writeData(out);
      // After the port data only the byte 7 follows, so the second readData must throw
      // VersionException.
      out.writeByte(7);
    }
    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    Port q = new Port();
    q.readData(in);
    assertEquals(1.5, q.getX());
    assertEquals(-2, q.getY());
    assertThrows(VersionException.class, () -> q.readData(in));
    // A refused read leaves the values from the earlier read in place.
    assertEquals(1.5, q.getX());
  }
}

package app.graphml.output;

import java.io.IOException;

/**
 * Writes one kind of object as GML.
 */
public interface GmlObjectWriter {
  /**
   * Writes o through writer; writer failures surface as IOException.
   */
  void write(Object o, GmlWriter writer) throws IOException;
}

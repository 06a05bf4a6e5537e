package app.io;

import java.io.IOException;

/**
 * Thrown when streamed data has a format that the reader does not know.
 */
public class UnsupportedFormatException extends IOException {
  public UnsupportedFormatException() {
    // Fixed message; no details of the format are kept.
    super("unsupported format");
  }
}

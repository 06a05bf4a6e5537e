package app.io;

import java.io.IOException;

/**
 * Thrown when streamed data has a version that the reader does not know.
 */
public class VersionException extends IOException {
  public VersionException() {
    // Fixed message; the version that was found is not kept.
    super("unknown version");
  }
}

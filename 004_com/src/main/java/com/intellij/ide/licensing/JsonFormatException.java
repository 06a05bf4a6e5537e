package com.intellij.ide.licensing;

import java.io.IOException;

// A licence-server reply that is not the JSON that was expected.
public class JsonFormatException extends IOException {
  /**
   * Extends IOException, so callers that already handle I/O errors also catch it.
   */
  public JsonFormatException(String message) {
    super(message);
  }
}

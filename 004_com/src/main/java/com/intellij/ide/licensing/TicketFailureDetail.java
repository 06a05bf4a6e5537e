package com.intellij.ide.licensing;

// A licence-ticket request that failed with a message.
public final class TicketFailureDetail extends TicketSignal {
  private final String message;

  /**
   * message is stored and returned exactly as given, and it may be null.
   */
  public TicketFailureDetail(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}

package com.intellij.ide.licensing;

/**
 * It carries no data. Only TicketFailureDetail among the signals carries a message.
 */
public final class TicketFailure extends TicketSignal {
}

package com.intellij.ide.licensing;

/**
 * It carries no data. Tell it apart from the other ticket signals by its type alone.
 */
public final class TicketError extends TicketSignal {
}

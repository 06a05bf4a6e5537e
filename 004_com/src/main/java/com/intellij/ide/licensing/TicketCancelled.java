package com.intellij.ide.licensing;

/**
 * It carries no data. TicketSignal kinds differ only by type, so tell them apart with instanceof.
 */
public final class TicketCancelled extends TicketSignal {
}

package com.intellij.ide.licensing;

// How a licence-ticket request ended.
public abstract class TicketSignal {
}

// Stand-in for the IDE's MessageBusConnection: subscribes handlers to topics until it is disconnected.
package com.intellij.util.messages;

public final class MessageBusConnection {
  private final MessageBus bus;

  MessageBusConnection(MessageBus bus) {
    this.bus = bus;
  }

  public <L> void subscribe(Topic<L> topic, L handler) {
    bus.add(this, topic, handler);
  }

  public void disconnect() {
    bus.remove(this);
  }
}

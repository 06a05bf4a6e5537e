// Stand-in for the IDE's MessageBus: a publisher calls every handler that a live connection subscribed to its topic, then the given fallback listeners.
package com.intellij.util.messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class MessageBus {
  private record Subscription(MessageBusConnection connection, Topic<?> topic, Object handler) {
  }

  private final List<Subscription> subscriptions = new ArrayList<>();
  private final Function<Class<?>, Object> registeredListeners;

  /** @param registeredListeners the listeners that the plug-in descriptor registers for a topic's class, or null */
  public MessageBus(Function<Class<?>, Object> registeredListeners) {
    this.registeredListeners = registeredListeners;
  }

  public MessageBusConnection connect() {
    return new MessageBusConnection(this);
  }

  /** A connection that is disconnected when {@code parentDisposable} is disposed. */
  public MessageBusConnection connect(com.intellij.openapi.Disposable parentDisposable) {
    MessageBusConnection connection = connect();
    com.intellij.openapi.util.Disposer.register(parentDisposable, connection::disconnect);
    return connection;
  }

  synchronized void add(MessageBusConnection connection, Topic<?> topic, Object handler) {
    subscriptions.add(new Subscription(connection, topic, handler));
  }

  synchronized void remove(MessageBusConnection connection) {
    subscriptions.removeIf(it -> it.connection == connection);
  }

  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      List<Object> handlers = new ArrayList<>();
      synchronized (this) {
        for (Subscription subscription : subscriptions) {
          if (subscription.topic == topic) handlers.add(subscription.handler);
        }
      }
      if (registeredListeners != null) handlers.add(registeredListeners.apply(type));
      for (Object handler : handlers) {
        try {
          method.invoke(handler, args);
        }
        catch (InvocationTargetException e) {
          // The first failing handler stops the rest here; the IDE's bus still calls the remaining
          // handlers.
          throw e.getTargetException();
        }
      }
      return null;
    }));
  }

  public MessageBusConnection simpleConnect() {
    return connect();
  }
}

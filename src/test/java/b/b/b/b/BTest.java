package b.b.b.b;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.MessageBus;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BTest {
  @Test
  void closingTheApplicationDisconnectsTheConnectionThatTheListenerHandsBack() throws ReflectiveOperationException {
    Application application = ApplicationManager.getApplication();
    // Requesting V first puts its close listener on the bus before the lookup below.
    application.getService(V.class);
    B listener = closeListener(application.getMessageBus());
    AtomicInteger frames = new AtomicInteger();
    // This subscribes through the listener's own connection, so it must stop receiving once the
    // application closes.
    listener.conn.subscribe(AppLifecycleListener.TOPIC, new AppLifecycleListener() {
      @Override
      public void appFrameCreated(List<String> commandLineArgs) {
        frames.incrementAndGet();
      }
    });
    AppLifecycleListener publisher = application.getMessageBus().syncPublisher(AppLifecycleListener.TOPIC);
    publisher.appFrameCreated(List.of());
    assertEquals(1, frames.get());

    // Closing must disconnect that connection, so the next frame event leaves the count at 1.
    publisher.appWillBeClosed(false);

    publisher.appFrameCreated(List.of());
    assertEquals(1, frames.get());
  }

  /** The close listener that the owner subscribed to the application's bus (the bus does not list its handlers). */
  private static B closeListener(MessageBus bus) throws ReflectiveOperationException {
    // Reads the private fields subscriptions and handler reflectively; these names must match the
    // bus implementation.
    Field subscriptions = MessageBus.class.getDeclaredField("subscriptions");
    subscriptions.setAccessible(true);
    for (Object subscription : (List<?>) subscriptions.get(bus)) {
      Field handler = subscription.getClass().getDeclaredField("handler");
      handler.setAccessible(true);
      if (handler.get(subscription) instanceof B b) return b;
    }
    throw new AssertionError("The owner subscribed no close listener");
  }
}

package b.b.b.b;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.messages.MessageBusConnection;
import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BTest {
  @Test
  void closingHandsTheConnectionToTheOwnerWhichDisconnectsIt() {
    MessageBus bus = new MessageBus(null);
    MessageBusConnection connection = bus.connect();
    AtomicInteger frames = new AtomicInteger();
    connection.subscribe(AppLifecycleListener.TOPIC, new AppLifecycleListener() {
      @Override
      public void appFrameCreated(java.util.List<String> commandLineArgs) {
        frames.incrementAndGet();
      }
    });
    bus.syncPublisher(AppLifecycleListener.TOPIC).appFrameCreated(java.util.List.of());
    assertEquals(1, frames.get());

    new B(new V(), connection).appWillBeClosed(true);

    bus.syncPublisher(AppLifecycleListener.TOPIC).appFrameCreated(java.util.List.of());
    assertEquals(1, frames.get());
  }
}

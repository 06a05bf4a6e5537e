package b.b.b.b;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.MessageBusConnection;

/**
 * Owner of the close listener {@link B}: subscribes it to the application's lifecycle topic
 * and disconnects the connection that B hands back when the application closes.
 */
public final class V {
    public V() {
        // The connection has no parent disposable, so it stays live until disconnect is called.
        MessageBusConnection connection = ApplicationManager.getApplication().getMessageBus().connect();
        connection.subscribe(AppLifecycleListener.TOPIC, new B(this, connection));
    }

    void b(long key, MessageBusConnection connection) {
        // After this, the subscribed listener receives no more lifecycle events.
        connection.disconnect();
    }
}

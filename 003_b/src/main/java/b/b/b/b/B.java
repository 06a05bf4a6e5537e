/*
 * Listens for application shutdown and hands the stored message-bus connection back to its owner's
 * b method when the app is closing.
 */
package b.b.b.b;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.util.messages.MessageBusConnection;

class B implements AppLifecycleListener{

    B(V owner, MessageBusConnection connection) {
        this.outer = owner;
        this.conn = connection;
    }

    final MessageBusConnection conn;
    final V outer;
    public void appWillBeClosed(boolean isRestart) {
        // Runs the same call whether or not the close is a restart.
        outer.b(0x28443ec14a89L ^ 0x5d09f5994345L,conn);
    }
}

/*
 * Handles the supervisor's delayed messages on its looper. Both messages are keyed by the
 * ClientKey in msg.obj and both run under the connectedServices lock that bind() uses. Message 0
 * drops a connection only if no callbacks remain, and message 1 treats a connection still in state
 * 3 as disconnected. Any other message code is left unhandled by returning false.
 */
package app.connection;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class SupervisorCallback implements Handler.Callback {
    public final ClientSupervisor supervisor;

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            // Message 1: the service connection callback did not arrive in time.
            if (msg.what != 1) {
                return false;
            }
            synchronized (supervisor.connectedServices) {
                ClientKey key = (ClientKey) msg.obj;
                ConnectionInfo info = (ConnectionInfo) supervisor.connectedServices.get(key);
                // Only state 3 is acted on, so a timeout that arrives after the connection changed
                // state does nothing.
                if (info != null && info.state == 3) {
                    Log.e(
                            "GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + key, new Exception()
                    );
                    ComponentName componentName = info.componentName;
                    // When no component was recorded, a placeholder is built from the key's
                    // package so onServiceDisconnected still gets a non-null name.
                    if (componentName == null) {
                        String packageName = key.packageName;
                        Preconditions.checkNotNull(packageName);
                        componentName = new ComponentName(packageName, "unknown");
                    }
                    info.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        // Message 0: unbind a connection that has no callbacks left.
        synchronized (supervisor.connectedServices) {
            ClientKey key = (ClientKey) msg.obj;
            ConnectionInfo info = (ConnectionInfo) supervisor.connectedServices.get(key);
            // Proceeds only when an entry exists and has no callbacks, so a bind() that added a
            // callback in the meantime keeps the connection.
            if (!(info == null || !info.services.isEmpty())) {
                if (info.bound) {
                    // The pending timeout is cancelled first so message 1 cannot act on a
                    // connection that is already unbound; state 2 is what bind() treats as needing
                    // a new connection.
                    info.supervisor.handler.removeMessages(1, info.key);
                    info.supervisor.connectionTracker.unbind(info.supervisor.context, info);
                    info.bound = false;
                    info.state = 2;
                }
                supervisor.connectedServices.remove(key);
            }
        }
        return true;
    }

    public SupervisorCallback(ClientSupervisor supervisor) {
        this.supervisor = supervisor;
    }
}

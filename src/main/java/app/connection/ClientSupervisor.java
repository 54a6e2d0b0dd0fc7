/*
 * Keeps one ConnectionInfo per ClientKey so several callbacks share a single service binding.
 * bind() runs under a lock on connectedServices. SupervisorCallback takes the same lock for its
 * unbind and timeout messages on the handler's looper, so map entries and connection state change
 * together. The supervisor holds the application context rather than the caller's context.
 */
package app.connection;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

import handler.ServiceHandler;
import tracking.ConnectionTracker;

public final class ClientSupervisor extends ConnectionSupervisor {
    public final HashMap connectedServices = new HashMap();
    public final ConnectionTracker connectionTracker;
    public final Context context;
    public volatile ServiceHandler handler;
    public final long timeoutMs;
    public final long unbindDelayMs;
    public volatile Executor executor;

    @Override
    public final boolean bind(ClientKey key, ConnectionCallbacks serviceConnection, String name, Executor bindExecutor) {
        boolean bound;
        synchronized (connectedServices) {
            ConnectionInfo info = (ConnectionInfo) connectedServices.get(key);
            if (bindExecutor == null) {
                bindExecutor = executor;
            }
            if (info == null) {
                info = new ConnectionInfo(this, key);
                info.services.put(serviceConnection, serviceConnection);
                info.connect(name, bindExecutor);
                connectedServices.put(key, info);
            } else {
                // Cancels a pending message 0 for this key, so a rebind inside the delay keeps the
                // existing binding instead of letting SupervisorCallback unbind it.
                handler.removeMessages(0, key);
                // Registering the same callback object twice for one key is rejected.
                if (!info.services.containsKey(serviceConnection)) {
                    info.services.put(serviceConnection, serviceConnection);
                    // State 1 hands over the stored component and binder at once; state 2, which
                    // SupervisorCallback sets on unbind, starts a new connection.
                    if (info.state == 1) {
                        serviceConnection.onServiceConnected(info.componentName, info.binder);
                    } else if (info.state == 2) {
                        info.connect(name, bindExecutor);
                    }
                } else {
                    throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=" + key.toString());
                }
            }
            bound = info.bound;
        }
        return bound;
    }

    public ClientSupervisor(Context context, Looper looper) {
        this.context = context.getApplicationContext();
        this.handler = new ServiceHandler(looper, new SupervisorCallback(this));
        this.connectionTracker = ConnectionTracker.getInstance();
        // Durations in milliseconds: 5 seconds and 5 minutes.
        this.timeoutMs = 5000;
        this.unbindDelayMs = 300000;
        this.executor = null;
    }
}

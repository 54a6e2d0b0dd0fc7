/*
 * Tracks one bind to a service and passes its connect and disconnect events on to every registered
 * callback. connect starts the bind and queues a timeout message on the supervisor's handler. The
 * ServiceConnection methods cancel that message and relay the event while holding the supervisor's
 * connectedServices lock.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.concurrent.Executor;

// One bound service connection of a ClientSupervisor, shared by all callbacks of its key.
// state: 1 connected, 2 disconnected, 3 connecting.
public final class ConnectionInfo implements ServiceConnection {
    /**
     * Used as a set: each callback maps to itself, so adding one twice keeps a single entry and it
     * is notified once.
     */
    public final HashMap<ConnectionCallbacks, ConnectionCallbacks> services = new HashMap<>();
    public final ClientSupervisor supervisor;
    public final ClientKey key;
    public int state = 2;
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;

    public ConnectionInfo(ClientSupervisor supervisor, ClientKey key) {
        this.supervisor = supervisor;
        this.key = key;
    }

    public void connect(String name, Executor executor) {
        // Marks connecting before binding; a bind that returns false puts the state back to 2 and
        // queues no timeout.
        state = 3;
        bound = supervisor.connectionTracker.bind(supervisor.context, name, new Intent(key.action).setPackage(key.packageName), this, Context.BIND_AUTO_CREATE, executor);
        if (bound) {
            // Message 1 reports the connection as lost if it has not come by then.
            supervisor.handler.sendMessageDelayed(supervisor.handler.obtainMessage(1, key), supervisor.timeoutMs);
        } else {
            state = 2;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (supervisor.connectedServices) {
            // Cancels the pending timeout message; removeMessages matches the same key object that
            // connect queued.
            supervisor.handler.removeMessages(1, key);
            binder = service;
            componentName = name;
            for (ConnectionCallbacks callbacks : services.values()) {
                callbacks.onServiceConnected(name, service);
            }
            // The state turns 1 only after every callback has heard of the connection.
            state = 1;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (supervisor.connectedServices) {
            supervisor.handler.removeMessages(1, key);
            binder = null;
            componentName = name;
            for (ConnectionCallbacks callbacks : services.values()) {
                callbacks.onServiceDisconnected(name);
            }
            state = 2;
        }
    }
}

/*
 * A single process-wide instance guards one map from connection to the caller's name. bind() adds
 * an entry only after the platform reports success. unbind() removes the entry under the same lock
 * and calls unbindService only when an entry was there, so a second unbind, or one after a failed
 * bind, does nothing.
 */
package tracking;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.Executor;

// Binds and unbinds service connections for the process and keeps those it bound,
// so that a connection is unbound once and only when it was bound.
public final class ConnectionTracker {
    private static final ConnectionTracker INSTANCE = new ConnectionTracker();
    private final HashMap<ServiceConnection, String> bound = new HashMap<>();

    public static ConnectionTracker getInstance() {
        return INSTANCE;
    }

    // name: who binds, for the log
    public boolean bind(Context context, String name, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        // The executor overload of bindService is used only when an executor is given and the
        // device runs at least Q; otherwise the executor is dropped and the plain overload is
        // used.
        boolean result = executor == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? context.bindService(intent, connection, flags)
                : context.bindService(intent, flags, executor, connection);
        Log.d("ConnectionTracker", name + " bind " + intent + ": " + result);
        synchronized (bound) {
            if (result) {
                bound.put(connection, name);
            }
        }
        return result;
    }

    public void unbind(Context context, ServiceConnection connection) {
        synchronized (bound) {
            if (bound.remove(connection) == null) {
                return;
            }
        }
        // Runs outside the lock; the entry is already gone, so a concurrent second unbind of the
        // same connection returns early instead of unbinding twice.
        context.unbindService(connection);
    }
}

package app.connection;

import android.content.ServiceConnection;

// A caller of ClientSupervisor.bind: hears when the shared connection comes and goes.
public interface ConnectionCallbacks extends ServiceConnection {
}

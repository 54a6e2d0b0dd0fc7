package app.connection;

import java.util.concurrent.Executor;

// Base of the supervisors that keep one service connection per key for many callbacks.
public abstract class ConnectionSupervisor {
    // Binds (or joins) the connection of the key; true while it is bound.
    public abstract boolean bind(ClientKey key, ConnectionCallbacks serviceConnection, String name, Executor bindExecutor);
}

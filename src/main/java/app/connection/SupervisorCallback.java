package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import tracking.ConnectionTracker;

public final class SupervisorCallback implements Handler.Callback {
    public final ClientSupervisor supervisor;

    @Override
    public final boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i != 0) {
            // Message 1: the service connection callback did not arrive in time.
            if (i != 1) {
                return false;
            }
            synchronized (supervisor.connectedServices) {
                ClientKey key = (ClientKey) msg.obj;
                ConnectionInfo info = (ConnectionInfo) supervisor.connectedServices.get(key);
                if (info != null && info.state == 3) {
                    Log.e(
                            "GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + key, new Exception()
                    );
                    ComponentName componentName = info.componentName;
                    if (componentName == null) {
                        componentName = null;
                    }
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
            if (!(info == null || !info.services.isEmpty())) {
                if (info.bound) {
                    ClientKey infoKey = info.key;
                    info.supervisor.handler.removeMessages(1, infoKey);
                    ClientSupervisor owner = info.supervisor;
                    ConnectionTracker tracker = owner.connectionTracker;
                    Context ownerContext = owner.context;
                    tracker.unbind(ownerContext, info);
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

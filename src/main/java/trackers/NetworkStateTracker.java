/*
 * Adapts the active network to BroadcastTracker's two hooks: filter() subscribes to
 * connectivity-change broadcasts, and stateOf() turns each delivery into a NetworkState of three
 * flags. The broadcast intent itself is never read; every call asks ConnectivityManager for the
 * active network as it is at that moment.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import executor.TaskExecutor;

// The active network's state, read again on each connectivity broadcast.
public class NetworkStateTracker extends BroadcastTracker<NetworkStateTracker.NetworkState> {
    public record NetworkState(boolean connected, boolean metered, boolean roaming) {
    }

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public IntentFilter filter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public NetworkState stateOf(Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // The && short-circuits keep metered and roaming false whenever not connected, so a null
        // NetworkInfo yields (false, false, false) without info being dereferenced.
        return new NetworkState(connected, connected && manager.isActiveNetworkMetered(), connected && info.isRoaming());
    }
}

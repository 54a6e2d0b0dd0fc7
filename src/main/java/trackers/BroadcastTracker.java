/*
 * Turns a broadcast into a state through stateOf. readState fetches the last sticky intent without
 * registering. startTracking registers receiver so later broadcasts reach setState, and
 * stopTracking unregisters it.
 */
package trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import executor.TaskExecutor;

// A tracker that learns its state from Android's (sticky) broadcasts.
public abstract class BroadcastTracker<T> extends ConstraintTracker<T> {
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setState(stateOf(intent));
        }
    };

    protected BroadcastTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    public abstract IntentFilter filter();

    // The state a broadcast tells; intent is null while Android has sent none yet.
    public abstract T stateOf(Intent intent);

    @Override
    public T readState() {
        // A null receiver registers nothing and only returns the current sticky intent, or null
        // when there is none.
        return stateOf(appContext.registerReceiver(null, filter()));
    }

    @Override
    public void startTracking() {
        appContext.registerReceiver(receiver, filter());
    }

    @Override
    public void stopTracking() {
        // Unregistering a receiver that is not registered throws. ConstraintTracker calls start
        // and stop in pairs, driven by its listener count.
        appContext.unregisterReceiver(receiver);
    }
}

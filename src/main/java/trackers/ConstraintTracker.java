/*
 * Keeps listeners in registration order under one lock. The first addListener reads the state and
 * starts tracking, and removing the last listener stops it. setState records each new value and
 * posts it to a snapshot of the listeners through TaskExecutor.
 */
package trackers;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import executor.TaskExecutor;

// Reads one device state from Android and tells its listeners each change;
// it tracks the state only while it has listeners.
public abstract class ConstraintTracker<T> {
    public interface Listener<T> {
        void onConstraintChanged(T newValue);
    }

    public final Object lock = new Object();
    /**
     * A set, so adding a listener twice is ignored; insertion order is the order of notification.
     */
    public final LinkedHashSet<Listener<T>> listeners = new LinkedHashSet<>();
    public final Context appContext;
    public final TaskExecutor taskExecutor;
    public T currentState;

    protected ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    // The first listener starts the tracking; each new listener hears the state at once.
    public void addListener(Listener<T> listener) {
        synchronized (lock) {
            if (!listeners.add(listener)) {
                return;
            }
            if (listeners.size() == 1) {
                // Read before tracking starts, so a broadcast arriving at registration with the
                // same state is dropped by setState's equality check.
                currentState = readState();
                startTracking();
            }
            // Sent on the caller's thread while the lock is held, unlike setState, which posts.
            listener.onConstraintChanged(currentState);
        }
    }

    public void removeListener(Listener<T> listener) {
        synchronized (lock) {
            // Removing a listener that was never added changes nothing. currentState outlives
            // stopping and is read afresh by the next first listener.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    // A state read from Android: when it differs, the listeners hear it on the main thread.
    public void setState(T newState) {
        synchronized (lock) {
            if (Objects.equals(currentState, newState)) {
                return;
            }
            currentState = newState;
            // A copy, so listeners added after this call miss this value, and one removed before
            // the post runs still hears it.
            ArrayList<Listener<T>> targets = new ArrayList<>(listeners);
            taskExecutor.executeOnMainThread(() -> {
                for (Listener<T> listener : targets) {
                    listener.onConstraintChanged(newState);
                }
            });
        }
    }

    public abstract T readState();

    public abstract void startTracking();

    public abstract void stopTracking();
}

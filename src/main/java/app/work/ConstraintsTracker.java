/*
 * Combines seven constraint controllers (battery, storage and network conditions) to decide which
 * work ids may run. Each controller reports changes through this tracker. Met lists are filtered
 * so that only ids free of every active constraint reach the callback; not-met lists pass straight
 * through. mLock serialises eligibility checks, item replacement and reset over the shared
 * controller state.
 */
package app.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;
import executor.TaskExecutor;
import logging.Logger;
import trackers.ConstraintTracker;

public final class ConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    /**
     * Used as the log tag for constraint debug messages.
     */
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final WorkConstraintsCallback mCallback;
    /**
     * isEligible scans the controllers in this order and reports the first one that blocks.
     */
    public final ConstraintController<?>[] mConstraintControllers;
    public final Object mLock;

    public ConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context applicationContext = context.getApplicationContext();
        this.mCallback = callback;
        this.mConstraintControllers = new ConstraintController[]{new BatteryChargingController(applicationContext, taskExecutor), new BatteryNotLowController(applicationContext, taskExecutor), new StorageNotLowController(applicationContext, taskExecutor), new NetworkConnectedController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor), new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        this.mLock = new Object();
    }

    // False as soon as one controller currently constrains the given work id
    public boolean isEligible(String workId) {
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                // A null currentValue means the controller has no reading yet and blocks nothing.
                Object value = controller.currentValue;
                if (value != null && controller.isConstrained(value) && controller.matchingWorkSpecIds.contains(workId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    // A controller's change reaches the callback: the items now eligible, or those held back
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        // Example: ids a and b are reported met, but the storage controller still constrains b and
        // has a value, so only a is passed on.
        ArrayList<String> eligible = new ArrayList<>();
        for (String workId : workSpecIds) {
            if (isEligible(workId)) {
                eligible.add(workId);
            }
        }
        mCallback.onAllConstraintsMet(eligible);
    }

    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        // Ids are forwarded unfiltered, since one unmet constraint is enough to hold work back.
        mCallback.onAllConstraintsNotMet(workSpecIds);
    }

    /**
     * Works in three passes under the lock: clear each controller's callback, replace the items in
     * every controller, then set this tracker as every callback. updateCallback is called with the
     * current value on each change, and every controller ends up pointing at this tracker.
     */
    public void replaceWorkItems(Collection workItems) {
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (ConstraintController<?> controller : mConstraintControllers) {
                controller.replace(workItems);
            }
            for (ConstraintController controller : mConstraintControllers) {
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public void reset() {
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                // The controller's own list is cleared in place, not replaced.
                ArrayList workSpecIds = controller.matchingWorkSpecIds;
                if (!workSpecIds.isEmpty()) {
                    workSpecIds.clear();
                    ConstraintTracker tracker = controller.tracker;
                    // The tracker's lock is taken while mLock is held, so callers must not acquire
                    // these locks in the opposite order.
                    synchronized (tracker.lock) {
                        // Stop tracking once the last listener is gone
                        if (tracker.listeners.remove(controller) && tracker.listeners.isEmpty()) {
                            tracker.stopTracking();
                        }
                    }
                }
            }
        }
    }
}

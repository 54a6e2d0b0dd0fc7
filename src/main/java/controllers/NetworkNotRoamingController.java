/*
 * Holds back work that needs a non-roaming network. It is unmet when disconnected or when
 * connected while roaming; only a connected, non-roaming state meets it.
 */
package controllers;

import android.content.Context;

import app.work.WorkSpec;
import executor.TaskExecutor;
import trackers.NetworkStateTracker;

public final class NetworkNotRoamingController extends ConstraintController<NetworkStateTracker.NetworkState> {
    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(new NetworkStateTracker(context, taskExecutor));
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiredNetworkType == WorkSpec.NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(NetworkStateTracker.NetworkState value) {
        return !value.connected() || value.roaming();
    }
}

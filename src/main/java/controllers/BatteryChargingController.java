/*
 * Holds back work that requires charging, using its own BatteryChargingTracker. The constraint is
 * unmet whenever the tracker reports false, meaning unplugged.
 */
package controllers;

import android.content.Context;

import app.work.WorkSpec;
import executor.TaskExecutor;
import trackers.BatteryChargingTracker;

public final class BatteryChargingController extends ConstraintController<Boolean> {
    public BatteryChargingController(Context context, TaskExecutor taskExecutor) {
        super(new BatteryChargingTracker(context, taskExecutor));
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiresCharging;
    }

    @Override
    public boolean isConstrained(Boolean value) {
        return !value;
    }
}

/*
 * Holds back work that requires a battery that is not low, using its own BatteryNotLowTracker. The
 * constraint is unmet whenever the tracker reports false.
 */
package controllers;

import android.content.Context;

import app.work.WorkSpec;
import executor.TaskExecutor;
import trackers.BatteryNotLowTracker;

public final class BatteryNotLowController extends ConstraintController<Boolean> {
    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(new BatteryNotLowTracker(context, taskExecutor));
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiresBatteryNotLow;
    }

    @Override
    public boolean isConstrained(Boolean value) {
        return !value;
    }
}
